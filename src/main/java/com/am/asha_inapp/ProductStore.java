/*
 * Persists which products were bought, storing one record-store record per product that holds the
 * product name's bytes. Each public call opens the store, works on it through the shared
 * paymentStore field and then closes it; the private lookups assume the caller has just opened the
 * store. Errors are printed or ignored instead of thrown.
 */
package com.am.asha_inapp;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class ProductStore {
    
    private RecordStore paymentStore = null;
    private String repositoryName;
    
    public ProductStore(String repositoryName) {
        this.repositoryName = repositoryName;
        
    }
    
    public void savePayment(ProductInfo pi) {
        String productName = pi.productName;
        try {
            paymentStore = RecordStore.openRecordStore(repositoryName, true );
            // Adds a record only when the name is absent, so repeated saves leave a single record.
            if(!isRecordExist(productName)){
                byte[] record = productName.getBytes();
                paymentStore.addRecord(record, 0, record.length);
            }
            paymentStore.closeRecordStore();
        } catch(Exception e) {
            System.out.println(e.toString());
        }
        
    }
    
    public void deletePayment(ProductInfo pi) {
        String productName = pi.productName;
        try {
            paymentStore = RecordStore.openRecordStore( repositoryName, true );
            // -1 means no record matches, and then nothing is deleted; otherwise only the first
            // match is removed.
            int indexRecord = isRecordIndex(productName);
            System.out.println("index is: " + indexRecord);
            if(indexRecord >=0) {
               paymentStore.deleteRecord(indexRecord);
            }
            
            paymentStore.closeRecordStore();
        } catch(Exception e) {
            System.out.println(e.toString());
        }
    }
    
    public boolean isPurchased(String productName){
        boolean isPayment = false;
        
        try{
            
            // With create set to false, opening fails when nothing was ever saved; the exception
            // is ignored and the method returns false.
            paymentStore = RecordStore.openRecordStore( repositoryName, false);
            isPayment = isRecordExist(productName);
            paymentStore.closeRecordStore();
        
        } catch(Exception e) {

        }
        
        
        return isPayment;
    }
    
    private boolean isRecordExist(String productName) { 
        boolean recordExist = false;
        try {
            if (paymentStore != null) {
                // Each record is decoded with the platform default charset and compared with the
                // name; the result is false when paymentStore is null.
                RecordEnumeration recordsEnum = paymentStore.enumerateRecords(null, null, false);
                while (recordsEnum.hasNextElement()) {
                    String element = new String(recordsEnum.nextRecord());
                    if (element.equals(productName)) {
                        recordExist = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return recordExist;

    }
    
    private int isRecordIndex(String productName) {

        int result = -1;

        try {
            if (paymentStore != null) {
                RecordEnumeration recordsEnum = paymentStore.enumerateRecords(null, null, false);
                while (recordsEnum.hasNextElement()) {
                    // Records are fetched by id so that the matching id can be handed to
                    // deleteRecord.
                    int id = recordsEnum.nextRecordId();
                    String element = new String(paymentStore.getRecord(id));
                    if (element.equals(productName)) {
                
                        result = id;
                        break;
                    }
                }
                recordsEnum.destroy();
            }
        } catch (Exception e) {
             e.printStackTrace();
        }

        return result;

    }
    
}
