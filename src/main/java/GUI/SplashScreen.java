/*
 * Shows an animated splash on a Canvas, stepping through nine images and nine status strings with
 * one shared index, then hands the display to the screen passed in. The constructor loads every
 * resource, makes the splash current and starts a CountDown thread. That thread advances the index
 * once a second and asks for a repaint each time, and paint draws the frame that the index
 * selects. After the last frame the thread switches to the next screen itself.
 */
package GUI;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Simple splash screen
 */
public class SplashScreen extends Canvas {

    private Display display;

    /**
     * Both arrays are read with the same index i, so they must stay the same length and each image
     * is paired with the status text at its position.
     */
    Image[] images = new Image[9];
    String[] values = new String[9];
    private Displayable next;
    private Timer timer = new Timer();

    /**
     * Written by the CountDown thread and read in paint; it runs from 0 up to 8, the last index of
     * both arrays.
     */
    int i = 0;

    public SplashScreen(Display display, Displayable next) {
        try {
            this.display = display;
            this.next = next;


            images[0] = Image.createImage("/images/0.png");

            images[1] = Image.createImage("/images/1.png");

            images[2] = Image.createImage("/images/2.png");

            images[3] = Image.createImage("/images/3.png");

            images[4] = Image.createImage("/images/4.png");

            images[5] = Image.createImage("/images/5.png");

            images[6] = Image.createImage("/images/6.png");

            images[7] = Image.createImage("/images/7.png");

            images[8] = Image.createImage("/images/8.png");

            values[0] = "Loading.";

            values[1] = "Loading..";

            values[2] = "Initialising.";

            values[3] = "Initialising..";

            values[4] = "Loading modules.";

            values[5] = "Loading modules..";

            values[6] = "Loading modules...";

            values[7] = "Loading application.";

            values[8] = "Loading application..";


            // If any image fails to load, the IOException skips this call and the thread start, so
            // the splash is never shown and the next screen is never set from here.
            display.setCurrent(this);
            new CountDown(this).start();


        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancelling the timer does not stop CountDown, which still runs to its end and switches
     * screens.
     */
    protected void keyPressed(int keyCode) {
        dismiss();
    }

    protected void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();

        g.setColor(255, 255, 255);
        g.fillRect(0, 0, width, height);
        // Centres the image horizontally and lifts it 10 pixels above centre; anchor 0 means
        // top-left. For a 240x320 screen and a 100x80 image it lands at (70, 110), the status text
        // at (85, 195) and the title line at (85, 210).
        g.drawImage(images[i], (width / 2) - (images[i].getWidth() / 2), (height / 2) - (images[i].getHeight() / 2) - 10, 0);
        g.setColor(0, 71, 159);
        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.drawString(values[i], (width / 2) - (images[i].getWidth() / 2) + 15, (height / 2) + (images[i].getHeight() / 2) - 5, 0);
        // Set after the status string is drawn, so this font is applied to the title line drawn
        // next.
        g.setFont(f);
        g.drawString("Zion Plus 2010", (width / 2) - (images[i].getWidth() / 2) + 15, (height / 2) + (images[i].getHeight() / 2) + 10, 0);

    }

    protected void pointerPressed(int x, int y) {
    }

    protected void showNotify() {
    }

    private void dismiss() {
        timer.cancel();
    }

    private static class CountDown extends Thread {

        private final SplashScreen splash;

        private CountDown(SplashScreen splash) {
            this.splash = splash;
        }

        public void run() {
            // Starting at 0, the loop increments before each repaint, so it shows frames 1 through
            // 8 over about eight seconds; frame 0 is only on screen until the first increment.
            while (splash.i <= 7) {

                try {
                    splash.i++;
                    splash.repaint();
                    // An interrupted sleep is only printed, and the loop goes on with the next
                    // frame.
                    Thread.sleep(1000);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            splash.display.setCurrent(splash.next);
        }
    }
}
