/*
 * Implements Payment on top of the platform's NPay purchase API and receives its callbacks,
 * keeping one ProductInfo per product name. Products must be registered with setNewProduct before
 * initInApp. initInApp loads the localized alert text and, only when products exist, creates the
 * record-store-backed ProductStore and the NPayManager, restores paid flags, requests product data
 * and offers NPay setup if NPay is unavailable. Product data and purchase results arrive later
 * through productDataReceived and purchaseCompleted, which find products by id and update and
 * persist the paid flag. The price getters read that delivered data, and the text table and locale
 * are static, so all instances share them.
 */
package com.am.asha_inapp;

import com.am.ashamidlet.AshaMidlet;
import com.nokia.payment.NPayException;
import com.nokia.payment.NPayListener;
import com.nokia.payment.NPayManager;
import com.nokia.payment.ProductData;
import com.nokia.payment.PurchaseData;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * <p>
 * Class is responsible for control in-app payment process in application.
 * </p> 
 */
public class AshaPaymentManager implements Payment, NPayListener {
    
	
    /**
     * Separates the key from the value in each line of a localization file, as in TITLE|text.
     */
    private static final String SEPARATOR = "|";
    
    /**
	 * The dynamical localization.
	 */
	private static final String MICROEDITION_LOCALE = "microedition.locale";
	
	/**
	 * A resource path is LOCALE_PATH, then the locale suffix, then TXT, for example /loc_RU.txt.
	 */
	private static final String LOCALE_PATH = "/loc";
	private static final String TXT = ".txt";

	/**
	 *  Language by default in application.
	 */
	private static final String DEFAULT_LOCALE = "_EN";

	/**
	 * Holds the key-to-text pairs of the current localization file; because it is static, each
	 * initInApp call on any instance clears and refills it.
	 */
	private static Hashtable text = new Hashtable();

	/**
	 * Fetch locale list, supported into the project.
	 */
	private static Hashtable listLocale = new Hashtable();

	/**
	 * Fetch locale list, supported into the project.
	 */
	private static String[] strLocale = { "_EN", "_ES", "_RU", "_CN"};
	/**
	 * Parallel to strLocale: the language code at index i maps to the suffix at the same index, so
	 * both arrays must keep the same length and order.
	 */
	private static String[] strKey = { "en", "es", "ru", "zh" };

	/**
	 * Resolved on the first initInApp call and reused by every later call.
	 */
	private static String locale;
	/**
	 * Texts for the NPay setup alert, assigned by initTextRes.
	 */
	private static String TITLE;
	private static String MESSAGE;
	private static String SETUP;
	private static String EXIT;
    
    MIDlet midlet;
    AshaMidlet asha;
    PaymentStat stat;

    // payment vars ==========================================================
    
    private NPayManager paymentManager = null;
    private ProductStore productStore = null;
    /**
     * Maps each product name to its ProductInfo; lookups by id scan these values.
     */
    private Hashtable products = new Hashtable();
    private String nameRms = "payments";
    Alert alert;
    private String[] productIds;
        
    
    // =======================================================================
    public AshaPaymentManager() {}
    
        
    // Payment interface implementation =====================================

    /**
    * Method create model for payment process.
    */
    public void setNewProduct(String productName, String productId) {
        // Registering a name again replaces its earlier ProductInfo, including the paid flag.
        products.put(productName, ProductInfo.createProductInfo(productName, productId));
    }
    
      
    /**
    * Method know: bought product or not.
    * 
    * Return true, if product is already payed. Else false.
    */
    public boolean isPaid(String productName) {
        // The name must already be registered, because the lookup result is dereferenced without a
        // check.
        ProductInfo pi = getProductInfo(productName);
        if (pi.isPaid) {
            return pi.isPaid;
        }
        return false;
    }
    
    /**
    * Method purchase product in-app store 
    * with this method App can describe a product that needs to buy.
    */
    public void purchaseProduct(String productName) {
        ProductInfo pi = getProductInfo(productName);
        try {
           // Only starts the purchase; the result comes back through purchaseCompleted. This needs
           // the manager that initInApp creates.
           paymentManager.purchaseProduct(pi.productId);
        } catch (NPayException e) {
            e.printStackTrace();
        }
    }
        
    /**
    * Method init in-app payment framework
    * 
    * @param midlet is main midlet, handles the operation system.
    * @param stat is reporting for sending payments statistics.
    */
    public void initInApp(MIDlet midlet, PaymentStat stat) {
        
        this.midlet = midlet;
        // The midlet must be an AshaMidlet, or this cast throws ClassCastException.
        this.asha = (AshaMidlet) midlet;
        this.stat = stat;
        
        if(locale == null){
             locale = identifyLocale();
        }
        
        StringBuffer pathToFile = new StringBuffer();
        // With locale _ES this builds /loc_ES.txt.
        pathToFile.append(LOCALE_PATH).append(locale).append(TXT);
		// Read errors are only printed and setup continues; the alert strings then keep their
		// earlier values, which are null on the first call.
		try {
			initTextRes(pathToFile.toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
        }
        
        // With no registered products nothing below runs, so every setNewProduct call must come
        // before this method.
        if(!products.isEmpty()) {

            productStore = new ProductStore(nameRms);
         
            try {
                paymentManager = new NPayManager(midlet);
                // Routes productDataReceived and purchaseCompleted to this object.
                paymentManager.setNPayListener(this);
            } catch (NPayException e) {
                e.printStackTrace();
            }

            int len = products.size();
            // The array has one slot per product and is filled in the Hashtable's enumeration
            // order, which is unspecified.
            productIds = new String[len];
            Enumeration productEnum = products.elements();
            int index = 0;
            while(productEnum.hasMoreElements()){
                ProductInfo pi = (ProductInfo) productEnum.nextElement();
                // Restores purchases saved in an earlier session; this step only sets the flag and
                // never clears it.
                if(productStore.isPurchased(pi.productName)) {
                    pi.isPaid = true;
                }
                productIds[index] = pi.productId;
                index++;
            }
            
            try {
              // The localized data comes back through productDataReceived, and it must arrive
              // before the price, currency or statistics code reads it.
              paymentManager.getProductData(productIds);
            } catch (NPayException e) {
              e.printStackTrace();
            }
            
            if(!paymentManager.isNPayAvailable()){
                // Lets the user either install NPay or exit the application.
                askForMidletInstallation();
            }

        }
    }
        
    // ====================================================================
        
    /**
     * ProductData contains localized information about an item,
     * such as product name and price, for speficied store.
     *
     * @param dataItems an array of ProductData objects
     */
    public void productDataReceived(ProductData[] dataItems) {
        int len = dataItems.length;
        for (int i = 0; i < len; i++) {
          ProductData pd = dataItems[i];
          // Every returned id must belong to a registered product, because the lookup result is
          // used directly.
          ProductInfo pi = getProductInfoByID(pd.getProductId());
          pi.setProductData(pd);
        }
    }

     /**
     * PurchaseData contains data of complete purchase. Status 0 marks a
     * completed purchase, status 2 an already purchased product, status 1
     * is ignored.
     *
     * @param data the PurchaseData object
     */
    public void purchaseCompleted(PurchaseData data) {
        // Only this branch reports statistics, and it reads price and currency from the
        // ProductData that productDataReceived stored earlier.
        if(data.getStatus() == 0) {

            ProductInfo pi = getProductInfoByID(data.getProductId());
            pi.isPaid = true;
            productStore.savePayment(pi);  
            stat.sendPaymentStat(pi.data.getLocalizedPrice(), pi.data.getCurrency());
 
        } else if(data.getStatus() == 2) {
            
            // Set current purchased products on you iap inventory
            ProductInfo pi = getProductInfoByID(data.getProductId());
			// Records a purchase the store already knows about, and reports no new payment.
			pi.isPaid = true;
            productStore.savePayment(pi);
            
        } else if(data.getStatus() == 1) {
            
        }
    }

    /**
     * Returns null when the name was never registered.
     */
    public ProductInfo getProductInfo(String productName) {
        return (ProductInfo)products.get(productName);
    }
    
    /**
     * Linear scan of all products; returns the first match, or null when no product has the id.
     */
    public ProductInfo getProductInfoByID(String productId) {
        Enumeration e = products.elements();
        while(e.hasMoreElements()) {
            ProductInfo pi = (ProductInfo)e.nextElement();
            if(pi.productId.equals(productId))
                return pi;
        }
        return null;
    }
    
    private void askForMidletInstallation() {

		// The alert has no timeout, so it stays on screen until the user picks a command.
		alert = new Alert(TITLE, MESSAGE, null, AlertType.CONFIRMATION);

		final Command cmdInstallEnabler = new Command(SETUP, Command.OK, 1);
		final Command cmdExit = new Command(EXIT, Command.CANCEL, 2);

		alert.addCommand(cmdInstallEnabler);
		alert.addCommand(cmdExit);
		alert.setTimeout(Alert.FOREVER);

		// The commands are matched by identity against the final locals captured here.
		alert.setCommandListener(new CommandListener() {

			public void commandAction(Command c, Displayable d) {

				// -------------------Install command ------------------------
				if(c == cmdInstallEnabler) {
					try {
						paymentManager.launchNPaySetup();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					}
				}

				// ----------------------Exit command ---------------------
				if(c == cmdExit) {
					midlet.notifyDestroyed();
				}
            }
		});

		Display.getDisplay(midlet).setCurrent(alert);
    }
        
    public boolean consume(String productName) {
        ProductInfo pi = getProductInfo(productName);
        // Returns true only after a paid product is reset to unpaid and its saved record is
        // deleted; otherwise it changes nothing.
        if(pi.isPaid) {
            pi.isPaid = false;
            productStore.deletePayment(pi);

            return true;
        } else { 
            return false;
        }
    }

    public String getCost(String productName) {
        // getCost and getLocalizedPrice return the same localized price string.
        return getProductInfo(productName).data.getLocalizedPrice();
    }
    
    public String getCurrency(String productName) {
        return getProductInfo(productName).data.getCurrency();
    }
  
    public String getLocalizedPrice(String productName) {
        return getProductInfo(productName).data.getLocalizedPrice();
    }

    public String getProductId(String productName) {
        return getProductInfo(productName).productId;
    }
    
    
    
    
    private void readFile(String filename)
    throws UnsupportedEncodingException, IOException {
    	// Decodes as UTF-8 and turns each line into one table entry.
    	Reader reader = new InputStreamReader(getClass().getResourceAsStream(filename) ,"UTF-8");

        String line = null;
        try {
        	while((line = readLine(reader)) != null) {
				String[] result = split(line, SEPARATOR);
				// Each line must contain the separator. For A|B|C the key is A and the value is B,
				// and C is dropped. A repeated key keeps its last value.
				text.put(result[0], result[1]);
			}
        	reader.close();
        } catch (IOException e) {
        	throw e;
        }
    }
    
    private String readLine(Reader reader) throws IOException {
    	// Reads one character at a time up to '\n' and drops every '\r', so CRLF files give the
    	// same keys. It returns null only at end of input, returns an empty line as an empty
    	// string, and the last line needs no trailing newline.
    	int readChar = reader.read();
    	if(readChar == -1) return null;
    	StringBuffer string = new StringBuffer("");
    	while(readChar != -1 && readChar != '\n') {
    		if(readChar != '\r')
    			string.append((char)readChar);
    		readChar = reader.read();
    	}
    	return string.toString();
    }
    
    private String[] split(String original, String separator) {
        Vector nodes = new Vector();
        // Splits at every separator; for example, a|b| gives a, b and an empty last element, so
        // the result always has at least one element.
        int index = original.indexOf(separator);
        while(index >= 0) {
            nodes.addElement( new String( original.substring(0, index) ) );
            original = original.substring(index + separator.length());
            index = original.indexOf(separator);
        }
        nodes.addElement(original);

        String[] result = new String[nodes.size()];
        if( nodes.size() > 0 ) {
            for( int loop = 0; loop < nodes.size(); loop++ )
            result[loop] = (String)nodes.elementAt( loop );
            return result;
        }
        return result;
    }
    
    private static String identifyLocale() {
    	// The code-to-suffix table is filled only once.
    	if (listLocale.isEmpty()) {
			for (int i = 0; i < strLocale.length; i++) {
				listLocale.put(strKey[i], strLocale[i]);
			}
		}
		String locale = System.getProperty(MICROEDITION_LOCALE);
		// Keeps only the language part, so en-US becomes en and maps to _EN. A code not in the
		// table, such as de, falls back to DEFAULT_LOCALE.
		if (locale.length() > 2) {
			locale = locale.substring(0, 2);
		}
		Object value = listLocale.get(locale);
		return value != null ? (String) value : DEFAULT_LOCALE;
    }
    
    private void initTextRes(String filename) throws UnsupportedEncodingException, IOException {
    	// Clears the shared table so that keys from a previously loaded file do not remain.
    	if(!text.isEmpty()) text.clear();
		try{
			readFile(filename);
		} catch (UnsupportedEncodingException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}

		TITLE = get("TITLE");
		MESSAGE = get("MESSAGE");
		SETUP = get("SETUP");
		EXIT = get("EXIT");
	}
    
    private String get(String key) {
    	Object value = text.get(key);
		// A missing key yields a single space instead of null.
		return (value != null) ? (String) value:" ";
	}
	
    
}
