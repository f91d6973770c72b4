/*
 * Posts the player's name, saved score and country to the URL in the Score-Server application
 * property on a background thread, or makes a plain request when no entry is set, then shows each
 * reply line on the ranks panel. start builds the entry and then launches run; a subclass that
 * only starts the thread leaves entry null and so reads the server's list instead. run swaps in
 * the finished list in one assignment, and paint draws whatever list is current, beginning with
 * "Connecting...". The listed keys return to the main menu.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//Sends the finished game's score to the score server and shows the ranks that come back
public class CountryResultScreen extends Canvas implements Runnable
{
    Terrorlympics2_M2 midlet;
    String title = "Your Rank";
    String entry; //Name, score and country, one a line; null asks for the top entries
    Vector lines = new Vector();

    CountryResultScreen(Terrorlympics2_M2 midlet)
    {
        this.midlet = midlet;
        // Shown until run replaces the whole list.
        lines.addElement("Connecting...");
    }

    final void start()
    {
        // Must be set before the thread starts, since run reads entry when it begins. Example:
        // "ZED\n0\nIndonesia\n", each field ending in a newline.
        entry = midlet.competeScreen.getString() + "\n" + midlet.gameCanvas.savedScore + "\n" + midlet.country + "\n";
        new Thread(this).start();
    }

    // The server answers the lines to show, one a line
    public final void run()
    {
        Vector reply = new Vector();
        HttpConnection connection = null;
        try
        {
            connection = (HttpConnection) Connector.open(midlet.getAppProperty("Score-Server"));
            if (entry != null)
            {
                // Only posting changes the method; with entry null the connection keeps its
                // default method.
                connection.setRequestMethod(HttpConnection.POST);
                OutputStream out = connection.openOutputStream();
                out.write(entry.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read())
            {
                bytes.write(b);
            }
            in.close();
            String text = new String(bytes.toByteArray(), "UTF-8");
            // Only text ended by a newline becomes a line: "A\nB\n" gives A and B, "A\nB" gives
            // only A, and an empty body leaves the list empty.
            for (int start = 0, end; (end = text.indexOf('\n', start)) != -1; start = end + 1)
            {
                reply.addElement(text.substring(start, end));
            }
        } catch (Exception ex)
        {
            System.out.println("Network failed " + ex);
            reply.addElement("Network failed");
        }
        try
        {
            // connection is still null if open failed; the exception that follows is swallowed
            // here like any close failure.
            connection.close();
        } catch (Exception ex)
        {
        }
        // Assigned after all reading ends, so paint sees either the old list or the complete new
        // one.
        lines = reply;
    }

    public final void paint(Graphics graphics)
    {
        GameCanvas canvas = midlet.gameCanvas;
        try
        {
            // Background and panel images live on GameCanvas and are loaded here only if they are
            // not loaded yet.
            if (canvas.backgroundImage == null)
                canvas.backgroundImage = Image.createImage("/intro/levelscreen1.png");
            if (canvas.panelImage == null)
                canvas.panelImage = Image.createImage("/intro/levelscreen.png");
        } catch (Exception e) { }
        graphics.drawImage(canvas.backgroundImage, 88, 102, Graphics.HCENTER | Graphics.VCENTER);
        graphics.drawImage(canvas.panelImage, 88, 102, Graphics.HCENTER | Graphics.VCENTER);
        TextRenderer.drawText(graphics, title, 88, 35, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.highlightFont);
        for (int i = 0; i < lines.size(); i++)
        {
            GameCanvas.fontRenderer.drawText(graphics, (String) lines.elementAt(i), 93, 60 + (i * 15), Graphics.TOP | Graphics.LEFT, canvas.descrFont);
        }
        TextRenderer.drawText(graphics, "Back", 146, 194, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
        graphics.setClip(0, 0, 176, 208);
    }

    public final void keyPressed(int key)
    {
        switch (key)
        {
            // -7 is the right soft key that Phone presses to leave; all four cases lead back to
            // the menu state.
            case -22:
            case 22:
            case KEY_POUND:
            case -7:
                midlet.menu.state = "menu";
                midlet.display.setCurrent(midlet.menu);
                break;
        }
    }
}
