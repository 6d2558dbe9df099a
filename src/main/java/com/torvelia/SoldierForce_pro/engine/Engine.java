/*
 * Runs the game as a full-screen canvas that owns every screen (view), switches among them by
 * event id, passes touch and Back input to the shown view, and draws frames from a background
 * GameThread. The constructor measures the display and sizes resources. init() must run before
 * startApp(), because it creates the thread and the views that startApp and handleEvent use.
 * Shared static state includes the instance, screen size, music flag and best score, which is read
 * from a record store in init. An optional banner ad is drawn over each view; the blocker
 * callbacks pause the game or switch the ad off.
 */
package com.torvelia.SoldierForce_pro.engine;

import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.tools.AudioManager;
import com.am.ashamidlet.AshaMidlet;
import com.am.ashamidlet.Settings;
import com.am.blockapplib.main.BlockerListener;
import com.am.resad.Ad;
import com.am.resad.BannerSprite;
import com.torvelia.SoldierForce_pro.content.Res;
import com.torvelia.SoldierForce_pro.main.Main;
import com.torvelia.SoldierForce_pro.views.AboutView;
import com.torvelia.SoldierForce_pro.views.EndGameView;
import com.torvelia.SoldierForce_pro.views.GameView;
import com.torvelia.SoldierForce_pro.views.HelpView;
import com.torvelia.SoldierForce_pro.views.MenuView;
import com.torvelia.SoldierForce_pro.views.PauseView;
import com.ittop.utils.RMSWorker;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class Engine extends GameCanvas implements CommandListener, ActivityListener, BlockerListener {

    /** ********Show banner*******************/
    private Ad ad;
    private BannerSprite bannerSprite;
    /**
     * True only when the BLOCKER_ENABLED setting equals TRUE; it is fixed once the object is
     * built, and every banner code path checks it through isShowBanner.
     */
    private final boolean SHOW_BANNER = Settings.get("BLOCKER_ENABLED").equals("TRUE");

    /** game events */
    public static final int EVENT_SHOW_MENU = 101;
    public static final int EVENT_SHOW_ABOUT = 102;
    public static final int EVENT_SHOW_HELP = 103;
    public static final int EVENT_SHOW_PAUSE = 104;
    public static final int EVENT_START_NEW_GAME = 105;
    public static final int EVENT_RESUME_GAME = 106;
    public static final int EVENT_SHOW_END_GAME = 107;

    public static final int EVENT_EXIT = 333;
    /**
     * Key code handled in keyPressed and mapped to the Back command.
     */
    private static final int KEY_SOFT_LEFT = -6;
    /**
     * Target frame period in milliseconds for GameThread, so the loop aims at about 10 frames per
     * second.
     */
    public static long INTERVAL = 100;

    /** main MIDlet */
    private static Main mainMIDlet;

    /** width of screen */
    public static int displayWidth;

    /** height of screen */
    public static int displayHeight;

    /** GameCanvas graphics */
    private Graphics graphics;

    /** current activity */
    private ActivityInterface currentView;

    /** menu view */
    private ActivityInterface menuView;

    /** about view */
    private ActivityInterface aboutView;

    /** help view */
    private ActivityInterface helpView;

    /** game view */
    private ActivityInterface gameView;

    /** pause view */
    private ActivityInterface pauseView;
    private ActivityInterface endGameView;

    /** command back */
    private Command backCommand;

    /** game thread */
    private GameThread gameThread;

    /** current instance of Engine */
    private static Engine instance;

    /** enable music */
    public static boolean enableMusic;

    /** audio manager */
    public static AudioManager audioManager;


    //------------------------------------score core
    //-----------------------------------------------
    private static final String STORAGE_NAME = "ArcheryTournament";
    /**
     * Record store the best score is read from in init.
     */
    public static RMSWorker rmsw = new RMSWorker(STORAGE_NAME);
    public static int bestResult = 0;


    /**
     * constructor
     *
     * @param mainMIDlet MIDlet class
     */
    public Engine(Main mainMIDlet) {
        // Passing true suppresses key events for game-action keys; other keys, such as the soft
        // keys, still reach keyPressed.
        super(true);
        Engine.mainMIDlet = mainMIDlet;
        // Full-screen mode is set before measuring, so the width and height below are the whole
        // screen.
        setFullScreenMode(true);
        calculateDisplayVariables();
        // Resources are sized from the display just measured, so this call must follow
        // calculateDisplayVariables.
        Res.init(displayWidth, displayHeight);
        // Registers this canvas so the blocker calls onAppUnlock, onBlockerShow and onBlockerHide
        // below.
        AshaMidlet.getInstance().blocker.setBlockerListener(this);
    }

    /**
     * starting application
     */
    public void startApp() {
        // Needs init() to have run, since gameThread and the views are created there.
        Display.getDisplay(mainMIDlet).setCurrent(this);
        // The first call starts the thread; later calls wake a paused loop.
        gameThread.requestStart();
        handleEvent(EVENT_SHOW_MENU);
    }

    /**
     * pause application
     */
    public void pauseApp() {
        gameThread.requestPause();
    }

    /**
     * resume application
     */
    public void resumeApp() {
        gameThread.requestStart();
    }

    /**
     * exit application
     */
    public void exitApp() {
        gameThread.requestStop();
        mainMIDlet.exitApp();
    }

    /**
     * @param eventId
     */
    public void handleEvent(int eventId) {
        // Ids with no case here are ignored.
        switch (eventId) {
            case EVENT_START_NEW_GAME:
                ((GameView) gameView).startNewGame();
                changeView(gameView);
                break;
            case EVENT_SHOW_PAUSE:
                changeView(pauseView);
                break;
            case EVENT_SHOW_ABOUT:
                changeView(aboutView);
                break;
            case EVENT_SHOW_HELP:
                changeView(helpView);
                break;
            case EVENT_SHOW_MENU:
                changeView(menuView);
                break;
             case EVENT_RESUME_GAME:
                 changeView(gameView);
                 break;
            case EVENT_SHOW_END_GAME:
                changeView(endGameView);
                break;
            case EVENT_EXIT:
                exitApp();
                break;
        }
    }

    /**
     * initialize resources
     */
    public void init() {
        // Views and the Back command are created only once because of the null checks below, but
        // the thread, music flag and best score are reassigned on every call.
        instance = this;
        gameThread = new GameThread(this);
        enableMusic = false;
        audioManager = AudioManager.getInstance();
        bestResult =   rmsw.read();

        // The ad and banner exist only when the banner is enabled; the touch handlers use them
        // only under the same check.
        if (isShowBanner()) {
            ad = Ad.createInstance(mainMIDlet, displayWidth, displayHeight, SHOW_BANNER);
            bannerSprite = ad.createBannerSprite(0, "center", "top");
        }


        if (null == backCommand) {
            // Back comes through commandAction both from this command and from the left soft key
            // in keyPressed.
            backCommand = new Command("Back", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }

        if (null == gameView) {
            gameView = new GameView(Engine.displayWidth, Engine.displayHeight);
            gameView.initResources();
        }

        if (null == helpView) {
            helpView = new HelpView(Engine.displayWidth, Engine.displayHeight);
            helpView.initResources();
        }
        if (null == aboutView) {
            aboutView = new AboutView(Engine.displayWidth, Engine.displayHeight);
            aboutView.initResources();
        }

        if(null == menuView){
            menuView = new MenuView(Engine.displayWidth, Engine.displayHeight);
            menuView.initResources();
        }

        if(null == pauseView){
            pauseView = new PauseView(Engine.displayWidth, Engine.displayHeight);
            pauseView.initResources();
        }
         if(null == endGameView){
            endGameView = new EndGameView(Engine.displayWidth, Engine.displayHeight);
            endGameView.initResources();
        }

    }

    /**
     * paint method
     *
     * @param graphics current Graphics
     */
    public void paint(Graphics graphics) {
        if (null != currentView) {
            currentView.paint(graphics, 0, 0);
        }
         // Drawn after the view so the banner sits on top of it.
         if (isShowBanner() && null != bannerSprite) {
            bannerSprite.paint(graphics);
        }

    }

    /**
     * Called when the canvas leaves the screen: stops the frame loop and the music. showNotify
     * restarts the loop but not the music.
     */
    protected void hideNotify() {
        pauseApp();
        turnOffMusic();
    }

    protected void showNotify() {
        resumeApp();
    }

    /**
     * change current View
     *
     * @param targetView target View
     */
    private void changeView(final ActivityInterface targetView) {
        this.currentView = targetView;
        if (null != currentView) {
            currentView.refreshResources();
        }
    }

    /**
     * main render
     */
    public void render() {
        // Called from GameThread: paints into the off-screen buffer, then flushGraphics copies it
        // to the screen.
        graphics = this.getGraphics();
        paint(graphics);
        flushGraphics();
    }

    protected void pointerPressed(final int x, final int y) {
        // The view gets the touch first, then the banner, so a tap on the banner also reaches the
        // view below it.
        this.currentView.pointerPressed(x, y);
        if (isShowBanner()) {
            bannerSprite.touchDown(x, y);
        }
        repaint();
    }

    protected void pointerReleased(final int x, final int y) {
        this.currentView.pointerReleased(x, y);
        if (isShowBanner()) {
            // A release that completes a banner tap pauses the frame loop before the link opens.
            if (bannerSprite.touchUp(x, y)) {
                // run tasks when banner pressed
                pauseApp();
                ad.openLink();
            }
        }
    }

    protected void pointerDragged(final int x, final int y) {
        this.currentView.pointerDragged(x, y);
    }

    protected void keyPressed(final int keyCode) {
        // In full-screen mode the left soft key, which carries Back, comes as a key.
        if (keyCode == KEY_SOFT_LEFT) {
            commandAction(backCommand, this);
        }
    }

    /**
     * calculate display variables
     */
    private void calculateDisplayVariables() {
        graphics = this.getGraphics();

        displayHeight = this.getHeight();
        displayWidth = this.getWidth();

    }

    /**
     * Back walks up one level: menu exits, game goes to pause, and pause, end-game, help and about
     * go to the menu.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            if (currentView == menuView) {
                exitApp();
            } else if (currentView == pauseView || currentView == endGameView) {
                    handleEvent(EVENT_SHOW_MENU);
            } else if (currentView == gameView) {
                handleEvent(EVENT_SHOW_PAUSE);
            } else {
                handleEvent(EVENT_SHOW_MENU);
            }
        }
    }

    /**
     * change state
     *
     * @param newState
     */
    public void changeState(int newState) {
    }

    /**
     * @return current instance
     */
    public static Engine getInstance() {
        return instance;
    }

    /**
     * turn on music
     */
    public static void turnOnMusic() {
        // The flag check keeps a second call from starting another music loop.
        if (!enableMusic) {
            enableMusic = true;
            audioManager.loopSample(Res.SND_MUSIC_PATH);
        }
    }

    /**
     * turn off music
     */
    public static void turnOffMusic() {
        // The flag check means the player is stopped only when music was on.
        if (enableMusic) {
            enableMusic = false;
            audioManager.stopPlayer(Res.SND_MUSIC_PATH);
        }
    }
    
    public static void switchMusic(){
        if(enableMusic){
            turnOffMusic();
        }else{
            turnOnMusic();
        }
    }

    /** thread */
    static class GameThread extends Thread {

        /** indicate that application is paused */
        private volatile boolean pause;
        /** indicate that application is stop */
        private volatile boolean stop;
        /** indicate that application is started */

        private boolean started;
        /** Engine instance */
        private final Engine engine;

        /**
         * @param engine
         */
        public GameThread(Engine engine) {
            this.engine = engine;
            // Starts paused, but requestStart clears the flag before calling start, so the first
            // pass renders.
            pause = true;
            stop = false;
            started = false;
        }

        /**
         * start
         */
        public synchronized void requestStart() {
            // Cleared before notify so the woken loop sees the new value when it rechecks.
            pause = false;
            if (!started) {
                start();
                started = true;
            } else {
                notify();
            }

        }

        /**
         * pause
         */
        public void requestPause() {
            // Sets only the flag with no notify; the loop blocks on its next pass.
            pause = true;
        }

        /**
         * stop
         */
        public void requestStop() {
            stop = true;
        }

        public void run() {
            System.out.println("Run start");
            long time = 0;
            while (!stop) {
                try {
                    if (pause) {
                        synchronized (this) {
                            // Rechecked under the lock, so a requestStart since the read is not
                            // missed; blocks until requestStart notifies; continue rechecks stop
                            // and pause after waking.
                            if (pause) {
                                wait();
                            }
                        }
                        continue;
                    }
                    time = System.currentTimeMillis();
                    engine.render();
                    // Sleeps for the rest of the interval. Example: a 30 ms render sleeps 70 ms; a
                    // 130 ms render gives -30, which is clamped to 0, so the next frame starts at
                    // once.
                    time = INTERVAL - (System.currentTimeMillis() - time);
                    if (time < 0) {
                        time = 0;
                    }
                    Thread.sleep(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
  //--------Blocker section ---------------------------------------------------
    public boolean isShowBanner() {
        return SHOW_BANNER;
    }


    public void onAppUnlock() {
        System.out.println("onAppUnlock");
        // Unlocking turns the ad off for good, through the shared Ad instance.
        Ad.getInstance().setEnabled(false);
    }

    public void onBlockerShow() {
        System.out.println("onBlockerShow");
        // While the blocker shows, the game sits on the pause view.
        handleEvent(EVENT_SHOW_PAUSE);
    }

    public void onBlockerHide() {
        System.out.println("onBlockerHide");
        // Only restarts the frame loop; the pause view stays current until the user leaves it.
        resumeApp();
    }
}
