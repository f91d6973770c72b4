/*
 * A text box takes a name of at most eight characters. On OK, the name and the game canvas's saved
 * score go into the table's spare sixth slot, and the table is re-sorted and saved. The menu then
 * switches to the compete question.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

//Takes the name for a new best score, then asks whether to compete
public class ScoreScreen extends TextBox implements CommandListener
{
    Terrorlympics2_M2 midlet;

    ScoreScreen(Terrorlympics2_M2 midlet)
    {
        super("Enter your name", "", 8, TextField.ANY);
        this.midlet = midlet;
        addCommand(new Command("OK", Command.OK, 1));
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable)
    {
        // After the sort, the lowest of the six entries ends up back in slot 5, outside the five
        // shown.
        ScoreTable.names[5] = getString();
        ScoreTable.scores[5] = midlet.gameCanvas.savedScore;
        ScoreTable.sort(ScoreTable.names, ScoreTable.scores);
        ScoreTable.writeScores(ScoreTable.names, ScoreTable.scores);
        midlet.menu.state = "wannacompete";
        midlet.display.setCurrent(midlet.menu);
    }
}
