/*
 * Checks the two ways of leaving the game: UP then FIRE on a fresh canvas's main menu, and FIRE,
 * STAR, UP and FIRE from a fresh canvas. Each press is a key down, one tick with its paint, then a
 * key up.
 */
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit on the main menu and Quit on the pause menu end the MIDlet. */
public class ExitTest {

    /**
     * An ended MIDlet has a cleared canvas field, and the emulator's bridge no longer reports it
     * as the current MIDlet.
     */
    static void assertEnded(Shooter midlet) {
        assertNull(midlet.canvas);
        assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void exitOnTheMenuEndsTheMidlet() throws InterruptedException {
        Shooter midlet = Host.start();
        GameCanvas canvas = new GameCanvas(midlet);
        // UP from the first entry wraps the cursor to the last entry, which is the one expected to
        // exit.
        Host.press(canvas, Host.UP);
        Host.press(canvas, Host.FIRE);
        assertEnded(midlet);
    }

    @Test
    public void quitOnThePauseMenuEndsTheMidlet() throws InterruptedException {
        Shooter midlet = Host.start();
        GameCanvas canvas = new GameCanvas(midlet);
        Host.press(canvas, Host.FIRE);
        Host.press(canvas, Host.STAR);
        Host.press(canvas, Host.UP);
        Host.press(canvas, Host.FIRE);
        assertEnded(midlet);
    }
}
