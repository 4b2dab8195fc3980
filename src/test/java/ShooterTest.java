/*
 * Plays the game through its MIDlet in the emulator host, one test per job: menus, moving and
 * scoring, stages up to the boss, pickups, pausing, game over and the kept best score. The MIDlet
 * starts once, and Host stops its timer. Each test therefore builds a fresh GameCanvas on that
 * MIDlet and advances it with key presses and frames. Tests set score, stage, lives, health or
 * positions directly to reach a case quickly, and look for colours on the painted screen to
 * confirm what was drawn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The game's jobs, through the Shooter MIDlet in MicroEmulator's windowless host. */
public class ShooterTest {

    /**
     * RGB values without alpha, as Host.shows compares them: the orange pickup, the ring pickup,
     * and the gauge expected on a frame where a bat reaches the immune cat.
     */
    static final int ORANGE = 0xff8c00, RING = 0xe6e678, GAUGE = 0xd387a3;

    static Shooter midlet;

    @BeforeClass
    public static void startMidlet() throws InterruptedException {
        midlet = Host.start();
    }

    /** A canvas as the MIDlet makes it at its start, taken from the menu into play. */
    static GameCanvas playing() {
        // A fresh canvas starts on the main menu, and entry 0 is expected to start play.
        GameCanvas canvas = new GameCanvas(midlet);
        Host.choose(canvas, 0);
        assertEquals(canvas.statePlay, canvas.state.gameState);
        return canvas;
    }

    @Test
    public void startsOnTheMainMenuAndFireStartsPlay() {
        // Uses the canvas the MIDlet itself made and showed, so the real start state is checked.
        // With the timer stopped, updateGame is called by hand and serviceRepaints flushes the
        // pending paint.
        GameCanvas canvas = midlet.canvas;
        assertTrue(canvas.isShown());
        assertEquals(canvas.stateMenu, canvas.state.gameState);
        canvas.keyPressed(Host.FIRE);
        canvas.updateGame();
        canvas.serviceRepaints();
        canvas.keyReleased(Host.FIRE);
        assertEquals(canvas.statePlay, canvas.state.gameState);
    }

    @Test
    public void menuCursorWrapsAndChooses() {
        GameCanvas canvas = new GameCanvas(midlet);
        Host.press(canvas, Host.UP);
        // UP from entry 0 wraps to the last entry, 5, and DOWN wraps back to 0.
        assertEquals(5, canvas.menuIndex);
        Host.press(canvas, Host.DOWN);
        assertEquals(0, canvas.menuIndex);
        Host.choose(canvas, 1);
        // Entry 1 opens state 5; from there SOFT_LEFT, DOWN and SOFT_RIGHT are expected to reach
        // state 8.
        assertEquals(5, canvas.state.gameState);
        Host.press(canvas, Host.SOFT_LEFT);
        Host.press(canvas, Host.DOWN);
        Host.press(canvas, Host.SOFT_RIGHT);
        assertEquals(8, canvas.state.gameState);
    }

    @Test
    public void catMovesShootsScoresAndIsStruck() {
        GameCanvas canvas = playing();
        Player cat = canvas.player;
        int x = cat.x;
        Host.press(canvas, Host.RIGHT);
        assertTrue(cat.x > x);

        Bat bat = canvas.hunters[0];
        bat.spawn();
        // The bat sits 25 pixels right of the cat and 3 down. FIRE is held for up to six frames,
        // stopping once the score moves, and the downed bat is worth 100.
        bat.setPosition(cat.x + 25, cat.y + 3);
        canvas.keyPressed(Host.FIRE);
        for (int i = 0; i < 6 && canvas.score == 0; i++)
            Host.frame(canvas);
        canvas.keyReleased(Host.FIRE);
        assertEquals(100, canvas.score);

        // A bat placed on the cat costs one of its three lives within three frames.
        bat.spawn();
        bat.setPosition(cat.x, cat.y);
        Host.frames(canvas, 3);
        assertEquals(2, cat.lives);
    }

    @Test
    public void stagesGoFromBatsToSpiritsToTheBossAndOn() {
        GameCanvas canvas = playing();
        // An actionCount of 39 is expected to end stage 1 within 20 frames. Twenty-five more
        // frames end the stage intro and bring the first drifter to life.
        canvas.actionCount = 39;
        for (int i = 0; i < 20 && canvas.state.stage == 1; i++)
            Host.frame(canvas);
        assertEquals(2, canvas.state.stage);
        Host.frames(canvas, 25);
        assertFalse(canvas.stageIntro);
        assertTrue(canvas.drifters[0].state > 0);

        canvas.actionCount = 39;
        for (int i = 0; i < 20 && canvas.state.stage == 2; i++)
            Host.frame(canvas);
        assertEquals(3, canvas.state.stage);
        VampireBoss boss = canvas.boss;
        assertEquals(60, boss.health);
        canvas.player.immune = true; // the ring keeps the cat alive while the test works on the boss

        // one shot on the boss counts once
        Host.frames(canvas, 25);
        // One update, a shot set directly on the boss, then one paint. The asserts follow the
        // paint alone, so the hit is expected to be scored while painting: 1 health lost and 50
        // points gained.
        canvas.updateGame();
        canvas.bullets[0].init(boss.x, boss.y, 0, 0, 0, 0);
        int score = canvas.score;
        canvas.paint(Host.screen.getGraphics());
        assertEquals(59, boss.health);
        assertEquals(score + 50, canvas.score);

        // a shot that takes the boss to 48 makes it vanish and call its bats
        boss.health = 49;
        // Ticking at 49 starts the vanish, and 40 frames later the boss is hidden with three
        // minions out at 2 life each. Two decays clear each minion, and two frames later the boss
        // is back with its minions gone.
        boss.tickTock();
        Host.frames(canvas, 40);
        assertFalse(boss.state);
        assertTrue(boss.minionsActive);
        for (int i = 0; i < 3; i++) {
            assertEquals(2, boss.minions[i].life);
            boss.minions[i].decayLife();
            boss.minions[i].decayLife();
        }
        Host.frames(canvas, 2);
        assertTrue(boss.state);
        assertFalse(boss.minionsActive);

        // At health 1 a tick ends the boss, and one FIRE press is expected to reach stage 4.
        boss.health = 1;
        boss.tickTock();
        Host.press(canvas, Host.FIRE);
        assertEquals(4, canvas.state.stage);
    }

    @Test
    public void orangeGivesALifeAndRingGivesImmunity() {
        GameCanvas canvas = playing();
        Player cat = canvas.player;
        Fish items = canvas.state;
        // Reaching 2000 points brings out the orange. The cat is moved to the far side first, so
        // that the orange is painted before it is taken: with the orange at 30,20 the cat goes to
        // 100,70. Then it is moved onto the orange.
        canvas.score = 2000;
        canvas.updateGame();
        cat.setPosition(items.fishX < 57 ? 100 : 5, items.fishY < 43 ? 70 : 8);
        canvas.paint(Host.screen.getGraphics());
        assertTrue(Host.shows(Host.screen, ORANGE));
        cat.setPosition(items.fishX, items.fishY);
        Host.frame(canvas);
        // Three lives plus the orange make 4.
        assertEquals(4, cat.lives);
        assertFalse(items.showFish);

        // At 3500 the ring appears in the same way, and taking it makes the cat immune.
        canvas.score = 3500;
        canvas.updateGame();
        cat.setPosition(items.crossX < 57 ? 100 : 5, items.crossY < 43 ? 70 : 8);
        canvas.paint(Host.screen.getGraphics());
        assertTrue(Host.shows(Host.screen, RING));
        cat.setPosition(items.crossX, items.crossY);
        Host.frame(canvas);
        assertTrue(cat.immune);
        Bat bat = canvas.hunters[0];
        bat.spawn();
        bat.setPosition(cat.x, cat.y);
        assertTrue(Host.shows(Host.frame(canvas), GAUGE));

        // at 9 lives an orange gives 500 points
        cat.lives = 9;
        // A score of 4000 brings the orange back. Taken at 9 lives it turns 4000 into 4500, and
        // the bat on the immune cat costs no life.
        canvas.score = 4000;
        Host.frame(canvas);
        cat.setPosition(items.fishX, items.fishY);
        bat.setPosition(cat.x, cat.y);
        Host.frame(canvas);
        assertEquals(4500, canvas.score);
        // After these 147 frames immunity still holds; the next frame ends it, which pins how long
        // the ring lasts.
        Host.frames(canvas, 147);
        assertTrue(cat.immune);
        assertEquals(9, cat.lives);
        Host.frame(canvas);
        assertFalse(cat.immune);
    }

    @Test
    public void starPausesAndThePauseMenuResumesOrLeaves() {
        GameCanvas canvas = playing();
        // STAR pauses into state 10, and FIRE on the pause menu resumes play.
        Host.press(canvas, Host.STAR);
        assertEquals(10, canvas.state.gameState);
        Host.press(canvas, Host.FIRE);
        assertEquals(canvas.statePlay, canvas.state.gameState);
        // Progress is set here so that leaving by the pause menu's second entry, then choosing
        // Play, can be shown to reset score, stage and actionCount.
        canvas.score = 500;
        canvas.state.stage = 2;
        canvas.actionCount = 35;
        Host.press(canvas, Host.STAR);
        Host.press(canvas, Host.DOWN);
        Host.press(canvas, Host.FIRE);
        assertEquals(canvas.stateMenu, canvas.state.gameState);
        // Play then starts a new game
        Host.press(canvas, Host.FIRE);
        assertEquals(0, canvas.score);
        assertEquals(1, canvas.state.stage);
        assertEquals(0, canvas.actionCount);
    }

    @Test
    public void gameOverOffersToPlayAgain() {
        GameCanvas canvas = playing();
        // With one life and a bat on the cat, play ends within four frames.
        canvas.player.lives = 1;
        canvas.score = 300;
        Bat bat = canvas.hunters[0];
        bat.spawn();
        bat.setPosition(canvas.player.x, canvas.player.y);
        for (int i = 0; i < 4 && canvas.state.gameState == canvas.statePlay; i++)
            Host.frame(canvas);
        assertEquals(canvas.stateGameOver, canvas.state.gameState);
        Host.press(canvas, Host.FIRE); // still "Game Over"
        assertEquals(canvas.stateGameOver, canvas.state.gameState);
        // After 30 frames the Play Again prompt takes FIRE, and Yes restores 3 lives and a score
        // of 0.
        Host.frames(canvas, 30);
        Host.press(canvas, Host.FIRE); // "Play Again?" Yes
        assertEquals(canvas.statePlay, canvas.state.gameState);
        assertEquals(3, canvas.player.lives);
        assertEquals(0, canvas.score);

        canvas.player.lives = 0;
        // With lives at 0, 31 frames are expected to reach the prompt again. RIGHT moves to No,
        // which returns to the main menu.
        Host.frames(canvas, 31);
        Host.press(canvas, Host.RIGHT);
        Host.press(canvas, Host.FIRE); // No
        assertEquals(canvas.stateMenu, canvas.state.gameState);
    }

    @Test
    public void infoScreensGoBackToTheMenu() {
        GameCanvas canvas = new GameCanvas(midlet);
        // Entry 1 opens state 5, which SOFT_RIGHT pages on to state 9 and SOFT_LEFT pages back.
        // SOFT_LEFT on the first page, or SOFT_RIGHT on the second, returns to the menu.
        Host.choose(canvas, 1);
        Host.press(canvas, Host.SOFT_RIGHT);
        assertEquals(9, canvas.state.gameState);
        Host.press(canvas, Host.SOFT_LEFT);
        assertEquals(5, canvas.state.gameState);
        Host.press(canvas, Host.SOFT_LEFT);
        assertEquals(canvas.stateMenu, canvas.state.gameState);
        Host.choose(canvas, 1);
        Host.press(canvas, Host.SOFT_RIGHT);
        Host.press(canvas, Host.SOFT_RIGHT);
        assertEquals(canvas.stateMenu, canvas.state.gameState);
        // Entries 2, 3 and 4 open states 8, 6 and 7, and SOFT_RIGHT leaves each one.
        for (int entry = 2; entry <= 4; entry++) {
            Host.choose(canvas, entry);
            assertEquals(new int[] {8, 6, 7}[entry - 2], canvas.state.gameState);
            Host.press(canvas, Host.SOFT_RIGHT);
            assertEquals(canvas.stateMenu, canvas.state.gameState);
        }
    }

    @Test
    public void bestScoreIsKeptAfterARestart() {
        // A score past 32767 and a later, lower score each run for a frame in separate games.
        // Entry 2 on a third canvas is expected to report 40000, so the best score is kept, not
        // the latest.
        GameCanvas canvas = playing();
        canvas.score = 40000; // past a short's range
        Host.frame(canvas);
        GameCanvas restarted = playing();
        restarted.score = 100;
        Host.frame(restarted);
        GameCanvas again = new GameCanvas(midlet);
        Host.choose(again, 2);
        Host.frame(again);
        assertEquals(40000, again.highScore);
    }
}
