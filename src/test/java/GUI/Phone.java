package GUI;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test JVM the way the host does, and drives its screens.
 * The memory card is user.home/.microemulator/filesystem (user.home is set under target/ by the pom).
 */
class Phone {

    static final File card = new File(System.getProperty("user.home"), ".microemulator/filesystem");
    static Displayable splash, afterSplash;

    static synchronized void start() throws Exception {
        if (afterSplash == null) {
            new Thread(new Runnable() {
                public void run() {
                    Headless.main(new String[]{"--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem", "GUI.ZionPlus"});
                }
            }).start();
            for (int t = 0; t < 300 && (afterSplash == null || afterSplash == splash); t++) {
                Thread.sleep(100);
                afterSplash = MIDletBridge.getMIDletAccess() == null ? null : current();
                if (splash == null) {
                    splash = afterSplash;
                }
            }
        }
        ZionPlus.displayMain();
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
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector all = (Vector) commands.invoke(d);
        for (int k = 0; k < all.size(); k++) {
            Command c = (Command) all.elementAt(k);
            if (c.getLabel().equals(label)) {
                access().commandAction(c, d);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d.getTitle());
    }

    /** Selects the item with that text on the current list. */
    static void select(String item) {
        List list = (List) current();
        for (int k = 0; k < list.size(); k++) {
            if (list.getString(k).equals(item)) {
                list.setSelectedIndex(k, true);
                access().commandAction(List.SELECT_COMMAND, list);
                return;
            }
        }
        throw new AssertionError("no item " + item + " in " + list.getTitle());
    }
}
