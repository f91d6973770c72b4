/*
 * Plays the real game through Phone from the story to level 5, reading GameCanvas fields at each
 * step: story scrolling, the champion choice, hops onto flags and mines, a missile hit, the end
 * tile, time running out, pausing and the in-game submenu. Most tests call noMissiles first so
 * that only the hops they make can cost lives.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class PlayTest {
    private Phone phone = new Phone();
    private GameCanvas game = phone.game;

    @After
    public void stop() {
        phone.stop();
    }

    private void hopOntoMine(int key, int row, int col, int livesLeft) {
        phone.hop(key, row, col);
        // Tile value 4 is the mine under the player; the blast must end before lives are read.
        assertEquals(4, game.board[row][col]);
        Phone.waitFor("the blast to end", () -> !game.blastActive);
        assertEquals(livesLeft, game.livesLeft);
    }

    @Test
    public void storyScrollsThenChampionChoiceOpensTheBoard() {
        phone.toMenu();
        phone.press(Phone.FIRE);
        Phone.waitFor("the story", () -> phone.current() == game);
        assertEquals(0, game.menuState);
        // Pressing without releasing holds the key, so the story keeps scrolling until the offset
        // reaches -20.
        phone.display().keyPressed(Phone.DOWN);
        Phone.waitFor("the story to scroll down", () -> game.scrollOffset <= -20);
        phone.display().keyReleased(Phone.DOWN);
        int offset = game.scrollOffset;
        phone.display().keyPressed(Phone.UP);
        Phone.waitFor("the story to scroll up", () -> game.scrollOffset > offset);
        phone.display().keyReleased(Phone.UP);
        phone.press(Phone.FIRE);
        Phone.waitFor("the champion choice", () -> game.menuState == 1);
        assertFalse(game.gameStarted);
        phone.press(Phone.RIGHT, Phone.DOWN);
        Phone.waitFor("the frame on the fourth face", () -> game.championColumn == 1 && game.championIndex == 1);
        phone.press(Phone.FIRE);
        Phone.waitFor("the board", () -> game.gameStarted && game.boardBuilt);
        // On level 1 the character images are the bush images, and board row 2 matches the level-1
        // layout.
        assertSame(game.bushImages, game.charImages);
        assertEquals(1, game.level);
        assertArrayEquals(game.layoutLevel1[2], game.board[2]);
    }

    @Test
    public void hopsCollectFlagsAndMinesCostLivesUntilNoneAreLeft() {
        phone.toBoard();
        phone.noMissiles();
        int frame = game.frameCount;
        // UP from row 0 would leave the board and RIGHT from column 1 hits a blocked tile, so
        // after 12 frames the player is still at 0,1.
        phone.press(Phone.UP, Phone.RIGHT); // off the board, and onto a blocked tile
        Phone.waitFor("a few frames", () -> game.frameCount > frame + 12);
        assertEquals(0, game.playerRow);
        assertEquals(1, game.playerCol);
        phone.press(Phone.DOWN);
        Phone.waitFor("a hop under way", () -> game.moveProgress > 0);
        // FIRE arrives while the DOWN hop is under way and changes nothing; the hop lands at 1,1
        // and the collected flag tile turns to 5.
        phone.hop(Phone.FIRE, 1, 1); // fire in mid-air leaves the hop to land
        assertEquals(1, game.flagsCollected);
        assertEquals(5, game.board[1][1]);
        // LEFT from column 1 lands at column 2.
        phone.hop(Phone.LEFT, 1, 2);
        assertEquals(2, game.flagsCollected);
        // Each mine costs one life, leaving 2, then 1; only the one that leaves 0 ends the round.
        hopOntoMine(Phone.DOWN, 2, 2, 2);
        hopOntoMine(Phone.DOWN, 3, 2, 1);
        assertFalse(game.timeUp);
        phone.hop(Phone.RIGHT, 3, 1);
        phone.hop(Phone.DOWN, 4, 1);
        assertEquals(4, game.flagsCollected);
        hopOntoMine(Phone.DOWN, 5, 1, 0);
        assertTrue(game.timeUp);
        phone.press(Phone.FIRE);
        Phone.waitFor("game over", () -> game.finished);
        // Four flags at 30 each give 120, with no time bonus added when lives run out.
        assertEquals(4 * 30, game.totalScore);
    }

    @Test
    public void missileCostsALife() {
        phone.toBoard();
        Phone.waitFor("a missile", () -> game.missileActive);
        // Without noMissiles a missile soon comes and takes a life, leaving 2.
        Phone.waitFor("the missile to hit", () -> game.livesLeft == 2);
    }

    @Test
    public void endTileWantsSixteenFlagsThenWinsTheLevelUpToTheFifth() {
        phone.toBoard();
        phone.noMissiles();
        // Eleven hops over ten flags end on the end tile at 9,1.
        int[][] path = {{Phone.DOWN, 1, 1}, {Phone.DOWN, 2, 1}, {Phone.DOWN, 3, 1}, {Phone.DOWN, 4, 1}, {Phone.LEFT, 4, 2},
            {Phone.DOWN, 5, 2}, {Phone.DOWN, 6, 2}, {Phone.DOWN, 7, 2}, {Phone.DOWN, 8, 2}, {Phone.RIGHT, 8, 1}, {Phone.DOWN, 9, 1}};
        for (int[] step : path) {
            phone.hop(step[0], step[1], step[2]);
        }
        assertEquals(10, game.flagsCollected);
        // Ten flags are short of sixteen, so the end tile shows the collect-more slide and does
        // not win.
        Phone.waitFor("the collect-more slide", () -> game.showingGoal);
        assertFalse(game.levelWon);
        Phone.waitFor("the slide to leave", () -> !game.showingGoal);
        // Raising the count to 16 while the player stands on the end tile wins the level.
        phone.set(() -> game.flagsCollected = 16);
        Phone.waitFor("the level won", () -> game.levelWon);
        assertEquals(0, game.endPhase);
        phone.press(Phone.FIRE);
        Phone.waitFor("the summary", () -> game.endPhase == 1);
        phone.settle();
        // settle lets the summary frame add the score: 16 flags at 30 give 480, plus what is left
        // of the time bonus.
        assertEquals(16 * 30 + game.timeBonus, game.totalScore);
        phone.press(Phone.FIRE);
        Phone.waitFor("level 2", () -> game.level == 2 && game.boardBuilt && !game.levelWon);
        assertArrayEquals(game.layoutLevel2[2], game.board[2]);

        // Jumping to a won level 5 shows that the last summary leads to game over and leaves level
        // at 6.
        phone.set(() -> {
            game.level = 5;
            game.levelWon = true;
        });
        phone.press(Phone.FIRE);
        Phone.waitFor("the final summary", () -> game.endPhase == 1);
        phone.press(Phone.FIRE);
        Phone.waitFor("game over after level 5", () -> game.finished);
        assertEquals(6, game.level);
    }

    @Test
    public void timeUpShowsLoseTextThenGameOverThenPlayAgain() {
        phone.toBoard();
        phone.noMissiles();
        // A value under 100 shows the timer is counting down; setting it to 1 then runs it out
        // almost at once.
        Phone.waitFor("the timer", () -> game.timeBonus < 100);
        phone.hop(Phone.DOWN, 1, 1);
        phone.set(() -> game.timeBonus = 1);
        Phone.waitFor("time up", () -> game.timeUp);
        // Time up shows the lose text first; only FIRE turns it into game over.
        assertFalse(game.finished);
        phone.press(Phone.FIRE);
        Phone.waitFor("game over", () -> game.finished);
        // One flag gives 30 points.
        assertEquals(30, game.totalScore);
        phone.press(Phone.FIRE);
        phone.enterName("ACE");
        // The right soft key declines the compete question.
        phone.pressFor("menu", Phone.RIGHT_SOFT);
        Phone.waitFor("Play Again", () -> phone.menu.menuItems[0].equals("Play Again"));
        phone.press(Phone.FIRE);
        Phone.waitFor("a new game", () -> phone.current() == game && !game.finished);
        assertEquals(0, game.totalScore);
        assertEquals(1, game.level);
        // Play Again starts from level 1 with the score and the game-over value back at 0.
        assertEquals(0, game.gameOver);
    }

    @Test
    public void rightSoftKeyPausesAndContinues() throws InterruptedException {
        phone.toBoard();
        phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("pause", () -> game.paused);
        // settle before reading frameCount lets a frame already running finish, so a paused game
        // keeps the same count through 600 ms.
        phone.settle();
        int frame = game.frameCount;
        Thread.sleep(600); // several frames of the repaint thread
        phone.settle();
        assertEquals(frame, game.frameCount);
        phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("play to continue", () -> game.frameCount > frame);
    }

    @Test
    public void leftSoftKeyOpensSubmenuContinueNewGameAndMenu() {
        phone.toBoard();
        phone.pressFor("submenu", Phone.LEFT_SOFT);
        // FIRE on the first submenu item returns to the game.
        phone.press(Phone.FIRE);
        Phone.waitFor("the game again", () -> phone.current() == game);
        phone.set(() -> {
            game.level = 3;
            game.totalScore = 300;
        });
        phone.pressFor("submenu", Phone.LEFT_SOFT);
        // The second item starts a new game, undoing the level and score just set.
        phone.press(Phone.DOWN, Phone.FIRE);
        Phone.waitFor("a new game", () -> phone.current() == game);
        assertEquals(1, game.level);
        assertEquals(0, game.totalScore);
        phone.pressFor("submenu", Phone.LEFT_SOFT);
        phone.press(Phone.DOWN, Phone.DOWN);
        // The third item goes to the main menu, whose first item then reads Continue.
        phone.pressFor("menu", Phone.FIRE);
        Phone.waitFor("Continue", () -> phone.menu.menuItems[0].equals("Continue"));
    }
}
