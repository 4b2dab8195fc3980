/*
 * Manages two independent overlays, a fish image and a cross image, each with a position, a
 * visibility flag and a timer. startFish or startCross sets the timer to 1 and shows the image;
 * tick or tickCross decrements the timer and hides the image once it reaches 0 or less. fadeFish
 * and fadeCross instead blink and then hide the image, driven by a ticks counter that both
 * overlays share.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Fish {

    Image fishImage;
    Image crossImage;
    int fishTimer, crossTimer;
    boolean showCross, showFish;
    int fishX, fishY, crossX, crossY;
    int fishWidth = 13;
    int fishHeight = 14;
    int screenWidth, screenHeight;
    int crossWidth = 8;
    int crossHeight = 8;

    public Fish(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        try {
            fishImage = Image.createImage("/fish.png");
            crossImage = Image.createImage("/cross.png");
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
        fishTimer = 0;
        showFish = false;
        crossTimer = 0;
        showCross = false;
    }

    public void showFishAt(int x, int y) {
        // ticks is shared with the cross, so placing either image restarts the fade timing of
        // both.
        ticks = 0;
        showFish = true;
        fishX = x;
        fishY = y;
    }

    public void showCrossAt(int x, int y) {
        ticks = 0;
        showCross = true;
        crossX = x;
        crossY = y;
    }

    int stage = 1;
    int fadeStep = 0;
    int ticks = 0;
    int fadeFlag = 0;
    int gameState = 1;

    protected void paint(Graphics g) {
        if (showFish) {
            g.drawImage(fishImage, fishX, fishY, Graphics.TOP | Graphics.LEFT);
        }
        if (showCross) {
            g.drawImage(crossImage, crossX, crossY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void tick() {
        fishTimer--;
        isFishDone();
    }

    public void tickCross() {
        crossTimer--;
        isCrossDone();
    }

    public boolean isCrossDone() {
        if (crossTimer <= 0) {
            showCross = false;
            return true;
        }
        return false;
    }

    public boolean isFishDone() {
        if (fishTimer <= 0) {
            showFish = false;
            return true;
        }
        return false;
    }

    public void startFish() {
        // A timer of 1 means a single tick call drops it to 0 and hides the fish.
        fishTimer = 1;
        showFish = true;
    }

    public void startCross() {
        crossTimer = 1;
        showCross = true;
    }

    public void fadeFish() {
        ticks++;
        // Integer division makes this true from tick 50 onward; after that every fifth tick hides
        // the image, so at 55 it is hidden and at 56 it is shown again, producing a blink.
        if (ticks / 10 > 4) {
            if (ticks % 5 == 0) {
                showFish = false;
            } else {
                showFish = true;
            }
        }
        // At tick 121 the fish is hidden for good and its timer is zeroed, so isFishDone reports
        // true.
        if (ticks > 120) {
            showFish = false;
            fishTimer = 0;
        }
    } // end fadeFish

    public void fadeCross() {
        ticks++;
        if (ticks / 10 > 4) {
            if (ticks % 5 == 0) {
                showCross = false;
            } else {
                showCross = true;
            }
        }
        // The cross uses the same blink but ends sooner, at tick 81.
        if (ticks > 80) {
            showCross = false;
            crossTimer = 0;
        }
    } // end fadeCross
} // end of Fish
