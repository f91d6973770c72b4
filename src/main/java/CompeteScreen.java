import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

//Takes the name for the global scorecard, then opens the country picker
public final class CompeteScreen extends ScoreScreen
{
    CompeteScreen(Terrorlympics2_M2 midlet)
    {
        super(midlet);
    }

    public void commandAction(Command command, Displayable displayable)
    {
        midlet.menu.state = "setcountry";
        midlet.display.setCurrent(midlet.menu);
    }
}
