/*
 * Follows start-up through Phone: the menu screen shows a loading bar whose progress reaches at
 * least 250 before the intro, the first FIRE in the intro only runs the blast animation, and a
 * FIRE after its third frame opens the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class StartTest {
    private Phone phone = new Phone();

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void loadingBarThenIntroThenFireOpensMenu() {
        assertSame(phone.menu, phone.current());
        Phone.waitFor("the loading bar", () -> phone.menu.state.equals("loading") && phone.menu.progress > 0);
        Phone.waitFor("the intro", () -> phone.menu.state.equals("intro"));
        assertTrue(phone.menu.progress >= 250);
        phone.press(Phone.FIRE);
        Phone.waitFor("the intro animation", () -> phone.menu.blastFrame >= 3);
        assertEquals("intro", phone.menu.state);
        phone.pressFor("menu", Phone.FIRE);
    }
}
