//Fetches the global scorecard from the score server and shows it, a name and a score a row
public final class GlobalScoreScreen extends CountryResultScreen
{
    GlobalScoreScreen(Terrorlympics2_M2 midlet)
    {
        super(midlet);
        title = "Global Scorecard";
        new Thread(this).start();
    }
}
