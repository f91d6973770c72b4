/*
 * Drives the real MIDlet through Phone against a ScoreServer bound to the port of the Score-Server
 * property, checking the rank reply after competing, the global list, and the failure text when
 * nothing listens. Tests that need a server start one with entries already posted, and @After
 * stops it with the phone so the next test can bind the same port.
 */
import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class CompeteTest {
    private Phone phone = new Phone();
    private HttpServer server;

    @After
    public void stop() {
        phone.stop();
        if (server != null) {
            server.stop(0);
        }
    }

    // The stand-in score server, on the port that the JAD's Score-Server names, holding entries sent by other players
    private void startServer(String... entries) throws Exception {
        // Taking the port from the JAD property makes the game and the test reach the same
        // address.
        URL url = new URL(phone.midlet.getAppProperty("Score-Server"));
        server = ScoreServer.start(url.getPort());
        for (String entry : entries) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(entry.getBytes(StandardCharsets.UTF_8));
            }
            // Entries are posted before the game plays, so the ranks the game gets count them.
            assertEquals(200, connection.getResponseCode());
        }
    }

    private void waitForLines(CountryResultScreen screen, String... lines) {
        // Vector equality needs the exact lines in order, so the initial "Connecting..." never
        // matches.
        Phone.waitFor(Arrays.toString(lines), () -> screen.lines.equals(new Vector<>(Arrays.asList(lines))));
    }

    // After a game that beats no local score: Yes, a name, then the country picker
    private void competeAs(String name) {
        // Finishing without a flag gives a score that beats no stored one, so the menu goes
        // straight to the compete question, where STAR answers yes.
        phone.finishGame(false);
        phone.waitForMenu("wannacompete");
        phone.press(Phone.STAR);
        phone.enterName(name);
        phone.waitForMenu("setcountry");
    }

    private void pick(int key, int letter, int country) {
        phone.press(key);
        Phone.waitFor("letter " + letter + ", country " + country,
                () -> phone.menu.letterIndex == letter && phone.menu.countryIndex == country);
    }

    private GlobalScoreScreen openGlobalScorecard() {
        // Four DOWNs move from item 0 to item 4, whose FIRE opens the HOF state; the left soft key
        // there opens the global scorecard.
        for (int i = 0; i < 4; i++) {
            phone.press(Phone.DOWN);
        }
        phone.pressFor("HOF", Phone.FIRE);
        phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the global scorecard", () -> phone.current() instanceof GlobalScoreScreen);
        return (GlobalScoreScreen) phone.current();
    }

    private CountryResultScreen sendFromPicker() {
        phone.press(Phone.FIRE);
        Phone.waitFor("the ranks screen", () -> phone.current() instanceof CountryResultScreen);
        return (CountryResultScreen) phone.current();
    }

    @Test
    public void competeSendsScoreAndCountryAndShowsTheRanks() throws Exception {
        startServer("Ann\n500\nIndia\n", "Bob\n10\nIndonesia\n");
        competeAs("ZED");
        // LEFT from letter 0 wraps to 25 and RIGHT wraps back; UP from country 0 wraps to 6 and
        // DOWN back, before walking right to letter 8 and down to its second country.
        pick(Phone.LEFT, 25, 0);
        pick(Phone.RIGHT, 0, 0);
        pick(Phone.UP, 0, 6);
        pick(Phone.DOWN, 0, 0);
        for (int letter = 1; letter <= 8; letter++) {
            pick(Phone.RIGHT, letter, 0);
        }
        pick(Phone.DOWN, 8, 1);
        CountryResultScreen screen = sendFromPicker();
        assertEquals("Indonesia", phone.midlet.country);
        // ZED's score is below both 500 and 10, so the server counts only Bob above in Indonesia,
        // giving rank 2, and both above in the world, giving rank 3.
        waitForLines(screen, "Indonesia rank 2", "World rank 3");
        phone.pressFor("menu", Phone.RIGHT_SOFT);
    }

    @Test
    public void globalScorecardListsTheEntriesBestFirst() throws Exception {
        startServer("Bob\n10\nIndonesia\n", "Ann\n500\nIndia\n", "Cy\n70\nChile\n");
        phone.toMenu();
        GlobalScoreScreen screen = openGlobalScorecard();
        // Posted in the order Bob, Ann, Cy but read back by score.
        waitForLines(screen, "Ann 500", "Cy 70", "Bob 10");
        phone.pressFor("menu", Phone.RIGHT_SOFT);
    }

    @Test
    public void serverDownBothScreensSayTheNetworkFailed() {
        // No server was started, so opening the connection fails and both screens show the catch's
        // text.
        competeAs("ZED");
        CountryResultScreen ranks = sendFromPicker();
        waitForLines(ranks, "Network failed");
        phone.pressFor("menu", Phone.RIGHT_SOFT);
        waitForLines(openGlobalScorecard(), "Network failed");
        phone.pressFor("menu", Phone.RIGHT_SOFT);
    }
}
