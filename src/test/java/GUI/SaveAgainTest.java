/*
 * Saves a new editor text once through the chooser as c/again.txt. It then checks that Save writes
 * straight back to that file, and that Save As writes a second file in another folder while
 * leaving the first untouched.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class SaveAgainTest {

    @Test
    public void saveOverwritesThatFileAndSaveAsWritesANewOne() throws Exception {
        Phone.start();
        Phone.open("New");
        TextBox editor = (TextBox) Phone.current();
        editor.setString("a rather long first text");
        Phone.press("Save");
        Phone.open("c/");
        Phone.press("Done");
        ZionPlus.fileName.setString("again");
        Phone.press("Save Here");

        // The new text is shorter than the first one, so reading back exactly "short" shows the
        // file is replaced rather than overwritten in place with the old tail left over.
        editor.setString("short");
        Phone.press("Save");
        // After the first save, Save stays on the editor and does not open the chooser again.
        assertSame(editor, Phone.current());
        assertEquals("short", Phone.read("c/again.txt"));

        editor.setString("copied");
        Phone.press("Save As");
        Phone.open("e/");
        Phone.press("Done");
        ZionPlus.fileName.setString("copy");
        Phone.press("Save Here");
        assertEquals("copied", Phone.read("e/copy.txt"));
        assertEquals("short", Phone.read("c/again.txt"));
        // After Save As, the editor's title follows the new file name.
        assertEquals("copy.txt", editor.getTitle());
    }
}
