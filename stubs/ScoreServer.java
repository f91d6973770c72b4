// Stand-in for the game's score server, which is not ours: a small HTTP server on this machine that keeps entries in memory.
// POST name, score and country, one a line: stores the entry and answers the player's rank in that country and in the world.
// GET: answers the top entries, a name and a score a line, best first.
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class ScoreServer implements HttpHandler {
    private static final int TOP = 8;

    private final List<String[]> entries = new ArrayList<>(); // name, score, country; best first

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/score", new ScoreServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8808;
        start(port);
        System.out.println("score server on http://localhost:" + port + "/score");
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        StringBuilder reply = new StringBuilder();
        if (exchange.getRequestMethod().equals("POST")) {
            String[] entry = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("\n");
            int score = Integer.parseInt(entry[1].trim());
            int worldRank = 1;
            int countryRank = 1;
            for (String[] other : entries) {
                if (Integer.parseInt(other[1]) > score) {
                    worldRank++;
                    if (other[2].equals(entry[2])) {
                        countryRank++;
                    }
                }
            }
            entries.add(worldRank - 1, new String[] {entry[0], String.valueOf(score), entry[2]});
            reply.append(entry[2]).append(" rank ").append(countryRank).append('\n');
            reply.append("World rank ").append(worldRank).append('\n');
        } else {
            for (int i = 0; i < entries.size() && i < TOP; i++) {
                reply.append(entries.get(i)[0]).append(' ').append(entries.get(i)[1]).append('\n');
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
