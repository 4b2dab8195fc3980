import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps high scores in the RMS record store "highscore", one record per score in the form
 * name~score.
 */
public class HighScore extends MIDlet {

    final static String STORE_NAME = "highscore";
    private RecordStore store = null;

    /**
     * Parsing uses lastIndexOf("~"), so a name that itself contains '~' still reads back its
     * score. On a store error the score is only printed, not saved.
     */
    public void saveScore(String name, int score) {
        try {
            // open the record store, creating it if it does not exist   
            store = RecordStore.openRecordStore(STORE_NAME, true);
            StringBuffer strBuff = new StringBuffer();
            strBuff.append(name);
            strBuff.append("~");
            strBuff.append(score);
            String scoreString = strBuff.toString();
            // Encoded with the platform default charset. loadScores decodes with the same default.
            byte[] rec = scoreString.getBytes();
            store.addRecord(rec, 0, rec.length);
            store.closeRecordStore();
        } catch (RecordStoreException rse) {
            System.out.println(rse);
        }
    }

    public String[] loadScores() {
        int numberEntries;
        try {
            // open the record store, creating it if it does not exist   
            store = RecordStore.openRecordStore(STORE_NAME, true);
            // RMS record IDs start at 1, so the next ID minus one is the number of records added
            // since the store was created.
            numberEntries = store.getNextRecordID() - 1;
            store.closeRecordStore();
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            String[] failed = new String[1];
            failed[0] = "failed to connect to the RMS";
            return failed;
        }
        System.out.println("numberEntries:" + numberEntries);
        String[] scoreList = new String[numberEntries];

        if (numberEntries > 0) {
            scoreList[0] = STORE_NAME;
        }

        // Only read back the scores if there is something to look at
        if (numberEntries < 1) {
            return scoreList;
        }
        try {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            int counter = 0;
            // nextRecordId is one too large as it is used to create a new 
            // entry so there!                  
            RecordEnumeration enumeration = store.enumerateRecords(null,
                    null, false);
            // Enumeration order is not defined, so the list is ordered by sortScores afterwards.
            while (enumeration.hasNextElement()) {
                scoreList[counter] = new String(enumeration.nextRecord());
                counter++;
            }
            store.closeRecordStore();
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            String[] failed = new String[1];
            failed[0] = "failed to read the RMS";
            return failed;
        }
        return sortScores(scoreList);
    }

    /**
     * Selection sort, highest first, O(n squared). With >=, the last of several equal scores is
     * picked first. Each picked value is set to Integer.MIN_VALUE. Example: a~5, b~9, c~5 gives
     * b~9, c~5, a~5. A null entry, or text after the last '~' that is not a number, throws.
     */
    private String[] sortScores(String[] scores) {
        // Create an array for the scores to sort into
        String[] sortedScores = new String[scores.length];

        // Store the numeric values of the scores here
        int[] numericScore = new int[scores.length];

        // Extract the score number from the string
        for (int i = 0; i < scores.length; i++) {
            // We use the lastIndexOf method to strip away the string 
            // element
            int tildeIndex = scores[i].lastIndexOf("~");
            String tempString = scores[i].substring(tildeIndex + 1, scores[i].length());
            numericScore[i] = Integer.parseInt(tempString);
        }
        // Sort the values, highest first
        int highest = 0;
        int element = 0;
        for (int j = 0; j < scores.length; j++) {
            highest = numericScore[j];
            for (int k = 0; k < scores.length; k++) {
                if (numericScore[k] >= highest) {
                    highest = numericScore[k];
                    element = k;
                }
            }
            // Place the highest score into the sorted
            // array and set it's value to the lowest int
            // so it cant be picked again
            sortedScores[j] = scores[element];
            numericScore[element] = Integer.MIN_VALUE;
        }
        return sortedScores;
    }

    /**
     * Debug helper. It returns only the character column, starting with a space, with bytes
     * outside the printable test shown as '.'. A zero length returns an error message instead.
     */
    private String hexDump(byte[] b, int length, int width) {
        // This method is used for debugging

        String hex = " ";
        if (length == 0) {
            return "Failed accessing RMS";
        }

        StringBuffer line = new StringBuffer();
        StringBuffer chars = new StringBuffer();
        int pos = 0;
        line.setLength(0);
        chars.setLength(0);

        for (int i = 0; i < length; i++) {
            int ch = b[i] & 0xff;
            if (ch < 0x10) {
                line.append('0');
            }
            line.append(Integer.toHexString(ch));
            line.append(' ');

            if ((ch >= '!' && ch <= '}') || Character.isDigit((char) ch) || Character.isLowerCase((char) ch) || Character.isUpperCase((char) ch)) {
                chars.append((char) ch);
            } else {
                chars.append('.');
            }

            if (++pos >= width || i == length - 1) {
                while (pos++ < width) {
                    line.append("   ");
                }
                line.append(' ');

                line.append(chars.toString());
                System.out.println(chars.toString());
                hex += chars.toString();
                line.setLength(0);
                chars.setLength(0);
                pos = 0;
            }
        }
        return hex;
    }

    private int compareBytes(byte[] a, byte[] b) {
        String sa, sb;
        sa = new String(a);
        sb = new String(b);
        // Compares the decoded strings and reduces the result to -1, 0 or 1.
        return (sa.compareTo(sb) > 0) ? 1 : (sa.compareTo(sb) == 0) ? 0 : -1;
    }

    /**
     *   Returns the Authors name
     */
    public String getAuthor() {
        return "Robin";
    }

    /**
     * Clears existing high scores
     */
    public void clearScores() {
        // Every exception is swallowed, including when the store does not exist yet.
        try {
            RecordStore.deleteRecordStore(STORE_NAME);
        } catch (Exception e) {
        }
        return;
    }

    public HighScore() {
    }

    public void startApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void pauseApp() {
    }
}
