package com.am.ashamidlet;

import com.am.blockapplib.main.Blocker;

import javax.microedition.midlet.MIDlet;

/**
 * Base MIDlet of the application: keeps the running instance and the blocker that guards it.
 */
public abstract class AshaMidlet extends MIDlet {

    /** running MIDlet */
    private static AshaMidlet instance;

    /** purchase check of the application */
    public Blocker blocker;

    public AshaMidlet() {
        // Set in the constructor so that getInstance, and Settings with it, work from the first
        // startApp on.
        instance = this;
        blocker = new Blocker(this);
    }

    /**
     * @return running MIDlet
     */
    public static AshaMidlet getInstance() {
        return instance;
    }
}
