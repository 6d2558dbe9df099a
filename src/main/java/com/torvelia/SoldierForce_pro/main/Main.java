package com.torvelia.SoldierForce_pro.main;

import com.am.ashamidlet.AshaMidlet;
import com.torvelia.SoldierForce_pro.engine.Engine;

/**
 * The MIDlet: builds the engine on the first start and passes pause and resume on to it.
 */
public class Main extends AshaMidlet {

    private Engine engine;

    protected void startApp() {
        // Only the first start builds the engine; every later start follows a pauseApp and only
        // resumes.
        if (null == engine) {
            engine = new Engine(this);
            engine.init();
            engine.startApp();
            // The blocker is given the engine as the screen its offer covers and later gives the
            // display back to.
            blocker.start(engine);
        } else {
            engine.resumeApp();
        }
    }

    protected void pauseApp() {
        engine.pauseApp();
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * exit application
     */
    public void exitApp() {
        // notifyDestroyed does not call destroyApp, so it is called here first.
        destroyApp(true);
        notifyDestroyed();
    }
}
