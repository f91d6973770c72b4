/*
 * Checks the local top-score table that ScoreTable keeps in static arrays and a record store: a
 * new best score asks a name and is inserted in order, a score that beats none skips the name box,
 * and with file-backed storage the table survives a restart of the MIDlet.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Test;

public class ScoreTest {
    private static void openTopScore(Phone phone) {
        // Three DOWNs move from item 0 to Top Score, item 3.
        phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        Phone.waitFor("Top Score", () -> phone.menu.selection == 3);
        phone.pressFor("topscore", Phone.FIRE);
    }

    @Test
    public void newBestScoreTakesANameAndShowsInOrderInTopScore() {
        Phone phone = new Phone();
        ScoreTable.writeScores(new String[] {"BOB", "CAT", "", "", "", ""}, new int[] {100, 10, 0, 0, 0, 0});
        phone.finishGame(true);
        phone.enterName("ACE");
        phone.waitForMenu("wannacompete");
        phone.pressFor("menu", Phone.RIGHT_SOFT);
        openTopScore(phone);
        // ACE's 30 goes between 100 and 10, and CAT and the blanks shift down one slot.
        assertArrayEquals(new String[] {"BOB", "ACE", "CAT", "", "", ""}, ScoreTable.names);
        assertArrayEquals(new int[] {100, 30, 10, 0, 0, 0}, ScoreTable.scores);
        phone.stop();
    }

    @Test
    public void scoreThatBeatsNoneGoesStraightToTheCompeteQuestion() {
        Phone phone = new Phone();
        String[] names = {"A", "B", "C", "D", "E", ""};
        int[] scores = {90, 80, 70, 60, 50, 0};
        ScoreTable.writeScores(names, scores);
        phone.finishGame(true);
        phone.waitForMenu("wannacompete");
        // Reading back from storage shows the stored table, not only the arrays, was left
        // unchanged.
        ScoreTable.readScores(ScoreTable.names, ScoreTable.scores);
        assertArrayEquals(names, ScoreTable.names);
        assertArrayEquals(scores, ScoreTable.scores);
        phone.stop();
    }

    @Test
    public void tableOutlivesARestart() throws Exception {
        Phone phone = new Phone("--rms", "file");
        try {
            // With file storage the record store outlives a test run, so it is removed first.
            RecordStore.deleteRecordStore("scores"); // left by an earlier run
        } catch (RecordStoreNotFoundException e) {
        }
        phone.set(() -> {
            phone.game.savedScore = 77;
            phone.game.submitScore();
        });
        phone.enterName("KEEP");
        phone.stop();
        // ScoreTable's arrays are static and shared by both phones, so clearing slot 0 makes the
        // checks below prove the table was read back from the record store.
        ScoreTable.names[0] = "";
        ScoreTable.scores[0] = 0;

        Phone again = new Phone("--rms", "file");
        again.toMenu();
        openTopScore(again);
        assertEquals("KEEP", ScoreTable.names[0]);
        assertEquals(77, ScoreTable.scores[0]);
        assertSame(again.menu, again.current());
        again.stop();
    }
}
