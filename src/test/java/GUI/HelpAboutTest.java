/*
 * Opens Help and then About from the main menu and checks each form's title and the text of its
 * second item, the one at index 1. It also checks that OK returns to the options list both times.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class HelpAboutTest {

    @Test
    public void helpAndAboutShowTheirTextAndOkGoesBack() throws Exception {
        Phone.start();
        Phone.open("Help");
        Form help = (Form) Phone.current();
        assertEquals("Zion Help", help.getTitle());
        // indexOf must be above zero, so the phrase has to appear after the first character of the
        // text; a text that begins with it would fail.
        assertTrue(((StringItem) help.get(1)).getText().indexOf("NEWFOLDER") > 0);
        Phone.press("OK");
        assertSame(ZionPlus.options, Phone.current());

        Phone.open("About");
        Form about = (Form) Phone.current();
        assertEquals("About", about.getTitle());
        assertTrue(((StringItem) about.get(1)).getText().indexOf("Zion Plus 2010 1.0") > 0);
        Phone.press("OK");
        assertSame(ZionPlus.options, Phone.current());
    }
}
