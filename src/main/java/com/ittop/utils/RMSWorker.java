/*
 * Stores and reads back one int as a 4-byte big-endian record in the named record store, opening
 * and closing the store on every call so no handle is held between calls. A missing record reads
 * as 0, and any exception is printed and swallowed, so read also returns 0 after an error and a
 * failed write leaves the store as it was.
 */
package com.ittop.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one int in a record store of its own.
 */
public class RMSWorker {

    /** id of the record that holds the value */
    private static final int RECORD_ID = 1;

    private final String storeName;

    public RMSWorker(String storeName) {
        this.storeName = storeName;
    }

    /**
     * @return the stored value, 0 where none
     */
    public int read() {
        int result = 0;
        try {
            // Opening with create set makes the store on first use, and a fresh store has no
            // records, so the 0 default stands.
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            if (store.getNumRecords() > 0) {
                result = new DataInputStream(new ByteArrayInputStream(store.getRecord(RECORD_ID))).readInt();
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @param value the value to store
     */
    public void write(int value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeInt(value);
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            // In a new store the first write adds the record, which takes id 1. Later writes
            // overwrite that id instead of adding more records.
            if (store.getNumRecords() > 0) {
                store.setRecord(RECORD_ID, record, 0, record.length);
            } else {
                store.addRecord(record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
