/*
 * Walks the Save chooser from the editor: it lists the c/ and e/ roots, shows folders only, and
 * handles Back, Exit and a folder that vanished after listing. Done fills the save form's folder
 * field. Save Here then rejects a taken name and a blank one, and Cancel returns to the editor. A
 * final save into a folder that does not exist yet writes the file and retitles the editor.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class SaveNewFileTest {

    @Test
    public void chooserPicksAFolderAndSaveHereWritesTheFile() throws Exception {
        Phone.start();
        Phone.file("c/docs/old").mkdirs();
        Phone.write("c/docs/taken.txt", "x");
        Phone.open("New");
        TextBox editor = (TextBox) Phone.current();
        editor.setString("hello phone");

        Phone.press("Save");
        Phone.assertItems("c/", "e/");
        Phone.open("c/");
        Phone.open("docs/");
        // taken.txt is not listed, so the chooser shows folders only.
        Phone.assertItems("old/");
        Phone.press("Back");
        Phone.assertItems("docs/");
        // Exit leaves the chooser and returns to the same editor.
        Phone.press("Exit");
        assertSame(editor, Phone.current());

        Phone.file("c/gone").mkdirs();
        Phone.press("Save");
        Phone.open("c/");
        Phone.file("c/gone").delete();
        // gone/ was deleted after c/ was listed; opening it leaves the chooser on c/'s listing, so
        // docs/ can still be opened next.
        Phone.open("gone/");
        Phone.open("docs/");
        Phone.press("Done");
        assertSame(ZionPlus.saveForm, Phone.current());
        assertEquals("file:///c/docs/", ZionPlus.browseDirectory.getString());
        ZionPlus.fileName.setString("taken");
        Phone.press("Save Here");
        // "taken" becomes taken.txt, which already exists.
        assertEquals("File Exists", Phone.alert());
        ZionPlus.fileName.setString(" ");
        Phone.press("Save Here");
        assertEquals("Invalid path or filename", Phone.alert());
        Phone.press("Cancel");
        assertSame(editor, Phone.current());

        // The save form is shown directly and the folder typed in by hand; notes/ does not exist,
        // and the save still succeeds.
        ZionPlus.displaySave();
        Phone.settle();
        ZionPlus.browseDirectory.setString("file:///c/docs/notes/");
        ZionPlus.fileName.setString("hello");
        Phone.press("Save Here");
        assertEquals("hello phone", Phone.read("c/docs/notes/hello.txt"));
        assertSame(editor, Phone.current());
        assertEquals("hello.txt", editor.getTitle());
    }
}
