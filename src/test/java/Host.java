import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the Shooter MIDlet in MicroEmulator's windowless host and drives a canvas as the host does. */
class Host {

    /**
     * Negative codes for directions, soft keys and fire as the host sends them; STAR is 42, the
     * character code of '*'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, STAR = 42;

    /**
     * One off-screen image of the canvas' size, reused by every frame, so each paint overwrites
     * the last.
     */
    static Image screen;

    /** Starts the MIDlet; once it shows, its timer is stopped, so that the tests tick the game themselves. */
    static Shooter start() throws InterruptedException {
        // The flag loads Shooter with the test's own classes, so the cast below matches.
        Headless.main(new String[] {"--usesystemclassloader", "Shooter"});
        Shooter midlet = (Shooter) MIDletBridge.getCurrentMIDlet();
        // Cancelling only after the task has run and the canvas shows leaves the MIDlet's start
        // complete.
        while (midlet.task.scheduledExecutionTime() == 0 || !midlet.canvas.isShown())
            Thread.sleep(10);
        // From here only frame() advances the game, so frame counts in the tests are exact.
        midlet.timer.cancel();
        screen = Image.createImage(midlet.canvas.getWidth(), midlet.canvas.getHeight());
        return midlet;
    }

    /** One tick of the game's timer and the paint that follows it; returns what was drawn. */
    static Image frame(GameCanvas canvas) {
        canvas.updateGame();
        canvas.paint(screen.getGraphics());
        return screen;
    }

    static void frames(GameCanvas canvas, int count) {
        for (int i = 0; i < count; i++)
            frame(canvas);
    }

    /**
     * The key is down for exactly one tick.
     */
    static void press(GameCanvas canvas, int key) {
        canvas.keyPressed(key);
        frame(canvas);
        canvas.keyReleased(key);
    }

    /** Moves the main menu's cursor to an entry and fires. */
    static void choose(GameCanvas canvas, int entry) {
        // Entry must be 0 to 5; the cursor wraps after the last, so any of these is reached.
        while (canvas.menuIndex != entry)
            press(canvas, DOWN);
        press(canvas, FIRE);
    }

    /** Whether a colour is anywhere on the screen. */
    static boolean shows(Image image, int rgb) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        for (int i = 0; i < pixels.length; i++)
            if ((pixels[i] & 0xffffff) == rgb)
                return true;
        return false;
    }
}
