/*
 * Lets the user pick a folder by walking the device file system one level at a time. Each level is
 * a List kept in fileGroup at index count, while location holds the URL of the folder that list
 * shows. Opening a folder appends its name to location, builds the next List and fills it with
 * subfolders only; Back trims location and returns to the earlier List. setUpAll must run on each
 * List that becomes current, since it attaches that list's commands and listener. Done hands
 * location to ZionPlus.setBrowseDirectory and moves to the save screen.
 */
package GUI;

import java.io.IOException;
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
import javax.microedition.lcdui.TextField;

class FileChooser {

    FileConnection fileConnection;
    FileSystemRegistry reg;
    String path;
    Form displayData;
    /**
     * Entry names of the level being filled, indexed by i; holds at most 1000 names.
     */
    String rootElem[] = new String[1000];
    /**
     * i is the next free slot in rootElem and is reset when a folder is entered; count is the
     * depth, where 0 is the list of file system roots.
     */
    int i = 0, count = 0;
    /**
     * Stack of lists, one per folder depth, so Back can show the parent list again without listing
     * it afresh.
     */
    List fileGroup[] = new List[1000];
    
    int selected;
    String location = "file:///";
    Command backCommand, readBack, exit, saveCommand, createNew, selectCommand;
    TextField displayField;
    Image errorImage, fileImage, folderImage;
    
    public FileChooser() {

        try {
            displayData = new Form("Contents");
            fileImage = Image.createImage("/images/file.png");
            folderImage = Image.createImage("/images/folder.png");
            errorImage = Image.createImage("/images/error.png");

            fileGroup[count] = new List("Zion Plus 2010", List.IMPLICIT);
            ZionPlus.displayForm(fileGroup[count]);
            readBack = new Command("Back", Command.BACK, 1);
            saveCommand = new Command("Save", Command.OK, 1);
            exit = new Command("Exit", Command.EXIT, 0);
            createNew = new Command("New", Command.OK, 1);

            // Must follow creating fileGroup[count], since it adds commands to that list and sets
            // its listener.
            setUpAll();

            Enumeration roots = FileSystemRegistry.listRoots();
            listDirectories(roots);
            
        } catch (IOException ex) {
          ex.printStackTrace();
        }
    }
    
    /**
     * Appends each entry whose name has a slash after its first character, that is a folder or a
     * root such as E:/, with the folder icon; files still take a slot in rootElem but are not
     * shown.
     */
    private void listDirectories(Enumeration roots) {
        while (roots.hasMoreElements()) {
            rootElem[i] = roots.nextElement().toString();
            
            //get only directories
            if (rootElem[i].indexOf("/") > 0) {
                fileGroup[count].append(rootElem[i], folderImage);
            }
            i++;
            
        }
    }

    //Set up all book keeping variables
    private void setUpAll() {
        // Fresh Back and Done commands are made on each call; the listener compares against these
        // fields when a command fires, so it matches the instances from the latest call.
        backCommand = new Command("Back", Command.BACK, 1);
        selectCommand = new Command("Done", Command.OK, 1);
        
        // The root level has no parent to go back to and no folder to choose, so it gets Exit
        // only.
        if (count != 0) {
            fileGroup[count].addCommand(backCommand);
            fileGroup[count].addCommand(selectCommand);
        }
        fileGroup[count].addCommand(exit);

        fileGroup[count].setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable arg1) {

                if (c == backCommand) {
                    //go back
                    StringBuffer temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    //next deepest route
                    location = location.substring(location.indexOf("/") + 1, location.length());
                    temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    //remove previous child
                    temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    location = location.substring(location.indexOf("/"), location.length());
                    temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    // The parent list lost its commands on descent, so setUpAll adds them back
                    // once it is shown again.
                    count--;
                    ZionPlus.displayForm(fileGroup[count]);
                    setUpAll();
                } else if (c == selectCommand) {
                    // The current folder URL, trailing slash included, becomes the chosen
                    // directory.
                    ZionPlus.setBrowseDirectory(location);
                    ZionPlus.displaySave();
                } else if (c == exit) {
                    ZionPlus.displaySub();
                } else {
                    // Any other command, including the list's implicit select, opens the
                    // highlighted entry by its name.
                    selected = fileGroup[count].getSelectedIndex();
                    fileOpen(fileGroup[count].getString(selected));
                }
            }

            // Appends the entry name to location and opens it; a folder becomes a new list one
            // level deeper, while a file only has its name trimmed off location again and the same
            // list is redisplayed.
            private void fileOpen(String url) {
                try {

                    try {

                        location = location + url;
                        fileConnection = (FileConnection) Connector.open(location);

                        if (fileConnection.isDirectory()) {
                            Enumeration roots = fileConnection.list();
                            // Commands leave the old list before count moves, since that list
                            // stays on the stack for Back.
                            fileGroup[count].removeCommand(exit);
                            if (count != 0) {
                                fileGroup[count].removeCommand(backCommand);
                                fileGroup[count].removeCommand(selectCommand);
                            }
                            i = 0;
                            count = count + 1;

                            fileGroup[count] = new List("Zion Plus 2010", List.IMPLICIT);
                            setUpAll();

                            ZionPlus.displayForm(fileGroup[count]);
                            listDirectories(roots);

                        } else {
                            //This is inside file
                            StringBuffer temp = new StringBuffer(location);
                            temp = temp.reverse();
                            location = new String(temp);
                            location = location.substring(location.indexOf("/", 1), location.length());
                            temp = new StringBuffer(location);
                            temp = temp.reverse();
                            location = new String(temp);
                            ZionPlus.displayForm(fileGroup[count]);

                        }

                    } catch (IOException ex) {
                        ex.printStackTrace();
                        //stay in the folder whose entry didn't open, and tell the user
                        location = location.substring(0, location.length() - url.length());
                        throw ex;
                    }

                    fileConnection.close();

                } catch (IOException ex) {
                    setAlert("An error occured try again", errorImage);
                }
            }

            // The alert stays up until dismissed, since its timeout is FOREVER.
            public void setAlert(String text, Image image) {
                Alert alert = new Alert("Zion Plus 2010", text, image, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                ZionPlus.setAlert(alert);
            }
        });
    }
}
