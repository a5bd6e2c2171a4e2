/*
 * Browses the device file system, listing folders and .txt files, and lets the user read and edit
 * a text file, create a new one, delete an entry or rename it. Depth j indexes the stack of lists
 * in fileGroup, and location holds the URL of the current folder, or of the open file while its
 * text is shown in displayField. Descending goes through fileOpen, which appends the entry name to
 * location and builds the next list; each way back trims location again. After a create, delete or
 * rename, j is lowered and fileOpen("") is called, so the current folder is listed again with its
 * new contents.
 */
package GUI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

class FileOperations {

    FileConnection fileConnection;
    FileSystemRegistry reg;
    String path;
    /**
     * Entry names of the level being filled, indexed by i; at most 1000.
     */
    String rootElem[] = new String[1000];
    /**
     * i is the next free slot in rootElem; j is the folder depth, 0 being the list of file system
     * roots.
     */
    int i = 0, j = 0;
    List fileGroup[] = new List[1000];
    int selected;
    /**
     * URL of the current folder, ending in a slash, or of the file while its text is shown.
     */
    String location = "file:///";
    Command backCommand, readBack, deleteCommand, saveCommand, createNew, exit, renameCommand, newCommand, newFileBack;
    TextBox displayField;
    Image errorImage, fileImage, folderImage;
    TextField fileName, newFileName;
    Form saveAsForm, newFileForm;

    public FileOperations() {

        try {
            errorImage = Image.createImage("/images/error.png");
            fileImage = Image.createImage("/images/file.png");
            folderImage = Image.createImage("/images/folder.png");
            fileName = new TextField("File Name", "newfile", 64, TextField.ANY);
            newFileName = new TextField("File Name", "newfile", 64, TextField.ANY);
            // Text is capped at 10000 characters, matching the 10000-byte read buffer in fileOpen.
            displayField = new TextBox("Contents", "", 10000, TextField.ANY);//10000 characters at most
            fileGroup[j] = new List("Zion Plus 2010", List.IMPLICIT);
            ZionPlus.displayForm(fileGroup[j]);
            saveAsForm = new Form("Zion Plus 2010");
            newFileForm = new Form("Zion Plus 2010");
            readBack = new Command("Back", Command.BACK, 1);
            backCommand = new Command("Back", Command.BACK, 1);
            newFileBack = new Command("Back", Command.BACK, 1);
            saveCommand = new Command("Save", Command.OK, 1);
            newCommand = new Command("New", Command.OK, 1);
            createNew = new Command("New File", Command.OK, 1);
            deleteCommand = new Command("Delete", Command.OK, 0);
            renameCommand = new Command("Rename", Command.OK, 0);
            exit = new Command("Exit", Command.EXIT, 0);

            // newFileForm, saveAsForm and displayField share saveCommand; each listener is
            // attached to one screen, so the same command does a different thing depending on
            // where it is pressed.
            newFileForm.addCommand(saveCommand);
            newFileForm.addCommand(newFileBack);
            newFileForm.append(fileName);
            displayField.addCommand(readBack);
            saveAsForm.addCommand(saveCommand);
            saveAsForm.addCommand(backCommand);
            saveAsForm.append(newFileName);
            displayField.addCommand(saveCommand);

            // Commands are made once above; setUpAll only attaches them and the listeners, so it
            // must run after they exist and after fileGroup[j] is created.
            setUpAll();

            Enumeration roots = FileSystemRegistry.listRoots();

            //get and display the list
            listDirectories(roots);

        } catch (IOException ex) {
            setAlert("Error occured ", errorImage);
        }
    }

    //Display alerts for any error
    public void setAlert(String text, Image image) {
        Alert alert = new Alert("Zion Plus 2010", text, image, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        ZionPlus.setAlert(alert);
    }

    //Open a directory listing, or show a file's contents
    private void fileOpen(String url) {

        try {

            // With url empty, location is reopened as it stands, which is how the create, delete
            // and rename handlers refresh the current folder.
            location = location + url;
            System.out.println(location);

            fileConnection = (FileConnection) Connector.open(location);

            if (fileConnection.isDirectory()) {

                Enumeration roots = fileConnection.list();
                // Taking the commands off the list being left keeps them off the stored parent,
                // and setUpAll adds them back when Back returns to it; removing a command a list
                // lacks, as at depth 0, is ignored.
                fileGroup[j].removeCommand(exit);
                fileGroup[j].removeCommand(backCommand);
                fileGroup[j].removeCommand(deleteCommand);
                fileGroup[j].removeCommand(renameCommand);
                fileGroup[j].removeCommand(newCommand);
                j = j + 1;
                i = 0;

                fileGroup[j] = new List("Zion Plus 2010", List.IMPLICIT);
                setUpAll();

                ZionPlus.displayForm(fileGroup[j]);
                listDirectories(roots);

            } else {

                //This is a file
                InputStream input = fileConnection.openInputStream();
                // Reads at most 10000 bytes, so a longer file shows only its first 10000.
                byte b[] = new byte[10000];//as many bytes as the text box holds characters
                int length = input.read(b, 0, b.length);
                int more = 0;
                //one read may return less than the file holds: read on to its end
                while (length != -1 && length < b.length && (more = input.read(b, length, b.length - length)) != -1) {
                    length = length + more;
                }
                String data = "";

                // An empty file makes the first read return -1, which becomes empty text.
                if (length == -1) {
                    data = "";
                } else {
                    // Bytes become text with the platform default encoding, the same one getBytes
                    // uses when saving.
                    data = new String(b, 0, length);
                }

                displayField.setMaxSize(10000);
                displayField.setString(data);
                // location now names the file, so Save writes back to it and Back trims the name
                // off.
                displayField.setTitle(url);
                ZionPlus.displayText(displayField);
                input.close();
            }
        } catch (IOException ex) {
            //stay in the folder whose entry didn't open
            location = location.substring(0, location.length() - url.length());
            setAlert("Can't open an unexpected error occured", errorImage);
        }
    }

    //Move one location back
    private void backLocation() {
        //go back
        StringBuffer temp = new StringBuffer(location);
        temp = temp.reverse();
        location = new String(temp);

        //next deepest route
        System.out.println("index is" + location.indexOf("/"));
        location = location.substring(location.indexOf("/") + 1, location.length());
        temp = new StringBuffer(location);
        temp = temp.reverse();
        location = new String(temp);
        j--;
    }

    /**
     * Shows names with a slash after their first character, folders and roots, with the folder
     * icon, and names containing .txt or .TXT after the first character with the file icon; other
     * files are skipped, though each entry still takes a slot in rootElem.
     */
    private void listDirectories(Enumeration roots) {
        while (roots.hasMoreElements()) {
            rootElem[i] = roots.nextElement().toString();
            //display folders and text files
            if (rootElem[i].indexOf("/") > 0) {
                fileGroup[j].append(rootElem[i], folderImage);
            } else if (rootElem[i].indexOf(".txt") > 0 || rootElem[i].indexOf(".TXT") > 0) {
                fileGroup[j].append(rootElem[i], fileImage);
            }
            i++;
        }
    }

    //Set up all book keeping variables
    private void setUpAll() {
        // The root list gets only Exit; deeper lists also get Back, New, Delete and Rename, which
        // all act inside the current folder.
        if (j != 0) {
            fileGroup[j].addCommand(backCommand);
            fileGroup[j].addCommand(newCommand);
            fileGroup[j].addCommand(deleteCommand);
            fileGroup[j].addCommand(renameCommand);
        }
        fileGroup[j].addCommand(exit);


        // The listeners of the three shared screens are set again on each call, replacing the
        // earlier ones; they read location and j when a command fires.
        newFileForm.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable d) {
                if (c == newFileBack) {
                    //go back
                    StringBuffer temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    //next deepest route
                    location = location.substring(location.indexOf("/"), location.length());
                    temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    ZionPlus.displayForm(fileGroup[j]);
                } else if (c == saveCommand) {
                    try {
                        String name = fileName.getString().trim();
                        if (name.equals("")) {
                            setAlert("Specify valid filename", errorImage);
                        } else {
                            //create a new file
                            FileConnection fileConnectionTemp = (FileConnection) Connector.open(location + name + ".txt");
                            if (fileConnectionTemp.exists()) {
                                setAlert("File already exists", errorImage);
                            } else {
                                fileConnectionTemp.create();
                                // Lowering j first lets fileOpen("") reopen the same folder and
                                // rebuild its list at the same depth, now with the new file.
                                j = j - 1;
                                fileOpen("");
                            }
                        }
                    } catch (Exception ex) {
                        setAlert("Error occured..", errorImage);
                    }
                }
            }
        });



        saveAsForm.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable d) {
                if (c == backCommand) {
                    //go back
                    StringBuffer temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    //next deepest route
                    location = location.substring(location.indexOf("/"), location.length());
                    temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    ZionPlus.displayForm(fileGroup[j]);
                } else if (c == saveCommand) {
                    try {
                        String name = newFileName.getString().trim();
                        // Opens the entry highlighted in the current list, which is the one to be
                        // renamed.
                        FileConnection selectedConnection = (FileConnection) Connector.open(location + fileGroup[j].getString(fileGroup[j].getSelectedIndex()));
                        if (name.equals("")) {
                            setAlert("Specify valid filename", errorImage);
                        } else {
                            //rename the selected entry if the new name is free
                            FileConnection fileConnectionTemp;
                            // Folders take the bare name; files get .txt added, both for the
                            // existence check and for the new name, so a renamed file still shows
                            // in listings.
                            if (selectedConnection.isDirectory()) {
                                fileConnectionTemp = (FileConnection) Connector.open(location + name);
                            } else {
                                fileConnectionTemp = (FileConnection) Connector.open(location + name + ".txt");
                                name = name + ".txt";
                            }
                            if (fileConnectionTemp.exists()) {
                                setAlert("File already exists", errorImage);
                            } else {
                                // FileConnection.rename takes a name only, so the entry stays in
                                // the same folder.
                                selectedConnection.rename(name);
                                j = j - 1;
                                fileOpen("");
                            }
                        }
                    } catch (Exception ex) {
                        setAlert("Error occured..", errorImage);
                    }
                }
            }
        });


        displayField.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable arg1) {

                if (c == readBack) {
                    StringBuffer temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    //next deepest route
                    location = location.substring(location.indexOf("/"), location.length());
                    temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    ZionPlus.displayForm(fileGroup[j]);
                } else if (c == saveCommand) {

                    OutputStream dataOut = null;
                    try {
                        // location still names the open file here, since only readBack trims it.
                        fileConnection = (FileConnection) Connector.open(location);
                        // drop the old content so a shorter text leaves no trailing bytes
                        fileConnection.truncate(0);
                        dataOut = fileConnection.openOutputStream();
                        String data = displayField.getString();
                        byte temp[] = data.getBytes();
                        dataOut.write(temp);
                        dataOut.flush();
                    } catch (IOException ex) {
                        setAlert("Save Failed ", errorImage);
                    } finally {
                        // Closing runs whether or not the write succeeded; a failure while closing
                        // gives the same alert.
                        try {
                            if (dataOut != null) {
                                dataOut.close();
                            }
                            fileConnection.close();
                        } catch (IOException ex) {
                            setAlert("Save Failed ", errorImage);
                        }
                    }
                }
            }
        });

        fileGroup[j].setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable arg1) {

                if (c == backCommand) {
                    //go back
                    StringBuffer temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    //next deepest route
                    System.out.println("index is" + location.indexOf("/"));
                    location = location.substring(location.indexOf("/") + 1, location.length());
                    temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    //remove previous child
                    System.out.println("Last String:" + location);
                    temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    System.out.println("index is" + location.indexOf("/"));
                    location = location.substring(location.indexOf("/"), location.length());
                    temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    System.out.println("Last String:" + location);
                    // setUpAll puts the commands back on the parent list, which lost them on
                    // descent.
                    j--;
                    ZionPlus.displayForm(fileGroup[j]);
                    setUpAll();
                } else if (c == exit) {
                    ZionPlus.displayMain();
                } else if (c == deleteCommand) {
                    try {
                        if (fileGroup[j].getSelectedIndex() == -1) {
                            return;//an empty folder has nothing selected to delete
                        }
                        // Deletes the highlighted entry; then j is lowered so fileOpen("") relists
                        // the same folder without it.
                        FileConnection fileConnectionTemp = (FileConnection) Connector.open(location + fileGroup[j].getString(fileGroup[j].getSelectedIndex()));
                        fileConnectionTemp.delete();
                        j = j - 1;
                        fileOpen("");
                    } catch (IOException ex) {
                        // Any IOException from opening or deleting lands here, including deleting
                        // a folder that still has entries.
                        setAlert("You can't delete a folder with contents..make sure that the folder is empty", errorImage);
                    }
                } else if (c == renameCommand) {
                    try {
                        // The rename form acts on whichever entry is highlighted when its Save is
                        // pressed.
                        ZionPlus.display.setCurrent(saveAsForm);
                    } catch (Exception ex) {
                        setAlert("Can't do..try again..", errorImage);
                    }
                } else if (c == newCommand) {
                    try {
                        ZionPlus.display.setCurrent(newFileForm);
                    } catch (Exception ex) {
                        setAlert("Can't do..try again..", errorImage);
                    }

                } else {
                    //open
                    selected = fileGroup[j].getSelectedIndex();
                    fileOpen(fileGroup[j].getString(selected));
                }
            }
        });
    }
}
