import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

// Runs the real MIDlet in MicroEmulator's Headless, in-process, and presses keys on its current screen
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, STAR = 42;

    final Terrorlympics2_M2 midlet;
    final GameScreen menu;
    final GameCanvas game;

    Phone(String... options) {
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        // Six common arguments, the caller's options, then the MIDlet class name last.
        String[] args = new String[options.length + 7];
        String[] common = {"--quiet", "--usesystemclassloader", "--device", "phone/device.xml", "--propertiesjad", "Terrorlympics2.jad"};
        System.arraycopy(common, 0, args, 0, common.length);
        System.arraycopy(options, 0, args, common.length, options.length);
        args[args.length - 1] = "Terrorlympics2_M2";
        Headless.main(args);
        // Comparing with the one before skips a MIDlet left by an earlier test; a shown screen
        // means startApp has run.
        waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() != before
                && MIDletBridge.getCurrentMIDlet() instanceof Terrorlympics2_M2
                && ((Terrorlympics2_M2) MIDletBridge.getCurrentMIDlet()).display.getCurrent() != null);
        midlet = (Terrorlympics2_M2) MIDletBridge.getCurrentMIDlet();
        menu = midlet.menu;
        game = midlet.gameCanvas;
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // Polls every 20 ms for up to 40 seconds, then fails the test.
        long deadline = System.currentTimeMillis() + 40000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of going on as if the condition held.
                throw new AssertionError(e);
            }
        }
    }

    DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    Displayable current() {
        return midlet.display.getCurrent();
    }

    void press(int... keys) {
        DisplayAccess display = display(); // the same one for the release: a key may end the MIDlet
        for (int key : keys) {
            display.keyPressed(key);
            display.keyReleased(key);
        }
    }

    // Waits for the menu to be shown in the state
    void waitForMenu(String state) {
        waitFor("menu state " + state, () -> state.equals(menu.state) && current() == menu);
    }

    // Presses a key and waits for the menu to reach the state
    void pressFor(String state, int... keys) {
        press(keys);
        waitForMenu(state);
    }

    void toMenu() {
        waitFor("the intro animation", () -> menu.state.equals("intro") && menu.blastFrame >= 3);
        pressFor("menu", FIRE);
    }

    // Start Game, through the story and the champion choice, to the level-1 board
    void toBoard() {
        toMenu();
        press(FIRE);
        waitFor("the story", () -> current() == game);
        press(FIRE, FIRE);
        waitFor("the board", () -> game.gameStarted && game.boardBuilt);
    }

    // Sets up game state on the event thread, between two frames
    void set(Runnable change) {
        // An array, because the lambda can only capture an effectively final local.
        boolean[] done = {false};
        // callSerially runs the change on the event thread after the events already queued, so it
        // never lands mid-frame.
        midlet.display.callSerially(() -> {
            change.run();
            done[0] = true;
        });
        waitFor("the change", () -> done[0]);
    }

    // Lets the event thread finish the frame or key that it is handling
    void settle() {
        set(() -> { });
    }

    void noMissiles() {
        set(() -> game.enemyTimer = Integer.MIN_VALUE);
    }

    // Plays level 1 until time is up, with one flag or none, then fires through the summary and the game-over screen
    void finishGame(boolean withFlag) {
        toBoard();
        noMissiles();
        if (withFlag) {
            hop(DOWN, 1, 1);
        }
        set(() -> game.timeBonus = 1);
        waitFor("time up", () -> game.timeUp);
        press(FIRE);
        waitFor("game over", () -> game.finished);
        press(FIRE);
    }

    // Hops once and waits for the player to land
    void hop(int key, int row, int col) {
        press(key);
        // Landed means on the cell with moveState 0; settle() then lets the frame that handled the
        // landing finish.
        waitFor("the player at " + row + "," + col, () -> game.playerRow == row && game.playerCol == col && game.moveState == 0);
        settle();
    }

    // Types into the current name box and presses its OK soft key
    void enterName(String name) {
        waitFor("a name box", () -> current() instanceof TextBox);
        TextBox box = (TextBox) current();
        box.setString(name);
        for (Object button : DeviceFactory.getDevice().getSoftButtons()) { // the soft key that holds OK
            if (button instanceof SoftButton && ((SoftButton) button).getCommand() != null) {
                display().commandAction(((SoftButton) button).getCommand(), box);
            }
        }
        waitFor("the name box to close", () -> current() != box);
    }

    void stop() {
        // Ends the MIDlet so the next Phone sees a different current MIDlet.
        midlet.notifyDestroyed();
    }
}
