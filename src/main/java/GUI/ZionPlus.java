/*
 * A MIDlet text editor that writes text files through the FileConnection API. The constructor
 * builds every screen and command and gives each screen its own listener; startApp shows the
 * splash, which then hands over to the options list. From there New opens the editor and View
 * constructs FileOperations, while the editor's Save commands either construct FileChooser or call
 * saveFile, which writes the editor text to the directory and file name held in the save form.
 * Screens and the Display are static, so the static helpers, including setBrowseDirectory, can
 * switch screens or fill the directory field once the constructor has run.
 */
package GUI;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * The main MIDlet, used to display the splash screen.
 *
 */
public class ZionPlus extends MIDlet{

    javax.microedition.lcdui.Command exitCommand;
    javax.microedition.lcdui.Command okCommand;
    javax.microedition.lcdui.Command saveCommand;
    javax.microedition.lcdui.Command saveAsCommand;
    javax.microedition.lcdui.Command backCommand;
    javax.microedition.lcdui.Command newCommand;
    javax.microedition.lcdui.Command saveHere;

    javax.microedition.lcdui.Command cancelCommand;
    javax.microedition.lcdui.Command clear;
    static javax.microedition.lcdui.TextBox editorPane;

    static javax.microedition.lcdui.List options;
    static javax.microedition.lcdui.Form mainForm;
    static javax.microedition.lcdui.Form saveForm;
    static javax.microedition.lcdui.Display display;
    static javax.microedition.lcdui.Form helpForm;
     static javax.microedition.lcdui.Form aboutForm;
    static javax.microedition.lcdui.TextField fileName;
    javax.microedition.lcdui.Alert alert;

    Image zion,about,newFile,view,help,mainimage,exitimage,errorImage;
    static javax.microedition.lcdui.TextField browseDirectory;
    String browseLocation;
    String url;
    /**
     * Set to 1 only by saveFile after it creates a file, and reset to 0 by createNew and by Save
     * As.
     */
    int saveStatus = 0; // variable which determines the mode either new or old in case of save.If old the file will get overwritten
    FileConnection fileConnection;
    FileConnection tempconnection;
    FileChooser fileOperations;
    FileChooser chooser;
    List contactList;

    /**
     * Lets other classes fill the save form's directory field; browseDirectory is created in the
     * constructor, so this must not be called before it.
     */
    static void setBrowseDirectory(String location)
    {
        browseDirectory.setString(location);
    }
    public ZionPlus() {
        try
        {
            // Fetched first because startApp and every static screen helper use this shared
            // Display.
            display=Display.getDisplay(this);
            errorImage=Image.createImage("/images/error.png");
         about=Image.createImage("/images/aboutbton.png");
        exitimage=Image.createImage("/images/exit.png");
        view=Image.createImage("/images/Browse.png");
        newFile=Image.createImage("/images/new.png");
        mainimage=Image.createImage("/images/main.png");
        help=Image.createImage("/images/help.png");
    helpForm = new Form("Zion Help");
        saveForm=new Form("Save Location");
        aboutForm=new Form("About");
        aboutForm.append(mainimage);
        helpForm.append(mainimage);
        aboutForm.append("\nZion Plus 2010 1.0\n (Beta)\n\n*Create text files in Memory Card\n\nDeveloped By A. Developer \ne-mail:contact@author.example\nweb:http://author.example\nPhone:0000000000");
        helpForm.append("\n*If a directory/file doesn't open then please select once again and try to open again. \n* If you  want to create a folder then edit the \"Directory\" text field.For eg: if the directory field shows \"file:///c:/folderx/\" and if you want to create a folder NEWFOLDER then edit than line to \"file:///c:/folderx/NEWFOLDER/\"\n* If you want to change the file name edit the \"Filename\" field\n* Once you saved a file you can edit it by \"View\" option from main menu and browse to that file to open it,and there you can edit and save that file");
    // Holds at most 64 characters, so the full directory path, including any new folder typed at
    // its end, must fit in that limit.
    browseDirectory=new TextField("Directory","",64,TextField.ANY);
        okCommand=new Command("OK",Command.OK,0);
        exitCommand=new Command("Exit",Command.EXIT,0);
        newCommand=new Command("New",Command.OK,0);
        saveCommand=new Command("Save",Command.OK,1);
        saveAsCommand=new Command("Save As",Command.OK,2);
        clear=new Command("Clear All",Command.OK,3);
        backCommand=new Command("Back",Command.BACK,0);
        cancelCommand=new Command("Cancel",Command.OK,1);
        saveHere=new Command("Save Here",Command.OK,1);
        // Only the base name is kept here; saveFile appends ".txt" when building the file URL.
        fileName=new TextField("File Name","newfile",64,TextField.ANY);
        mainForm=new Form("Zion Plus");
        // Asks for a 100000-character capacity; the platform may grant a smaller one.
        editorPane=new TextBox("newfile.txt","",100000,TextField.ANY);
        editorPane.addCommand(saveCommand);
        editorPane.addCommand(backCommand);
        editorPane.addCommand(saveAsCommand);
        editorPane.addCommand(clear);
         editorPane.addCommand(newCommand);
        options = new List("Zion Plus 2010", List.IMPLICIT);
        options.append("New", newFile);
        options.append("View", view);
        options.append("Help", help);
        options.append("About", about);
        options.append("Exit", exitimage);
        options. addCommand(exitCommand);
        helpForm.addCommand(okCommand);
        saveForm.append(browseDirectory);
        saveForm.append(fileName);
        saveForm.addCommand(saveHere);
         saveForm.addCommand(cancelCommand);
         aboutForm.addCommand(okCommand);
         // The help and about forms share okCommand, and each listener compares by identity to
         // return to the options list.
         helpForm.setCommandListener(new CommandListener()
                 {
                    public void commandAction(Command c, Displayable displayable)
                    {
                        if(c==okCommand)
                        {
                            displayMain();
                        }
                    }

                });
         aboutForm.setCommandListener(new CommandListener()
                 {
                            public void commandAction(Command c, Displayable displayable)
                            {
                                if(c==okCommand)
                                {
                                    displayMain();
                                }
                            }

                        });
         // Save Here writes the file at once; Cancel returns to the editor without changing
         // saveStatus.
         saveForm.setCommandListener(new CommandListener()
                 {
                     public void commandAction(Command c, Displayable displayable)
                     {
                         if(c==saveHere)
                         {
                             saveFile();
                         } else if(c==cancelCommand)
                         {
                          display.setCurrent(editorPane);
                         }
                     }
                 });
        editorPane.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable d) {
                if (c ==backCommand) {
                    displayMain();
                }else if(c==saveCommand)
                {
                    // In mode 0 Save goes to the file chooser first; in mode 1 it writes straight
                    // to the directory and name already in the save form.
                    if(saveStatus==0)
                    {
                        saveOperation();
                    }else
                    {
                        saveFile();
                    }
                }else if(c==saveAsCommand)
                {
                    // Resetting the mode makes the next write a fresh create, so choosing an
                    // existing name ends in the "File Exists" alert instead of an overwrite.
                    saveStatus=0;
                    saveOperation();
                }else if(c==clear)
                {
                    editorPane.setString("");
                }else if(c==newCommand)
                {
                    editorPane.setString("");
                    createNew();
                }
            }
            private void saveOperation()
            {
                new FileChooser();
            }
        });

        options.setCommandListener(new CommandListener() {
            public void commandAction(Command c, Displayable d) {
                // Read before the command check; for this implicit list a selection arrives with
                // the index of the chosen row, which follows append order: 0 New, 1 View, 2 Help,
                // 3 About, 4 Exit.
                int val = options.getSelectedIndex();

                        // Tested first so the Exit soft key quits whichever row is highlighted.
                        if (c == exitCommand)
                        {
                            destroyApp(true);
                            notifyDestroyed();

                        }
                        else if (val == 0)
                        {
                            editorPane.setString("");
                            createNew();
                        }
                        else if (val == 1)
                        {
                          new FileOperations();
                        }
                        else if(val==2)
                        {
                            display.setCurrent(helpForm);
                        }
                        else if(val==3)
                        {
                            display.setCurrent(aboutForm);
                        }
                        else if(val==4)
                        {
                            destroyApp(true);
                            notifyDestroyed();
                        }
                    }

        });
        } catch(IOException ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Does not clear the text itself; both callers empty editorPane before calling, and mode 0
     * sends the next Save through the file chooser.
     */
    public void createNew()
     {
    display.setCurrent(editorPane);
        saveStatus=0;
    editorPane.setTitle("newfile.txt");
}
public void saveFile()
{
browseLocation=browseDirectory.getString();
// A null directory is treated as empty so the check below reports it as an invalid path.
if(browseLocation==null)
{
    browseLocation="";
}
if(!(browseLocation.trim()).equals("")  && !(fileName.getString().trim()).equals(""))//both path and file name given
{
    try
    {
    url=(browseLocation.trim())+fileName.getString().trim()+".txt";
    tempconnection=(FileConnection)Connector.open(browseLocation);
    // Creating the directory when it is missing is what lets the user make a new folder by editing
    // the Directory field, as the help text describes.
    if(!tempconnection.exists())
    {
       tempconnection.mkdir();
    }
    // The directory connection is closed before the file itself is opened.
    tempconnection.close();
    fileConnection= (FileConnection)Connector.open(url);
    if(saveStatus==1)//file already created
    {
        // drop the old content so a shorter text leaves no trailing bytes
        fileConnection.truncate(0);
        OutputStream dataOut=fileConnection.openOutputStream();
        String data=editorPane.getString();
        // String.getBytes uses the platform's default character encoding.
        byte[] temp=data.getBytes();
        dataOut.write(temp);
        dataOut.flush();
        display.setCurrent(editorPane);
        editorPane.setTitle(fileName.getString()+".txt");
        dataOut.close();
    }
    else//file not already created
    {
        // In new-file mode an existing file is never overwritten; the alert is shown and
        // saveStatus stays 0.
        if(fileConnection.exists())
        {
           // File exists
            setAlert("File Exists",errorImage);
        }
       else
       {
        fileConnection.create();
        OutputStream dataOut=fileConnection.openOutputStream();
        String data=editorPane.getString();
        byte[] temp=data.getBytes();
        dataOut.write(temp);
        dataOut.flush();
        display.setCurrent(editorPane);
        editorPane.setTitle(fileName.getString()+".txt");
        dataOut.close();
        // From now on Save writes to whatever the directory and file name fields hold, overwriting
        // that file.
        saveStatus=1;
       }
    }

    fileConnection.close();
    }
    catch(Exception ex)
    {
        // Any exception along the way, from opening the connection to writing, ends here with the
        // same alert.
        setAlert("Save Failed",errorImage);
    }
}
else
{
    setAlert("Invalid path or filename",errorImage);
}
}
    /**
     * These static helpers let other classes switch screens without a ZionPlus reference; they
     * depend on the static fields the constructor fills.
     */
    public static void displayText(TextBox t) {
        display.setCurrent(t);
    }

    /**
     * Showing an Alert this way returns to the screen that was current before it once the alert is
     * dismissed.
     */
    public static void setAlert(Alert t) {
        display.setCurrent(t);

    }

    public static void displayForm(List t) {
        display.setCurrent(t);
    }
    public static void displayMain()
    {
        display.setCurrent(options);
    }
public static void displaySub()
{
    display.setCurrent(editorPane);
}
public static void displaySave()
{
    display.setCurrent(saveForm);
}

    /**
     * The MIDlet startApp method which sets the splash screen to be displayed
     */
    public void startApp() {
        // The splash makes itself current and, after its countdown, switches to the options list.
        // If the platform resumes after pauseApp, startApp runs again and a new splash with its
        // own countdown is shown.
        SplashScreen splashScreen = new SplashScreen(display, options);
        // Applied after the splash has already been made current in its constructor.
        splashScreen.setFullScreenMode(true);

    }

    /**
     * The MIDlet pauseApp method.
     */
    public void pauseApp() {
    }

    public void setAlert(String text, Image image) {
        Alert alert=new Alert("Zion Plus 2010", text, image, AlertType.ERROR);
        // With a FOREVER timeout the alert stays until the user dismisses it.
        alert.setTimeout(Alert.FOREVER);
        setAlert(alert);
    }

    public void destroyApp(boolean unconditional) {
    }

}
