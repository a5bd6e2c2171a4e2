/*
 * Opens the New editor and checks that it starts empty with the title newfile.txt. Clear All wipes
 * the text, New on the editor resets both text and title on the same TextBox, and Back returns to
 * the menu.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class NewTextTest {

    @Test
    public void newOpensAnEmptyEditorThatClearsAndGoesBack() throws Exception {
        Phone.start();
        Phone.open("New");
        TextBox editor = (TextBox) Phone.current();
        assertEquals("newfile.txt", editor.getTitle());
        assertEquals("", editor.getString());
        editor.setString("draft");
        Phone.press("Clear All");
        assertEquals("", editor.getString());
        editor.setString("draft");
        // The title is changed by hand so that the next step proves New resets the title as well
        // as the text.
        editor.setTitle("old.txt");
        Phone.press("New");
        // New does not swap in a fresh editor; it reuses this TextBox.
        assertSame(editor, Phone.current());
        assertEquals("newfile.txt", editor.getTitle());
        assertEquals("", editor.getString());
        Phone.press("Back");
        assertSame(ZionPlus.options, Phone.current());
    }
}
