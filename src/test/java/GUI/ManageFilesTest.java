/*
 * Builds files on the card, opens the list for c/box/ through View and then drives New, Rename and
 * Delete on that list. After each action it checks the listing, the alert text or the files on
 * disk. Names are typed without an extension: typing "b" yields b.txt, and renaming a folder keeps
 * it a folder.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class ManageFilesTest {

    @Test
    public void newRenameAndDeleteRefreshTheList() throws Exception {
        Phone.start();
        Phone.write("c/box/a.txt", "a");
        Phone.write("c/box/gone.txt", "removed from the card while listed");
        Phone.write("c/box/full/inside.txt", "in");
        Phone.file("c/box/empty").mkdirs();
        Phone.open("View");
        Phone.open("c/");
        Phone.open("box/");
        // gone.txt is removed after the listing was built, so the list still shows it and opening
        // it must raise the error alert.
        Phone.file("c/box/gone.txt").delete();
        Phone.open("gone.txt");
        assertEquals("Can't open an unexpected error occured", Phone.alert());

        Phone.press("New");
        TextField name = (TextField) ((Form) Phone.current()).get(0);
        // A single space is rejected; then "a" clashes with the existing a.txt because ".txt" is
        // added to the name.
        name.setString(" ");
        Phone.press("Save");
        assertEquals("Specify valid filename", Phone.alert());
        name.setString("a");
        Phone.press("Save");
        assertEquals("File already exists", Phone.alert());
        name.setString("b");
        Phone.press("Save");
        assertTrue(Phone.file("c/box/b.txt").isFile());
        // The list is rebuilt after the save, so b.txt appears without reopening the folder.
        Phone.assertItems("a.txt", "b.txt", "full/", "empty/");
        Phone.press("New");
        // Back on the name form returns to the list without creating anything.
        Phone.press("Back");
        assertTrue(Phone.items().contains("b.txt"));

        Phone.highlight("a.txt");
        Phone.press("Rename");
        TextField newName = (TextField) ((Form) Phone.current()).get(0);
        // "b" now clashes with b.txt, which was created above.
        newName.setString("b");
        Phone.press("Save");
        assertEquals("File already exists", Phone.alert());
        newName.setString("c");
        Phone.press("Save");
        // The renamed file keeps its contents, and the old name is gone from disk.
        assertEquals("a", Phone.read("c/box/c.txt"));
        assertFalse(Phone.file("c/box/a.txt").exists());
        Phone.highlight("empty/");
        Phone.press("Rename");
        // The same TextField object is reused for the folder rename, and the result is a plain
        // folder named vacant with no extension.
        newName.setString("vacant");
        Phone.press("Save");
        assertTrue(Phone.file("c/box/vacant").isDirectory());
        Phone.assertItems("b.txt", "c.txt", "full/", "vacant/");

        Phone.highlight("c.txt");
        Phone.press("Delete");
        assertFalse(Phone.file("c/box/c.txt").exists());
        Phone.highlight("full/");
        // A folder that still holds a file is refused with an alert, and its file is left on disk.
        Phone.press("Delete");
        assertEquals("You can't delete a folder with contents..make sure that the folder is empty", Phone.alert());
        assertTrue(Phone.file("c/box/full/inside.txt").exists());
        Phone.assertItems("b.txt", "full/", "vacant/");
        // Inside vacant/ the listing is empty; Delete pressed there leaves it empty.
        Phone.open("vacant/");
        Phone.press("Delete");
        Phone.assertItems();
    }
}
