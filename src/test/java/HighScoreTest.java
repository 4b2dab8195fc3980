/*
 * Saves, lists and clears scores through one HighScore, made once after the emulator host starts.
 * Each test clears first, so entries left by the other test or by earlier runs cannot change the
 * expected lists.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** HighScore's calls, run inside MicroEmulator. */
public class HighScoreTest {

    static HighScore scores;

    @BeforeClass
    public static void startHost() throws InterruptedException {
        Host.start();
        scores = new HighScore();
    }

    @Test
    public void savesListsHighestFirstAndClears() {
        scores.clearScores();
        scores.saveScore("ann", 300);
        scores.saveScore("bob", 1200);
        scores.saveScore("cy", 50);
        // Entries come back as name~score strings ordered by score, not by the order they were
        // saved in.
        assertArrayEquals(new String[] {"bob~1200", "ann~300", "cy~50"}, scores.loadScores());
        scores.clearScores();
        assertArrayEquals(new String[0], scores.loadScores());
    }

    @Test
    public void aZeroScoreIsListedOnce() {
        scores.clearScores();
        scores.saveScore("bob", 5);
        scores.saveScore("ann", 0);
        // A zero score is expected once, after the higher score.
        assertArrayEquals(new String[] {"bob~5", "ann~0"}, scores.loadScores());
    }
}
