import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The game's jobs, through the Shooter MIDlet in MicroEmulator's windowless host. */
public class ShooterTest {

    static Shooter midlet;

    @BeforeClass
    public static void startMidlet() throws InterruptedException {
        midlet = Host.start();
    }

    @Test
    public void startsOnTheMainMenuAndFireStartsPlay() {
        GameCanvas canvas = midlet.canvas;
        assertTrue(canvas.isShown());
        assertEquals(canvas.stateMenu, canvas.state.crossSpeed);
        canvas.keyPressed(Host.FIRE);
        canvas.updateGame();
        canvas.serviceRepaints();
        canvas.keyReleased(Host.FIRE);
        assertEquals(canvas.statePlay, canvas.state.crossSpeed);
    }
}
