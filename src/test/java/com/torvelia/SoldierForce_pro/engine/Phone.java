package com.torvelia.SoldierForce_pro.engine;

import com.am.ashamidlet.AshaMidlet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Test helper, the phone: starts the MIDlet of Game.jad in a headless emulator in this JVM, as a
 * 400x240 touch phone with record stores in memory; touches its screen and presses its soft labels.
 */
public class Phone {

    /**
     * Starts the MIDlet and waits until the display has taken its first screens.
     */
    public static Engine start() throws Exception {
        // A locale the test has already set, as EnablerAlertTest does, is kept.
        if (null == System.getProperty("microedition.locale")) {
            System.setProperty("microedition.locale", "en-US");
        }
        // Runs on a thread of its own so that the test goes on while the emulator runs.
        new Thread(new Runnable() {
            public void run() {
                // The x of 200 in the tests is the centre of this 400 px width.
                Headless.main(new String[]{"--usesystemclassloader", "--resizableDevice", "400", "240",
                        "com.torvelia.SoldierForce_pro.main.Main", "--propertiesjad", "Game.jad"});
            }
        }).start();
        // Waits at most 10 s, 100 checks 100 ms apart; returns null if no engine appears.
        for (int i = 0; i < 100 && null == Engine.getInstance(); i++) {
            Thread.sleep(100);
        }
        settle();
        return Engine.getInstance();
    }

    /** Lets the display take what was asked of it. */
    public static void settle() throws InterruptedException {
        // A fixed 300 ms pause that every touch and press ends with.
        Thread.sleep(300);
    }

    public static Displayable current() {
        return Display.getDisplay(AshaMidlet.getInstance()).getCurrent();
    }

    /**
     * Presses the soft label of the current screen.
     */
    public static void press(String label) throws Exception {
        Displayable screen = current();
        // Read by reflection from Displayable's declared methods.
        Vector commands = (Vector) call(screen, "getCommands");
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                ((CommandListener) call(screen, "getCommandListener")).commandAction(command, screen);
                settle();
                return;
            }
        }
        // A missing label fails the test, naming the screen.
        throw new AssertionError("no " + label + " on " + screen);
    }

    /** The left soft key, which carries Back on the full-screen canvas. */
    public static void back() throws Exception {
        Engine.getInstance().keyPressed(-6);
        settle();
    }

    public static void tap(int x, int y) throws Exception {
        // A tap is a drag to the same point: press, drag and release all happen at x,y.
        drag(x, y, x, y);
    }

    public static void drag(int fromX, int fromY, int toX, int toY) throws Exception {
        Engine engine = Engine.getInstance();
        // Called directly on the test thread, with no settle between the three calls.
        engine.pointerPressed(fromX, fromY);
        engine.pointerDragged(toX, toY);
        engine.pointerReleased(toX, toY);
        settle();
    }

    /** the view the engine shows */
    public static Object view() throws Exception {
        return get(Engine.getInstance(), "currentView");
    }

    /** a private field of the object, declared in its class or above */
    public static Object get(Object object, String name) throws Exception {
        // Walks up the superclasses so that fields declared in a parent, such as HelpView's lines,
        // are found; after Object it throws NoSuchFieldException.
        for (Class type = object.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                if (type == Object.class) {
                    throw e;
                }
            }
        }
    }

    private static Object call(Displayable screen, String name) throws Exception {
        // Looked up on Displayable itself, so the method must be declared there and not in a
        // subclass.
        Method method = Displayable.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(screen);
    }
}
