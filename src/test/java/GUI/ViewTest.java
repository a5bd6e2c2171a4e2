/*
 * Puts text, image and folder entries on e/lists/ and browses them through View. It checks that
 * the .jpg is not listed, that opening a .txt shows its full contents, and that each Save on the
 * viewer rewrites the file. Back walks up one level per press, and Exit returns to the menu.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class ViewTest {

    @Test
    public void viewListsTextFilesAndSavesEditsEachTime() throws Exception {
        Phone.start();
        Phone.write("e/lists/shopping.txt", "milk");
        // photo.jpg is left out of the listing below, while folders are still shown.
        Phone.write("e/lists/photo.jpg", "jpeg");
        // 1500 copies of 'x' check that a longer file is read in full into the TextBox.
        String longText = new String(new char[1500]).replace('\0', 'x');
        Phone.write("e/lists/long.txt", longText);
        Phone.file("e/lists/old").mkdirs();

        Phone.open("View");
        assertTrue(Phone.items().contains("e/"));
        Phone.open("e/");
        Phone.open("lists/");
        Phone.assertItems("shopping.txt", "long.txt", "old/");
        Phone.open("old/");
        Phone.press("Back");
        Phone.open("shopping.txt");
        TextBox shown = (TextBox) Phone.current();
        assertEquals("shopping.txt", shown.getTitle());
        assertEquals("milk", shown.getString());

        shown.setString("milk and bread");
        Phone.press("Save");
        assertEquals("milk and bread", Phone.read("e/lists/shopping.txt"));
        shown.setString("eggs");
        // The second, shorter save checks that each save replaces the whole file, so no tail of
        // "milk and bread" is left over.
        Phone.press("Save");
        assertEquals("eggs", Phone.read("e/lists/shopping.txt"));

        Phone.press("Back");
        assertTrue(Phone.items().contains("shopping.txt"));
        Phone.open("long.txt");
        assertEquals(longText, ((TextBox) Phone.current()).getString());
        Phone.press("Back");
        // The first Back leaves the viewer for lists/, and the second goes up to e/, which holds
        // only lists/.
        Phone.press("Back");
        Phone.assertItems("lists/");
        Phone.press("Exit");
        assertSame(ZionPlus.options, Phone.current());
    }
}
