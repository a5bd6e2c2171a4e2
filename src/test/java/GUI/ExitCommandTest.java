package GUI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The menu's Exit command, in a JVM of its own since the Exit item's test ends the MIDlet. */
public class ExitCommandTest {

    @Test
    public void exitCommandEndsTheMidlet() throws Exception {
        Phone.start();
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof ZionPlus);
        ZionPlus zion = (ZionPlus) MIDletBridge.getCurrentMIDlet();
        // Sends the menu's Exit command straight to the options list, instead of selecting the
        // Exit item as ExitTest does.
        Phone.access().commandAction(zion.exitCommand, ZionPlus.options);
        // Once the MIDlet has ended, the current MIDlet is no longer ZionPlus.
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof ZionPlus);
    }
}
