package com.am.ashamidlet;

/**
 * Application settings, read from the attributes of the JAD.
 */
public class Settings {

    /**
     * @param key attribute name
     * @return attribute value, null where absent
     */
    public static String get(String key) {
        // Needs a constructed MIDlet, because getInstance is null before one exists.
        return AshaMidlet.getInstance().getAppProperty(key);
    }
}
