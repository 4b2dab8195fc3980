/*
 * Drives the sprite classes directly, without a canvas, to pin the numeric rules behind
 * collisions, the bat's attack, the boss's hit phases and the spirit's death. The emulator host is
 * started once so the classes can run. A spare 128 x 96 image supplies the Graphics that paint
 * calls need, since some of these rules advance only as frames are painted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the game's jobs rest on. */
public class RulesTest {

    static Graphics graphics;

    @BeforeClass
    public static void startHost() throws InterruptedException {
        Host.start();
        graphics = Image.createImage(128, 96).getGraphics();
    }

    @Test
    public void shotsHitAndTheCatOverlapsWithinTheirRanges() {
        Sprite shot = new Sprite();
        // With the shot at 50,50, a box whose left edge is at 57 still counts and one at 58 does
        // not. A top edge of 55 counts and 56 does not, and a 12-wide box at 38 ends at 50 and
        // misses.
        shot.init(50, 50, 0, 0, 0, 0);
        assertTrue(shot.hits(45, 45, 12, 11));  // inside the box
        assertTrue(shot.hits(57, 50, 12, 11));  // left of it, within 8
        assertFalse(shot.hits(58, 50, 12, 11));
        assertTrue(shot.hits(50, 55, 12, 11));  // above it, within 6
        assertFalse(shot.hits(50, 56, 12, 11));
        assertFalse(shot.hits(38, 50, 12, 11)); // right of it

        // With the cat at 50,50, a 13 x 13 box counts at 67,66 but not at x 68 or y 67. At x 37
        // the box ends at 50 and does not overlap.
        Player cat = new Player(128, 96);
        cat.setPosition(50, 50);
        assertTrue(cat.overlaps(67, 66, 13, 13)); // the cat's 18 x 17 reaches it
        assertFalse(cat.overlaps(68, 50, 13, 13));
        assertFalse(cat.overlaps(50, 67, 13, 13));
        assertFalse(cat.overlaps(37, 50, 13, 13));
    }

    @Test
    public void aBatClosesInStrikesOnceAndBacksOff() {
        Bat bat = new Bat(128, 96);
        bat.spawn();
        bat.setPosition(50, 50);
        // With the target 30 pixels to the right, the bat steps one pixel toward it, from 50 to
        // 51, and does not strike. At 10 pixels away it strikes, and its next chase steps it one
        // pixel back, from 70 to 69.
        assertFalse(bat.chase(80, 50, -100, -100, 0, 0));
        assertEquals(51, bat.x);
        bat.setPosition(70, 50);
        assertTrue(bat.chase(80, 50, -100, -100, 0, 0));
        assertTrue(bat.showPower);
        // countdownTurn gives 1 after the strike and 0 after the following chase.
        assertEquals(1, bat.countdownTurn());
        assertFalse(bat.chase(80, 50, -100, -100, 0, 0));
        assertEquals(69, bat.x);
        assertEquals(0, bat.countdownTurn());
    }

    @Test
    public void theBossIsHitThenVanishesAndDies() {
        VampireBoss boss = new VampireBoss(128, 96);
        // Health 55 gives the charging mode and a plain hit; health 49 gives the dash mode and the
        // hit by fire.
        boss.health = 55;
        boss.tickTock();
        assertEquals(boss.charging, boss.hitMode);
        assertTrue(boss.hit);
        assertFalse(boss.hitByFire);
        boss.health = 49;
        boss.tickTock();
        assertEquals(boss.dash, boss.hitMode);
        assertTrue(boss.hitByFire);
        // Fourteen paints are enough for the boss to vanish and set its minions active.
        for (int i = 0; i < 14; i++)
            boss.paint(graphics);
        assertFalse(boss.state);
        assertTrue(boss.minionsActive);

        boss = new VampireBoss(128, 96);
        // At health 1 the tick is expected to end in death, not the hit by fire, with the move
        // switched to hatting.
        boss.health = 1;
        boss.tickTock();
        assertFalse(boss.hitByFire);
        assertTrue(boss.checkDeath());
        assertSame(boss.hatting, boss.move);
    }

    @Test
    public void aShotSpiritBlinksAndIsGone() {
        Spirit spirit = new Spirit(128, 96);
        // After a reset the spirit is not dead. One tick starts its dying frame, the first paint
        // hides it, and fifteen more paints leave state at -1.
        spirit.setPosition(50, 50);
        spirit.reset();
        assertFalse(spirit.checkDeath());
        spirit.tickTock();
        assertSame(spirit.dyingFrame, spirit.move);
        spirit.paint(graphics);
        assertFalse(spirit.display);
        for (int i = 0; i < 15; i++)
            spirit.paint(graphics);
        assertEquals(-1, spirit.state);
    }
}
