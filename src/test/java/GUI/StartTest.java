package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashStepsThroughItsFramesThenShowsTheMenu() throws Exception {
        Phone.start();
        assertTrue(Phone.splash instanceof SplashScreen);
        SplashScreen splash = (SplashScreen) Phone.splash;
        assertEquals(8, splash.i);
        assertEquals("Loading.", splash.values[0]);
        assertEquals("Loading application..", splash.values[8]);
        List menu = (List) Phone.afterSplash;
        assertEquals("Zion Plus 2010", menu.getTitle());
        String[] items = {"New", "View", "Help", "About", "Exit"};
        assertEquals(items.length, menu.size());
        for (int k = 0; k < items.length; k++) {
            assertEquals(items[k], menu.getString(k));
        }
    }
}
