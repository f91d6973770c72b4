import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//Draws menu text through the proportional bitmap font
public final class TextRenderer
{
    static Image normalFont;
    static Image highlightFont;

    static void init()
    {
        try
        {
            normalFont=Image.createImage("/MenuFont.png");
            highlightFont=Image.createImage("/MenuFont1.png");
        } catch (Exception ex)
        {
            System.out.println("Font not found "+ex);
        }
    }

    // anchor 20 centres the text on x, 21 right-aligns it; style is unused
    static void drawText(Graphics graphics, String text, int x, int y, int anchor, int style, Image font)
    {
        GameCanvas.fontRenderer.drawTextAligned(graphics, text, x, y, anchor, false, font);
    }
}
