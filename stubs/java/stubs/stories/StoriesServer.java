/*
 * Stand-in for the stories server (not part of the app, no production host): a small HTTP server on 127.0.0.1
 * that serves the story groups and items it holds (stubs/stories/groups.json) to the stories SDK
 * (com.fentavio.peltedor), and records the story events the SDK sends. It keeps, per user (the SDK's custom
 * parameter), which stories were viewed, and marks those stories and fully viewed groups as seen.
 *   GET  /stories/groups?token=T&custom_parameter=U&labels=a,b&test_mode=B  -> {"groups":[...]}   (401 for an unknown token)
 *        (groups marked "test_only" are served only in test mode)
 *   POST /stories/events   {"event":..,"token":..,"group_id":..,"story_id":..,"custom_parameter":..,"payload":{..}}
 *   GET  /stories/events?custom_parameter=U                     -> {"events":[...]}
 *   GET  /stories/media/{name}                                  -> a 1x1 PNG
 *   GET  /stories/media/{name}.mp4                              -> the video story's video (StoryVideo), as long as the story
 * Start: StoriesServer.start(0) (0 = a free port), getBaseUrl(), stop(); or main: [port] [--data FILE].
 * While a server runs, the system property "stubs.stories.url" holds its base URL (the SDK's setting reads it).
 */
package stubs.stories;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StoriesServer {

    public static final String BASE_PATH = "/stories/";
    /** Set while a server runs in this JVM, to its base URL. */
    public static final String URL_PROPERTY = "stubs.stories.url";
    public static final String DATA_PROPERTY = "stubs.stories.data";
    static final Path DEFAULT_DATA = Paths.get("stubs", "stories", "groups.json");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final JsonObject data;
    private final Set<String> tokens = new HashSet<>();
    /** user (custom parameter) -> ids of the stories that user has viewed. */
    private final Map<String, Set<String>> viewed = new ConcurrentHashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(2);

    private StoriesServer(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement token : data.getAsJsonArray("tokens")) {
            tokens.add(token.getAsString());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(BASE_PATH, this::serve);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with the data file the system property names. */
    public static StoriesServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA.toString())));
    }

    public static StoriesServer start(int port, Path dataFile) throws IOException {
        StoriesServer server = new StoriesServer(port, dataFile);
        server.http.start();
        System.setProperty(URL_PROPERTY, server.getBaseUrl());
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + BASE_PATH;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (getBaseUrl().equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
    }

    /** The events recorded so far, oldest first. */
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    public static void main(String[] args) throws IOException {
        int port = 8010;
        Path dataFile = Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA.toString()));
        for (int i = 0; i < args.length; i++) {
            if ("--data".equals(args[i]) && i + 1 < args.length) {
                dataFile = Paths.get(args[++i]);
            } else {
                port = Integer.parseInt(args[i]);
            }
        }
        StoriesServer server = start(port, dataFile);
        System.out.println("stories stand-in on " + server.getBaseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            if ("GET".equals(method) && "groups".equals(path)) {
                if (!tokens.contains(query.get("token"))) {
                    send(exchange, 401, error("unknown token"));
                    return;
                }
                String host = exchange.getRequestHeaders().getFirst("Host");
                String origin = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
                send(exchange, 200, groups(query.getOrDefault("custom_parameter", ""), labels(query.get("labels")),
                        "true".equals(query.get("test_mode")), origin));
            } else if ("POST".equals(method) && "events".equals(path)) {
                JsonObject event;
                try (Reader reader = new java.io.InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    JsonElement body = JsonParser.parseReader(reader);
                    event = body.isJsonObject() ? body.getAsJsonObject() : null;
                } catch (RuntimeException e) {
                    event = null;
                }
                if (event == null || !event.has("event")) {
                    send(exchange, 400, error("an event needs a name"));
                    return;
                }
                if (!event.has("token") || !tokens.contains(event.get("token").getAsString())) {
                    send(exchange, 401, error("unknown token"));
                    return;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("recorded", record(event));
                send(exchange, 200, answer);
            } else if ("GET".equals(method) && "events".equals(path)) {
                String user = query.get("custom_parameter");
                JsonArray list = new JsonArray();
                for (JsonObject event : events()) {
                    if (user == null || user.equals(str(event, "custom_parameter"))) {
                        list.add(event);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("events", list);
                send(exchange, 200, answer);
            } else if ("GET".equals(method) && path.startsWith("media/") && path.endsWith(".mp4")) {
                byte[] video = StoryVideo.mp4(path, durationOf(BASE_PATH + path));
                exchange.getResponseHeaders().set("Content-Type", "video/mp4");
                exchange.sendResponseHeaders(200, video.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(video);
                }
            } else if ("GET".equals(method) && path.startsWith("media/")) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, PNG.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(PNG);
                }
            } else {
                send(exchange, 404, error("no such path: " + path));
            }
        } finally {
            exchange.close();
        }
    }

    /** Records an event; a Viewed event marks its story as seen for the event's user. Returns the count. */
    private synchronized int record(JsonObject event) {
        events.add(event);
        String story = str(event, "story_id");
        if ("Viewed".equals(str(event, "event")) && story != null) {
            viewed.computeIfAbsent(nonNull(str(event, "custom_parameter")), k -> ConcurrentHashMap.newKeySet())
                    .add(story);
        }
        return events.size();
    }

    /**
     * The groups for a user and labels: a group with labels is served only when one of them was asked for,
     * a group marked test_only only in test mode.
     */
    private JsonObject groups(String user, Set<String> labels, boolean testMode, String origin) {
        Set<String> seen = viewed.getOrDefault(user, Set.of());
        JsonArray out = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject().deepCopy();
            JsonArray groupLabels = group.has("labels") ? group.getAsJsonArray("labels") : new JsonArray();
            boolean wanted = groupLabels.size() == 0;
            for (JsonElement label : groupLabels) {
                wanted |= labels.contains(label.getAsString());
            }
            boolean testOnly = group.has("test_only") && group.get("test_only").getAsBoolean();
            if (!wanted || (testOnly && !testMode)) {
                continue;
            }
            group.remove("labels");
            group.remove("test_only");
            absolute(group, "icon_url", origin);
            boolean allSeen = true;
            for (JsonElement storyElement : group.getAsJsonArray("stories")) {
                JsonObject story = storyElement.getAsJsonObject();
                boolean storySeen = seen.contains(str(story, "id"));
                story.addProperty("seen", storySeen);
                absolute(story, "media_url", origin);
                boolean hidden = story.has("hidden") && story.get("hidden").getAsBoolean();
                allSeen &= storySeen || hidden;
            }
            group.addProperty("seen", allSeen);
            out.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("groups", out);
        return answer;
    }

    /** The duration (ms) of the story whose media is at that path, 5000 when none names it or it has none. */
    private long durationOf(String mediaPath) {
        for (JsonElement group : data.getAsJsonArray("groups")) {
            for (JsonElement story : group.getAsJsonObject().getAsJsonArray("stories")) {
                JsonObject item = story.getAsJsonObject();
                if (mediaPath.equals(str(item, "media_url")) && item.has("duration")) {
                    return item.get("duration").getAsLong();
                }
            }
        }
        return 5000;
    }

    /** Media paths are kept relative in the data and answered as absolute URLs on the host the client used. */
    private static void absolute(JsonObject object, String key, String origin) {
        String path = str(object, key);
        if (path != null && path.startsWith("/")) {
            object.addProperty(key, origin + path);
        }
    }

    private static Set<String> labels(String raw) {
        Set<String> labels = new HashSet<>();
        if (raw != null) {
            for (String label : raw.split(",")) {
                if (!label.isBlank()) {
                    labels.add(label.trim());
                }
            }
        }
        return labels;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
