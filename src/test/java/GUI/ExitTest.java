/*
 * Starts the app, highlights Exit on the main menu and selects it; afterwards the current MIDlet
 * is no longer ZionPlus, so nothing else can run against the app in this JVM.
 */
package GUI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitItemEndsTheMidlet() throws Exception {
        Phone.start();
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof ZionPlus);
        Phone.highlight("Exit");
        Phone.access().commandAction(List.SELECT_COMMAND, ZionPlus.options);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof ZionPlus);
    }
}
