// Stand-in for the recognition server (the real one is not available here): serves
// POST v1/catalog/{storeFront}/match on localhost and answers from the songs its
// RecognitionCatalog holds, matching the posted signature against theirs.
package stubs.recognition;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

public final class RecognitionServer {

    private static final String SIGNATURE_PREFIX = "base64,";
    private static final int MIN_QUERY_MS = 1_000;

    private final RecognitionCatalog catalog;
    private final HttpServer server;

    /** Port 0 picks a free port. */
    public RecognitionServer(int port, RecognitionCatalog catalog) throws IOException {
        this.catalog = catalog;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/catalog/", this::handle);
    }

    public RecognitionServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app is pointed at (system property "recognition.baseUrl"). */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod()) || !path.matches("/v1/catalog/[^/]+/match")) {
                send(exchange, 404, error("not found"));
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization == null || !authorization.startsWith("Bearer ")
                    || authorization.substring(7).trim().isEmpty()) {
                send(exchange, 401, error("unauthorized"));
                return;
            }
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            send(exchange, 200, answer(body));
        } catch (RuntimeException e) {
            send(exchange, 500, error(String.valueOf(e.getMessage())));
        }
    }

    /** The match answer for a request body. */
    JsonObject answer(String requestBody) {
        byte[] signature;
        try {
            String uri = JsonParser.parseString(requestBody).getAsJsonObject()
                    .getAsJsonObject("signature").get("uri").getAsString();
            signature = Base64.getDecoder().decode(uri.substring(uri.indexOf(SIGNATURE_PREFIX) + SIGNATURE_PREFIX.length()));
        } catch (RuntimeException e) {
            return exception("sh.001");
        }
        RecognitionCatalog.Hit hit;
        try {
            if (Fingerprint.decode(signature).durationMs < MIN_QUERY_MS) {
                return exception("sh.002");
            }
            hit = catalog.match(signature);
        } catch (IOException e) {
            return exception("sh.001");
        }

        JsonObject results = new JsonObject();
        JsonArray matches = new JsonArray();
        JsonObject resources = new JsonObject();
        if (hit != null) {
            RecognitionCatalog.Song song = hit.song;
            JsonObject match = new JsonObject();
            match.addProperty("id", song.id);
            matches.add(match);

            String songKey = "song-" + song.id;
            JsonObject recognised = new JsonObject();
            JsonObject attributes = new JsonObject();
            attributes.addProperty("name", song.title);
            attributes.addProperty("artistName", song.artist);
            recognised.add("attributes", attributes);
            JsonObject songLink = new JsonObject();
            songLink.addProperty("id", songKey);
            JsonArray songLinks = new JsonArray();
            songLinks.add(songLink);
            JsonObject songsRelation = new JsonObject();
            songsRelation.add("data", songLinks);
            JsonObject relationships = new JsonObject();
            relationships.add("songs", songsRelation);
            recognised.add("relationships", relationships);
            JsonObject meta = new JsonObject();
            meta.addProperty("offsetInSeconds", hit.offsetSeconds);
            meta.addProperty("speedSkew", 0f);
            meta.addProperty("frequencySkew", 0f);
            recognised.add("meta", meta);
            JsonObject shazamSongs = new JsonObject();
            shazamSongs.add(song.id, recognised);
            resources.add("shazam-songs", shazamSongs);

            JsonObject catalogSong = new JsonObject();
            catalogSong.addProperty("id", songKey);
            JsonObject songAttributes = new JsonObject();
            songAttributes.addProperty("name", song.title);
            songAttributes.addProperty("artistName", song.artist);
            songAttributes.addProperty("isrc", song.isrc);
            songAttributes.add("genreNames", new JsonArray());
            catalogSong.add("attributes", songAttributes);
            JsonObject songs = new JsonObject();
            songs.add(songKey, catalogSong);
            resources.add("songs", songs);
        }
        results.add("matches", matches);
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.add("resources", resources);
        return answer;
    }

    private static JsonObject exception(String code) {
        JsonObject exception = new JsonObject();
        exception.addProperty("code", code);
        JsonArray exceptions = new JsonArray();
        exceptions.add(exception);
        JsonObject results = new JsonObject();
        results.add("exceptions", exceptions);
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Serves the songs of a folder: every 16-bit PCM *.wav file, described by a *.properties file
     * of the same name (title, artist, isrc; the file name when absent).
     * Arguments: port (default 18089), folder (default the current one).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        File folder = new File(args.length > 1 ? args[1] : ".");
        RecognitionCatalog catalog = new RecognitionCatalog();
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".wav"));
        if (files != null) {
            for (File wav : files) {
                String name = wav.getName().substring(0, wav.getName().length() - 4);
                Properties properties = new Properties();
                File description = new File(folder, name + ".properties");
                if (description.exists()) {
                    try (InputStream in = new FileInputStream(description)) {
                        properties.load(in);
                    }
                }
                catalog.addSong(name, properties.getProperty("title", name), properties.getProperty("artist", ""),
                        properties.getProperty("isrc", ""), wav);
            }
        }
        RecognitionServer server = new RecognitionServer(port, catalog).start();
        System.out.println("Recognition stand-in with " + catalog.songs().size() + " songs at " + server.baseUrl());
    }
}
