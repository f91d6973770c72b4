/*
 * Keeps the best-score table in static arrays and mirrors it to record 1 of the "scores" record
 * store, as name and score pairs in slot order. readScores fills the arrays at startup, and sort
 * orders them by descending score with an insertion sort. writeScores serializes all six pairs
 * back as one record.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

//Local table of best scores: five shown, and a sixth slot where a new entry goes before the sort
public final class ScoreTable
{
    static String names[] = new String[6];
    static int scores[] = new int[6];

    // Reads the table from the record store; slots that were never stored hold an empty name and 0
    static void readScores(String[] names, int[] scores)
    {
        // Resetting first means an empty store yields blanks, and a read that fails part-way keeps
        // the pairs read so far with blanks after them.
        for (int i = 0; i < scores.length; i++)
        {
            names[i] = "";
            scores[i] = 0;
        }
        try
        {
            RecordStore store = RecordStore.openRecordStore("scores", true);
            // A newly created store has no records; otherwise record 1 holds the whole table.
            if (store.getNumRecords() > 0)
            {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                for (int i = 0; i < scores.length; i++)
                {
                    names[i] = in.readUTF();
                    scores[i] = in.readInt();
                }
            }
            store.closeRecordStore();
        } catch (Exception ex)
        {
            System.out.println("Scores not read " + ex);
        }
    }

    static void writeScores(String[] names, int[] scores)
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < scores.length; i++)
            {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("scores", true);
            // Replacing record 1 keeps the store at a single record; addRecord runs only on the
            // first save, when the new record gets id 1.
            if (store.getNumRecords() > 0)
            {
                store.setRecord(1, record, 0, record.length);
            } else
            {
                store.addRecord(record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (Exception ex)
        {
            System.out.println("Scores not stored " + ex);
        }
    }

    // Best first; entries with equal scores keep their order
    static void sort(String[] names, int[] scores)
    {
        for (int i = 1; i < scores.length; i++)
        {
            // Each entry moves left past every strictly lower score. For example, scores
            // 50,40,30,20,10 with 35 in slot 5 move 35 past 10, 20 and 30, stop at 40, and give
            // 50,40,35,30,20,10.
            for (int j = i; j > 0 && scores[j] > scores[j - 1]; j--)
            {
                int score = scores[j];
                scores[j] = scores[j - 1];
                scores[j - 1] = score;
                String name = names[j];
                names[j] = names[j - 1];
                names[j - 1] = name;
            }
        }
    }
}
