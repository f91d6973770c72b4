/*
 * Draws uppercase text from bitmap font strips, and measures it. Each glyph is cut out of a strip
 * image by clipping the Graphics to the glyph's box and drawing the whole strip shifted left by
 * the glyph's x offset. drawTextAligned uses the variable-width tables shared with measureWidth,
 * which it calls to centre or right-align. drawText uses a fixed 6-pixel grid for letters and
 * digits plus a separate symbol table. Both lower-case input by upper-casing it first.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
  public static Image fontImage;
  
  public static int charHeight;
  
  public static int[] glyphX = new int[] { 
      216, 222, 228, 230, 236, 239, 242, 248, 254, 260, 
      266, 272, 274, 277, 280, 286, 289, 291, 299 }, 

glyphWidths = new int[] { 
      5, 5, 1, 5, 
      2, 2, 5, 5, 
      5, 5, 5, 1, 
      2, 2, 5, 2, 
      1, 7, 7 };
  
  public static int charSpacing;
  
  public static String charsetFull = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&!/()*-#`.:;,_'.©@", charsetShort = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,!'.?";
  
  private static int[] glyphOffsets = new int[] { 
      0, 10, 20, 29, 39, 49, 58, 68, 78, 83, 
      92, 101, 110, 123, 133, 143, 153, 163, 173, 183, 
      192, 202, 212, 225, 236, 246, 257, 269, 273, 284, 
      296, 307, 317, 329, 339, 350, 362, 368, 373, 379, 384 };
  
  private static int[] charWidths = new int[] { 
      10, 10, 9, 10, 10, 9, 10, 10, 5, 9, 
      9, 9, 13, 10, 10, 10, 10, 10, 10, 9, 
      10, 10, 13, 11, 10, 10, 12, 5, 12, 12, 
      12, 11, 12, 10, 12, 12, 6, 5, 6, 5, 9 };

  /**
   * Run this before drawTextAligned: it sets charHeight, and drawTextAligned clips every glyph to
   * that height.
   */
  public BitmapFont() {
    charHeight = 9;
    charSpacing = 0;
    try {
      fontImage = Image.createImage("/MenuFont.png");
      Image.createImage("/MenuFont1.png");
      Image.createImage("/descrFont.png");
    } catch (Exception exception) {}
  }

  public static final int measureWidth(String text) {
    int width = 0;
    String str = text.toUpperCase();
    for (int i = 0; i < str.length(); i++) {
      char c;
      // Digits map to width slots 26 to 35 after the 26 letters, so '7' gives 26 + 55 - 48 = 33.
      if ((c = str.charAt(i)) < ':' && c > '/') {
        int digitIndex = 26 + str.charAt(i) - 48;
        width += charWidths[digitIndex];
      } else if (c >= 'A' && c <= 'Z') {
        int letterIndex = str.charAt(i) - 65;
        width += charWidths[letterIndex];
      } else {
        width += 2;
      }
    } 
    return width;
  }

  // anchor 20 centres the text on x, 21 right-aligns it
  public final void drawTextAligned(Graphics graphics, String text, int x, int y, int anchor, boolean flag, Image image) {
    if(anchor == 20)x -= measureWidth(text) / 2;
    if(anchor == 21)x -= measureWidth(text);
    String str = text.toUpperCase();
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      int index;
      // charsetShort lists glyphs in the same order as glyphOffsets and charWidths, so one index
      // serves all three; 'B' is index 1, offset 10, width 10.
      if ((index = charsetShort.indexOf(c)) != -1) {
        graphics.setClip(x, y, charWidths[index], charHeight);
        graphics.drawImage(image, x - glyphOffsets[index], y, Graphics.TOP | Graphics.LEFT);
        x = x + charWidths[index] + charSpacing;
      } else {
        x = x + 5 + charSpacing;
      } 
    } 
    // Resets the clip to a 176 by 208 area so later drawing is not confined to the last glyph.
    graphics.setClip(0, 0, 176, 208);
  }

  public final void drawText(Graphics graphics, String text, int x, int y, int anchor, Image image) {
    String str = text.toUpperCase();
    // Centring assumes 6 pixels per character, so symbols of other widths shift the result.
    if (anchor == 20) x -= str.length() * 6 / 2;
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      int index;
      int width;
      if ((index = charsetFull.indexOf(c)) != -1) {
        int offset;
        // letters and digits are 6 pixels wide; the symbols after them have their own positions and widths
        if (index > 35) {
          offset = glyphX[index - 36];
          width = glyphWidths[index - 36];
        } else {
          // 'C' has index 2, so its glyph starts at x = 12 in the strip.
          offset = index * 6;
          width = 6;
        } 
        graphics.setClip(x, y, width, 8);
        graphics.drawImage(image, x - offset, y, Graphics.TOP | Graphics.LEFT);
      } else {
        // Characters not in charsetFull draw nothing but still advance 4 pixels.
        width = 4;
      } 
      x += width;
    } 
    graphics.setClip(0, 0, 176, 208);
  }
}
