/*
 * Launches the MIDlet headless at most once per JVM and gives tests small helpers that press
 * commands, pick list items, read and dismiss alerts, and read or write files on the emulated
 * card. Every helper that fires a command ends with settle, which waits on the display's serial
 * queue so the next screen is already current when the test looks at it. start must run first in
 * every test, because access, current and ZionPlus.display exist only once the MIDlet is up.
 */
package GUI;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test JVM the way the host does, and drives its screens.
 * The memory card is user.home/.microemulator/filesystem (user.home is set under target/ by the pom).
 */
class Phone {

    /**
     * c and e under this folder are the card's roots, and file() resolves test paths such as
     * "c/box/a.txt" against it.
     */
    static final File card = new File(System.getProperty("user.home"), ".microemulator/filesystem");
    /**
     * splash is the first screen seen after launch, and afterSplash is the first later screen that
     * differs from it; afterSplash stays null until the launch has finished.
     */
    static Displayable splash, afterSplash;

    static synchronized void start() throws Exception {
        // The card is wiped and the app launched only on the first call in a JVM; later calls just
        // return to the main menu, so files left by earlier tests remain.
        if (afterSplash == null) {
            wipe(card);
            file("c").mkdirs();
            file("e").mkdirs();
            new Thread(new Runnable() {
                public void run() {
                    // Headless.main is run on its own thread so that the test thread can poll for
                    // the screens.
                    Headless.main(new String[]{"--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem", "GUI.ZionPlus"});
                }
            }).start();
            // Polls every 100 ms for up to 300 rounds (30 s) until a screen other than the first
            // one appears; access stays null until the MIDlet is registered.
            for (int t = 0; t < 300 && (afterSplash == null || afterSplash == splash); t++) {
                Thread.sleep(100);
                afterSplash = MIDletBridge.getMIDletAccess() == null ? null : current();
                if (splash == null) {
                    splash = afterSplash;
                }
            }
        }
        // The menu is shown again on every call so that each test begins on the options list.
        ZionPlus.displayMain();
        settle();
    }

    /** Waits until the screens asked for so far are shown. */
    static void settle() throws Exception {
        // The lock on done is taken before queuing, so the runnable's notify cannot happen before
        // wait releases it. The wait gives up silently after 10 s.
        final Object done = new Object();
        synchronized (done) {
            ZionPlus.display.callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            done.wait(10000);
        }
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return access().getCurrent();
    }

    /** Presses the current screen's command with that label. */
    static void press(String label) throws Exception {
        Displayable d = current();
        // Displayable's own declared getCommands is reached by reflection and made accessible; it
        // returns the commands added to the screen.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector all = (Vector) commands.invoke(d);
        for (int k = 0; k < all.size(); k++) {
            Command c = (Command) all.elementAt(k);
            // The first command whose label matches is fired; if none matches, the failure names
            // the screen's title.
            if (c.getLabel().equals(label)) {
                access().commandAction(c, d);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d.getTitle());
    }

    /** Highlights the item with that text on the current list. */
    static void highlight(String item) {
        java.util.List<String> items = items();
        if (!items.contains(item)) {
            throw new AssertionError("no item " + item + " in " + items);
        }
        ((List) current()).setSelectedIndex(items.indexOf(item), true);
    }

    /** Selects the item with that text on the current list. */
    static void open(String item) throws Exception {
        highlight(item);
        // Firing SELECT_COMMAND on the list acts like pressing the select key on the highlighted
        // item.
        access().commandAction(List.SELECT_COMMAND, current());
        settle();
    }

    /** Checks the current list's items, in any order. */
    static void assertItems(String... expected) {
        // Comparing sets ignores order and duplicates; calling it with no arguments asserts that
        // the list is empty.
        Assert.assertEquals(new HashSet<String>(Arrays.asList(expected)), new HashSet<String>(items()));
    }

    static java.util.List<String> items() {
        // Fails with a ClassCastException if the current screen is not a List.
        List list = (List) current();
        java.util.List<String> items = new ArrayList<String>();
        for (int k = 0; k < list.size(); k++) {
            items.add(list.getString(k));
        }
        return items;
    }

    /** Returns the text of the alert that is shown, and dismisses it. */
    static String alert() throws Exception {
        Alert alert = (Alert) current();
        access().commandAction(Alert.DISMISS_COMMAND, alert);
        settle();
        // The text is read from the Alert object after it has been dismissed; the object still
        // holds it.
        return alert.getString();
    }

    static File file(String path) {
        return new File(card, path);
    }

    static void write(String path, String text) throws Exception {
        // Missing parent folders are created first; the text is written in the platform's default
        // charset.
        file(path).getParentFile().mkdirs();
        Files.write(file(path).toPath(), text.getBytes());
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(file(path).toPath()));
    }

    private static void wipe(File f) {
        // listFiles is null for plain files, so recursion stops there. Children are deleted before
        // their parent because File.delete fails on a folder that is not empty.
        File[] in = f.listFiles();
        for (int k = 0; in != null && k < in.length; k++) {
            wipe(in[k]);
        }
        f.delete();
    }
}
