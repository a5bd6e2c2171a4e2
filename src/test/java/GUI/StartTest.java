/*
 * Reads the splash and first menu screens that Phone.start recorded during launch. It checks the
 * splash's frame counter and its first and last loading texts, then checks the menu's title and
 * its five entries in order.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashStepsThroughItsFramesThenShowsTheMenu() throws Exception {
        Phone.start();
        SplashScreen splash = (SplashScreen) Phone.splash;
        // i ends at 8, the index of the last frame, values[8], checked below.
        assertEquals(8, splash.i);
        assertEquals("Loading.", splash.values[0]);
        assertEquals("Loading application..", splash.values[8]);
        assertSame(ZionPlus.options, Phone.afterSplash);
        assertEquals("Zion Plus 2010", Phone.afterSplash.getTitle());
        assertEquals(Arrays.asList("New", "View", "Help", "About", "Exit"), Phone.items());
    }
}
