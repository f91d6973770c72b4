/*
 * Walks the main menu through Phone: selection wraps, the text screens open and return to the same
 * item, the sound item flips its label and the game's sound flag together, and Exit ends the
 * MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
    private Phone phone = new Phone();

    @After
    public void stop() {
        phone.stop();
    }

    private void select(int key, int index) {
        phone.press(key);
        Phone.waitFor("menu item " + index, () -> phone.menu.selection == index);
    }

    @Test
    public void upAndDownWrapTextScreensOpenAndSoundToggles() {
        phone.toMenu();
        // UP from item 0 wraps to item 6, the last, and DOWN wraps back to 0.
        select(Phone.UP, 6);
        select(Phone.DOWN, 0);
        select(Phone.DOWN, 1);
        phone.pressFor("instruction", Phone.FIRE);
        phone.pressFor("menu", Phone.RIGHT_SOFT);
        select(Phone.DOWN, 2);
        phone.press(Phone.FIRE);
        Phone.waitFor("sound off", () -> phone.menu.menuItems[2].equals("Sound(off)") && !phone.game.soundOn);
        phone.press(Phone.FIRE);
        Phone.waitFor("sound on", () -> phone.menu.menuItems[2].equals("Sound(on)") && phone.game.soundOn);
        select(Phone.DOWN, 3);
        select(Phone.DOWN, 4);
        select(Phone.DOWN, 5);
        phone.pressFor("about", Phone.FIRE);
        phone.pressFor("menu", Phone.RIGHT_SOFT);
        // Returning from About keeps the selection where it was.
        assertEquals(5, phone.menu.selection);
    }

    @Test
    public void exitEndsTheMidletThroughTheAdStandIn() {
        phone.toMenu();
        select(Phone.UP, 6);
        phone.press(Phone.FIRE);
        // The current MIDlet moving away from this one shows that Exit ended it.
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != phone.midlet);
        assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
