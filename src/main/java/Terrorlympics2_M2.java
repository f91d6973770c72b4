/*
 * On first start the MIDlet loads the splash and title images, prepares the intro MIDI player,
 * builds the game canvas and menu, loads the saved scores and shows the menu. Every start launches
 * a ticker thread that repaints whichever canvas is current every 60 ms. Pause and destroy clear
 * the ticker field, which the loop checks, so the thread ends after its current sleep; destroyApp
 * also closes the player.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

//Terrorlympics 2 (Terrorist Hopscotch)
public class Terrorlympics2_M2 extends MIDlet implements Runnable
{
    Display display;
    GameCanvas gameCanvas; //Story, champion choice and the board
    GameScreen menu; //Loading, intro, menus and text screens
    ScoreScreen scoreScreen;
    GlobalScoreScreen globalScoreScreen;
    CompeteScreen competeScreen;
    CountryResultScreen countryResultScreen;
    String country; //Country picked for the global scorecard
    Image splashImage, titleImage; //Drawn by the loading screen
    Image cachedImages[] = new Image[4];
    InputStream soundStream; //Intro music
    Player player;
    Thread ticker; //Repaints the current canvas

    public Terrorlympics2_M2()
    {
        display = Display.getDisplay(this);
    }

    public void startApp()
    {
        // menu is null only before the first start, so a resume after pause skips loading and
        // keeps the current screen.
        if (menu == null)
        {
            // A missing resource or an unsupported MIDI format leaves the remaining fields unset,
            // and startup goes on.
            try
            {
                splashImage = Image.createImage("/splash.png");
                titleImage = Image.createImage("/title.png");
                soundStream = getClass().getResourceAsStream("/intro.mid");
                player = Manager.createPlayer(soundStream, "audio/midi");
                player.realize();
                player.prefetch();
            } catch (Exception ex)
            {
                System.out.println("Exception caught " + ex);
            }
            gameCanvas = new GameCanvas(this);
            menu = new GameScreen(this);
            // Loaded before the menu appears, so later score screens sort and save the stored
            // table rather than an empty one.
            ScoreTable.readScores(ScoreTable.names, ScoreTable.scores);
            display.setCurrent(menu);
        }
        // Each start makes a new thread; any older ticker sees the field changed and leaves its
        // loop.
        ticker = new Thread(this);
        ticker.start();
    }

    public void pauseApp()
    {
        ticker = null;
    }

    public void destroyApp(boolean unconditional)
    {
        ticker = null;
        if (player != null)
        {
            player.close();
        }
    }

    // Both canvases run their logic in paint(), so the current one is repainted every frame
    public void run()
    {
        // The identity check is the stop signal: setting ticker to null or to another thread ends
        // this loop.
        while (ticker == Thread.currentThread())
        {
            Displayable current = display.getCurrent();
            if (current instanceof Canvas)
            {
                ((Canvas) current).repaint();
            }
            try
            {
                // 60 ms per frame gives about 16 repaints a second.
                Thread.sleep(60);
            } catch (InterruptedException ex)
            {
            }
        }
    }
}
