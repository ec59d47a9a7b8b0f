/*
 * Stand-in for the app's backend (not part of the app): a small HTTP server on localhost that answers the
 * calls the app makes through com.sysabex.controller.api.RetrofitInterface and com.sysabex.api.ApiService
 * (base path /hafifmuzik/mobile/), from the data that BackendStore keeps, in the ApiResponse envelope
 * {"result":..,"page":..,"error":..}. A request carrying a token it did not give, or took back at log-out, is answered
 * 401; the session's refresh token, as the app sends it after a 401, renews the session's tokens. It also streams
 * generated sound (play/{type}/{id} redirects to media/{type}/{id}.wav, a stream to its HLS playlist media/{type}/{id}.m3u8) and cover images
 * (image/{kind}/{id}), and stands for the IP check page the contact form asks (ipaddress, checkip: ServerUtils
 * points the app at them), for the operators' intermediate pages the splash shows (operatorpage/...) and for the update
 * server the start's update check asks (client/Android/Android_update.json: the file stubs.backend.update names, else
 * {}). Start: BackendServer.start(port) (0 = a free port) and stop(), or main: [port] [--data DIR] [--state DIR].
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubs.socket.PlaybackSocketServer;

import static stubs.backend.BackendStore.byNumDesc;
import static stubs.backend.BackendStore.id;
import static stubs.backend.BackendStore.ids;
import static stubs.backend.BackendStore.num;
import static stubs.backend.BackendStore.str;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BackendServer {

    public static final String BASE_PATH = "/hafifmuzik/mobile/";
    /** Set while a server runs in this JVM, to its base URL (for the app's mock-server setting). */
    public static final String URL_PROPERTY = "stubs.backend.url";
    public static final String DATA_PROPERTY = "stubs.backend.data";
    public static final String STATE_PROPERTY = "stubs.backend.state";
    /** Names a JSON file: the update description the update server's stand-in serves (else "no update", {}). */
    public static final String UPDATE_PROPERTY = "stubs.backend.update";
    static final Path DEFAULT_DATA = Paths.get("stubs", "backend", "data");
    static final Path DEFAULT_STATE = Paths.get("target", "backend-state");

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final BackendStore store;
    private final BackendFamily family;
    private final BackendReferral referral;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final List<Route> routes = new ArrayList<>();
    private final List<String> served = Collections.synchronizedList(new ArrayList<>());
    /** The playback socket stand-in, once started (startSocket). */
    private volatile PlaybackSocketServer socket;

    private BackendServer(int port, Path data, Path state) throws IOException {
        store = new BackendStore(data, state);
        family = new BackendFamily(store);
        referral = new BackendReferral(store, family);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(BASE_PATH, this::serve);
        http.setExecutor(pool);
        routes();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with the data folders the system properties name. */
    public static BackendServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA.toString())),
                Paths.get(System.getProperty(STATE_PROPERTY, DEFAULT_STATE.toString())));
    }

    /** Starts a server that reads seed files from data and keeps its changed files in state. */
    public static BackendServer start(int port, Path data, Path state) throws IOException {
        BackendServer s = new BackendServer(port, data, state);
        s.http.start();
        System.setProperty(URL_PROPERTY, s.getBaseUrl());
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (getBaseUrl().equals(System.getProperty(URL_PROPERTY))) System.clearProperty(URL_PROPERTY);
    }

    /** Test use only: the calls asked of this server so far ("GET user/timeline" ...), oldest first. */
    public List<String> served() {
        synchronized (served) {
            return new ArrayList<>(served);
        }
    }

    /** The one-time code last "sent by SMS" to the number (what the user would type), or null. */
    public String smsCodeSentTo(String msisdn) {
        synchronized (store) {
            JsonObject otp = store.usr.getAsJsonObject("otp");
            return otp != null && str(otp, "msisdn").equals(msisdn) ? str(otp, "code") : null;
        }
    }

    /**
     * Test use only (nothing in the app or its start calls it; by default nobody holds a package, billing answers
     * unpaid): from now on the user (the signed-in one, or a listener of addListener) holds the catalogue's offer
     * (offeredPackages), as if it was bought elsewhere.
     */
    public void givePackage(long userId, String offerId) {
        synchronized (store) {
            family.givePackage(userId, offerId);
        }
    }

    /**
     * Test use only (nobody holds a right by default): from now on the signed-in user holds an allowance (such as mobile
     * data) of the given total, of which used is spent; packet/list answers it among the user's rights.
     */
    public void giveRight(String packageId, String offerName, int total, int used) {
        synchronized (store) {
            if (!store.usr.has("rights")) store.usr.add("rights", new JsonArray());
            JsonObject right = new JsonObject();
            right.addProperty("packageId", packageId);
            right.addProperty("offerName", offerName);
            right.addProperty("totalValue", total);
            right.addProperty("currentValue", used);
            store.usr.getAsJsonArray("rights").add(right);
        }
    }

    /** Test use only (nothing in the app sets it; none is given by default): the user agreed to the mood meter's face analysis. */
    public void approveMoodMeter() {
        synchronized (store) {
            store.usr.addProperty("moodApproved", true);
        }
    }

    /**
     * Test use only: another listener of this server (someone on another phone); returns the access token its
     * requests carry (X-Authorization: Bearer token). Requests without a token are the signed-in user's.
     */
    public String addListener(String name, String msisdn) {
        synchronized (store) {
            return family.addListener(name, msisdn);
        }
    }

    /**
     * Test use only (the invite page where a friend enters a code is a web page outside the app): the listener whose
     * access token this is (null: the signed-in user) joins with a friend's invitation code (INV and the friend's id).
     */
    public void enterReferralCode(String token, String code) {
        synchronized (store) {
            referral.enterCode(family.caller(token == null ? null : "Bearer " + token), code);
        }
    }

    /**
     * Starts the playback socket stand-in (stubs/java/stubs/socket) joined to this backend (port 0 = free ports): it
     * asks here whose access token a device signs in with and whether that listener holds a premium package, and hears
     * of a validated purchase and of a log-out or account deletion.
     */
    public PlaybackSocketServer startSocket(int port) throws IOException {
        socket = PlaybackSocketServer.start(port, new PlaybackSocketServer.Accounts() {
            @Override
            public Long listenerOf(String accessToken) {
                synchronized (store) {
                    return family.caller("Bearer " + accessToken);
                }
            }

            @Override
            public boolean premium(long listener) {
                synchronized (store) {
                    return family.premium(listener);
                }
            }
        });
        return socket;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** For example http://127.0.0.1:8008/hafifmuzik/mobile/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + BASE_PATH;
    }

    public static void main(String[] args) throws IOException {
        int port = 8008;
        Path data = Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA.toString()));
        Path state = Paths.get(System.getProperty(STATE_PROPERTY, DEFAULT_STATE.toString()));
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--data")) data = Paths.get(args[++i]);
            else if (args[i].equals("--state")) state = Paths.get(args[++i]);
            else port = Integer.parseInt(args[i]);
        }
        BackendServer s = start(port, data, state);
        System.out.println("backend stand-in listening on " + s.getBaseUrl() + " (state: " + state.toAbsolutePath() + ")");
    }

    // ---- requests and answers ---------------------------------------------------------------

    interface Handler {
        Object handle(Req r);
    }

    private record Route(String method, String[] parts, Handler handler) {
        Map<String, String> match(String m, String[] segs) {
            if (!method.equals(m) || segs.length != parts.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                else if (!parts[i].equalsIgnoreCase(segs[i])) return null;
            }
            return vars;
        }
    }

    /** One request: path variables, query and form fields in p, a JSON body if one was sent. */
    static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        JsonElement body;
        String base;
        String range;
        String auth;
        /** The caller's IP address. */
        String remote;
        /** The file parts of a multipart/form-data request, by part name. */
        final Map<String, byte[]> files = new HashMap<>();
        /** Sent beside the result as "addition" (the login info some sign-in calls carry). */
        JsonObject addition;
        final Map<String, String> headers = new LinkedHashMap<>();

        String p(String k) {
            String v = p.get(k);
            if (v == null) throw new ApiError(1001, "missing parameter: " + k);
            return v;
        }

        String opt(String k, String def) {
            return p.getOrDefault(k, def);
        }

        int i(String k) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                throw new ApiError(1001, "not a number: " + k);
            }
        }

        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            for (String s : opt(k, "").split(",")) if (!s.isBlank()) out.add(s.trim());
            return out;
        }
    }

    /** A list answer with its page object. */
    record Paged(JsonArray list, JsonObject page) {
    }

    /** An answer that is not JSON in the envelope (media, images, redirects, plain JSON bodies). */
    record Raw(int status, String type, byte[] bytes, Map<String, String> headers) {
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.range = ex.getRequestHeaders().getFirst("Range");
            r.auth = ex.getRequestHeaders().getFirst("X-Authorization");
            r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + BASE_PATH;
            String raw = ex.getRequestURI().getRawPath().substring(BASE_PATH.length());
            while (raw.endsWith("/")) raw = raw.substring(0, raw.length() - 1);
            String[] segs = raw.split("/", -1);
            for (int i = 0; i < segs.length; i++) segs[i] = URLDecoder.decode(segs[i].replace("+", "%2B"), StandardCharsets.UTF_8);
            fields(ex.getRequestURI().getRawQuery(), r.p);
            byte[] in = ex.getRequestBody().readAllBytes();
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ctype.startsWith("application/x-www-form-urlencoded")) {
                fields(new String(in, StandardCharsets.UTF_8), r.p);
            } else if (ctype.contains("json") && in.length > 0) {
                r.body = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
            } else if (ctype.startsWith("multipart/form-data")) {
                multipart(in, ctype, r);
            }
            String method = ex.getRequestMethod().equals("HEAD") ? "GET" : ex.getRequestMethod();
            served.add(method + " " + raw);
            Object answer = null;
            boolean found = false;
            for (Route route : routes) {
                Map<String, String> vars = route.match(method, segs);
                if (vars == null) continue;
                r.p.putAll(vars);
                found = true;
                try {
                    synchronized (store) {
                        answer = tokenTaken(r) ? route.handler.handle(r)
                                : new Raw(401, "application/json", envelope(null, null, new ApiError(9010, "token not given or taken back")), Map.of());
                    }
                } catch (ApiError e) {
                    answer = e;
                }
                break;
            }
            if (!found) {
                send(ex, 404, "application/json", envelope(null, null, new ApiError(404, "no such call: " + method + " " + raw)), Map.of());
            } else if (answer instanceof Raw rw) {
                send(ex, rw.status(), rw.type(), rw.bytes(), rw.headers());
            } else {
                Map<String, String> headers = new HashMap<>(r.headers);
                if (answer instanceof ApiError e) send(ex, 200, "application/json", envelope(null, null, e), headers);
                else if (answer instanceof Paged pg) send(ex, 200, "application/json", envelope(pg.list(), pg.page(), null), headers);
                else send(ex, 200, "application/json", envelope((JsonElement) answer, null, null, r.addition), headers);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", envelope(null, null, new ApiError(500, String.valueOf(e))), Map.of());
        } finally {
            ex.close();
        }
    }

    private static byte[] envelope(JsonElement result, JsonObject page, ApiError error) {
        return envelope(result, page, error, null);
    }

    private static byte[] envelope(JsonElement result, JsonObject page, ApiError error, JsonObject addition) {
        JsonObject o = new JsonObject();
        o.add("result", result);
        if (addition != null) o.add("addition", addition);
        if (page != null) o.add("page", page);
        if (error != null) {
            JsonObject e = new JsonObject();
            e.addProperty("code", error.code);
            e.addProperty("message", error.getMessage());
            o.add("error", e);
        }
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, Map<String, String> headers) throws IOException {
        headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().set("Content-Type", type.contains("/json") ? type + "; charset=utf-8" : type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head || status == 302) {
            if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void fields(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- helpers for the routes -------------------------------------------------------------

    /** One page of items (pages count from 1; page 0 is read as 1; limit 0 = all), each shown by view. */
    static Paged page(List<JsonObject> items, int page, int limit, Function<JsonObject, JsonObject> view) {
        int size = limit <= 0 ? Math.max(1, items.size()) : limit;
        int p = Math.max(1, page);
        int from = Math.min(items.size(), (p - 1) * size);
        JsonArray list = new JsonArray();
        for (JsonObject o : items.subList(from, Math.min(items.size(), from + size))) list.add(view.apply(o));
        return new Paged(list, json(String.format("{\"total\":%d,\"numOfPages\":%d,\"firstResult\":%d,\"page\":%d,"
                + "\"pageSize\":%d,\"maxResult\":%d}", items.size(), (items.size() + size - 1) / size, from, p, size, size)).getAsJsonObject());
    }

    private Paged page(List<JsonObject> items, Req r, String type) {
        return page(items, r.i("page"), r.i("limit"), o -> store.view(type, o, r.base));
    }

    private JsonArray views(String type, List<JsonObject> items, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(store.view(type, o, r.base));
        return a;
    }

    /**
     * A mixed container (foryou_mix): the catalogue's lists and its episodes, one of each in turn, in the shape of
     * the app's ContainerItem (type PLAYLIST or EPISODE; an episode's parentId is its podcast), a page of them.
     */
    private JsonObject mixContainer(String key, Req r) {
        Paged pg = page(mixItems(r.base), r.i("page"), r.i("limit"), o -> o);
        JsonObject o = new JsonObject();
        JsonObject c = new JsonObject();
        c.addProperty("key", key);
        c.addProperty("name", key.replace('_', ' '));
        o.add("container", c);
        o.add("list", pg.list());
        o.add("page", pg.page());
        return o;
    }

    private List<JsonObject> mixItems(String base) {
        List<JsonObject> lists = new ArrayList<>();
        for (JsonObject p : store.where("playlist", o -> !o.has("ownerId"))) {
            lists.add(mixItem(p, "PLAYLIST", "0", str(store.view("playlist", p, base), "mobileImageUrl"), 0, 0));
        }
        List<JsonObject> episodes = new ArrayList<>();
        for (JsonObject e : store.all("episode")) {
            JsonObject v = store.view("episode", e, base);
            episodes.add(mixItem(e, "EPISODE", str(e, "podcastId"), str(v, "imageUrl"), num(e, "duration"), num(v, "lastListeningSecond")));
        }
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; i < Math.max(lists.size(), episodes.size()); i++) {
            if (i < lists.size()) items.add(lists.get(i));
            if (i < episodes.size()) items.add(episodes.get(i));
        }
        return items;
    }

    private static JsonObject mixItem(JsonObject o, String type, String parentId, String imageUrl, int duration, int listened) {
        JsonObject v = new JsonObject();
        v.addProperty("id", id(o));
        v.addProperty("name", str(o, "name"));
        v.addProperty("parentId", Long.parseLong(parentId));
        v.addProperty("imageUrl", imageUrl);
        v.addProperty("type", type);
        v.addProperty("duration", duration);
        v.addProperty("lastListeningSecond", listened);
        v.addProperty("isExplicit", str(o, "explicit").equals("true"));
        return v;
    }

    private static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }

    /** A public profile: the user's own, or the owner of a list in the catalogue. */
    private JsonObject profile(String userId) {
        JsonObject p = new JsonObject();
        if (str(store.user(), "id").equals(userId)) {
            p.addProperty("userId", Long.parseLong(userId));
            p.addProperty("name", str(store.user(), "name"));
            p.addProperty("userName", str(store.user(), "username"));
            p.addProperty("imageUrl", str(store.user(), "avatarUrl"));
            p.addProperty("playlistCount", store.where("playlist", store::ownedByUser).size());
            return p;
        }
        List<JsonObject> lists = store.where("playlist", o -> str(o, "ownerId").equals(userId) && str(o, "public").equals("true"));
        if (lists.isEmpty()) throw new ApiError(1004, "no such user: " + userId);
        p.addProperty("userId", Long.parseLong(userId));
        p.addProperty("name", str(lists.get(0), "ownerName"));
        p.addProperty("userName", str(lists.get(0), "ownerUsername"));
        p.addProperty("playlistCount", lists.size());
        p.addProperty("isSameTerritory", true);
        return p;
    }

    /** Text parts go into r.p, parts with a file name into r.files. */
    private static void multipart(byte[] in, String ctype, Req r) {
        String boundary = "--" + ctype.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(in, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String body = part.substring(split + 4);
            if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(name.group(1), bytes);
            else r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static JsonPrimitive ok() {
        return new JsonPrimitive(true);
    }

    /** The songs of a container: playlist, album, artist, radio or a song radio (songs like the song). */
    private List<JsonObject> containerSongs(String type, String id) {
        switch (type) {
            case "playlist": return store.resolve("song", ids(store.need("playlist", id), "songIds"));
            case "album": store.need("album", id); return store.albumSongs(id);
            case "artist": store.need("artist", id); return artistSongs(id, "rank");
            case "radio": return store.radioSongs(store.need("radio", id));
            case "song": case "songradio": {
                JsonObject s = store.need("song", id);
                List<JsonObject> out = store.where("song", o -> str(o, "genre").equals(str(s, "genre")));
                out.remove(s);
                out.add(0, s);
                return out;
            }
            default: throw new ApiError(1002, "no songs for " + type);
        }
    }

    private List<JsonObject> artistSongs(String artistId, String order) {
        return sortBy(store.where("song", o -> str(o, "artistId").equals(artistId)
                || ids(o, "featuredArtistIds").contains(artistId)), order);
    }

    /** Orders by name, by date (newest first) or by rank (most listened first, the default). */
    private static List<JsonObject> sortBy(List<JsonObject> items, String order) {
        if ("name".equals(order)) items.sort(Comparator.comparing(o -> BackendStore.fold(str(o, "name"))));
        else if ("date".equals(order)) items.sort(Comparator.comparing((JsonObject o) -> str(o, "date")).reversed());
        else items.sort(byNumDesc("likes".equals(order) ? "likeCount" : "listenCount"));
        return items;
    }

    /** A new list is private unless the app sends isPublic (or public) = true. */
    private JsonObject createPlaylist(String type, Req r) {
        JsonObject p = createPlaylist(type, r.p("name"), r.list("idList"));
        if (Boolean.parseBoolean(r.opt("isPublic", r.opt("public", "false")))) {
            p.addProperty("public", true);
            store.save();
        }
        return p;
    }

    private JsonObject createPlaylist(String type, String name, List<String> itemIds) {
        if (name == null || name.isBlank()) throw new ApiError(1001, "a playlist needs a name");
        boolean video = type.equals("videoplaylist");
        for (JsonObject o : store.all(type)) {
            if (store.ownedByUser(o) && str(o, "name").equalsIgnoreCase(name.trim())) {
                throw new ApiError(1006, "you already have a list named " + name.trim());
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", store.nextId(video ? "uv" : "u"));
        p.addProperty("name", name.trim());
        p.addProperty("ownerId", store.userId());
        p.addProperty("likeCount", 0);
        p.addProperty("public", false);
        p.addProperty("date", java.time.LocalDate.now().toString());
        List<String> ok = new ArrayList<>();
        for (String i : itemIds) if (store.find(video ? "video" : "song", i) != null && !ok.contains(i)) ok.add(i);
        p.add(video ? "videoIds" : "songIds", BackendStore.toArray(ok));
        store.list(type).add(p);
        store.save();
        return p;
    }

    private JsonObject ownPlaylist(String type, String id) {
        JsonObject p = store.need(type, id);
        if (!store.ownedByUser(p)) throw new ApiError(1007, "only the owner may change this list");
        return p;
    }

    private JsonPrimitive addItems(String type, String id, List<String> itemIds) {
        boolean video = type.equals("videoplaylist");
        JsonObject p = ownPlaylist(type, id);
        String key = video ? "videoIds" : "songIds";
        List<String> l = ids(p, key);
        for (String i : itemIds) if (store.find(video ? "video" : "song", i) != null && !l.contains(i)) l.add(i);
        p.add(key, BackendStore.toArray(l));
        store.save();
        return ok();
    }

    private JsonPrimitive removeItem(String type, String id, String itemId) {
        JsonObject p = ownPlaylist(type, id);
        String key = type.equals("videoplaylist") ? "videoIds" : "songIds";
        List<String> l = ids(p, key);
        if (!l.removeAll(Arrays.asList(itemId.split(",")))) throw new ApiError(1004, "not in the list: " + itemId);
        p.add(key, BackendStore.toArray(l));
        store.save();
        return ok();
    }

    /** The given ids first, in the given order; items the app left out keep their order after them. */
    private JsonPrimitive reorder(String type, String id, List<String> order) {
        JsonObject p = ownPlaylist(type, id);
        String key = type.equals("videoplaylist") ? "videoIds" : "songIds";
        List<String> old = ids(p, key);
        List<String> l = new ArrayList<>();
        for (String i : order) if (old.contains(i) && !l.contains(i)) l.add(i);
        for (String i : old) if (!l.contains(i)) l.add(i);
        p.add(key, BackendStore.toArray(l));
        store.save();
        return ok();
    }

    private JsonPrimitive rename(String type, String id, String name) {
        if (name == null || name.isBlank()) throw new ApiError(1001, "a playlist needs a name");
        ownPlaylist(type, id).addProperty("name", name.trim());
        store.save();
        return ok();
    }

    private static final String RECOGNIZED_LIST = "Recognized songs";

    /** Category id -> name, from the podcasts' categoryList, in the order met. */
    private Map<String, String> podcastCategories() {
        Map<String, String> out = new LinkedHashMap<>();
        for (JsonObject p : store.all("podcast")) {
            if (!p.has("categoryList")) continue;
            for (JsonElement c : p.getAsJsonArray("categoryList")) {
                out.putIfAbsent(str(c.getAsJsonObject(), "categoryId"), str(c.getAsJsonObject(), "description"));
            }
        }
        return out;
    }

    private static List<String> refs(JsonArray a, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(str(e.getAsJsonObject(), key));
        return out;
    }

    private JsonPrimitive notifyPodcast(String id, boolean on) {
        store.need("podcast", id);
        List<String> l = ids(store.usr, "notifiedPodcasts");
        l.remove(id);
        if (on) l.add(0, id);
        store.usr.add("notifiedPodcasts", BackendStore.toArray(l));
        store.save();
        return ok();
    }

    /** Keeps the query first among the user's recent searches (unique, at most 20). */
    private void rememberSearch(String query) {
        String q = query.trim();
        if (q.isEmpty()) return;
        List<String> searches = ids(store.usr, "searches");
        searches.remove(q);
        searches.add(0, q);
        while (searches.size() > 20) searches.remove(searches.size() - 1);
        store.usr.add("searches", BackendStore.toArray(searches));
        store.save();
    }

    /** Most listened songs, artists, albums, podcasts (top 5 each), recent lists, moods and the totals. */
    private JsonObject timeline(String base) {
        Map<String, Integer> artists = new LinkedHashMap<>();
        Map<String, Integer> albums = new LinkedHashMap<>();
        Map<String, Integer> podcasts = new LinkedHashMap<>();
        List<JsonObject> songs = new ArrayList<>();
        long songCount = 0, songSeconds = 0, episodeCount = 0, episodeSeconds = 0;
        for (JsonObject song : store.all("song")) {
            int n = store.listens("song", id(song));
            if (n == 0) continue;
            songs.add(song);
            songCount++;
            songSeconds += (long) n * BackendStore.num(song, "duration");
            artists.merge(str(song, "artistId"), n, Integer::sum);
            albums.merge(str(song, "albumId"), n, Integer::sum);
        }
        for (JsonObject e : store.all("episode")) {
            int n = store.listens("episode", id(e));
            if (n == 0) continue;
            episodeCount++;
            episodeSeconds += (long) n * BackendStore.num(e, "duration");
            podcasts.merge(str(e, "podcastId"), n, Integer::sum);
        }
        songs.sort((a, b) -> store.listens("song", id(b)) - store.listens("song", id(a)));
        JsonArray topSongs = new JsonArray();
        for (JsonObject song : songs.subList(0, Math.min(5, songs.size()))) {
            JsonObject t = new JsonObject();
            t.addProperty("songId", Long.parseLong(id(song)));
            t.addProperty("songName", str(song, "name"));
            JsonObject artist = store.find("artist", str(song, "artistId"));
            t.addProperty("artistName", artist == null ? "" : str(artist, "name"));
            t.addProperty("albumImageUrl", BackendStore.image(base, "album", str(song, "albumId")));
            t.addProperty("albumUpc", str(song, "albumId"));
            t.addProperty("albumCoverVersion", 1);
            t.addProperty("listenCount", store.listens("song", id(song)));
            topSongs.add(t);
        }
        JsonArray topArtists = new JsonArray();
        for (Map.Entry<String, Integer> a : top(artists)) {
            JsonObject artist = store.find("artist", a.getKey());
            if (artist == null) continue;
            JsonObject t = new JsonObject();
            t.addProperty("artistId", a.getKey());
            t.addProperty("artistName", str(artist, "name"));
            t.addProperty("artistImageUrl", BackendStore.image(base, "artist", a.getKey()));
            t.addProperty("listenCount", a.getValue());
            topArtists.add(t);
        }
        JsonArray topAlbums = new JsonArray();
        for (Map.Entry<String, Integer> a : top(albums)) {
            JsonObject album = store.find("album", a.getKey());
            if (album == null) continue;
            JsonObject artist = store.find("artist", str(album, "artistId"));
            JsonObject t = new JsonObject();
            t.addProperty("albumName", str(album, "name"));
            t.addProperty("artistName", artist == null ? "" : str(artist, "name"));
            t.addProperty("albumImageUrl", BackendStore.image(base, "album", a.getKey()));
            t.addProperty("listenCount", a.getValue());
            topAlbums.add(t);
        }
        JsonArray topPodcasts = new JsonArray();
        for (Map.Entry<String, Integer> p : top(podcasts)) {
            JsonObject podcast = store.find("podcast", p.getKey());
            if (podcast == null) continue;
            JsonObject t = new JsonObject();
            t.addProperty("podcastId", Long.parseLong(p.getKey()));
            t.addProperty("podcastName", str(podcast, "name"));
            t.addProperty("author", str(podcast, "publisher"));
            t.addProperty("podcastImageUrl", BackendStore.image(base, "podcast", p.getKey()));
            t.addProperty("listenCount", p.getValue());
            t.addProperty("mostListenedMonth", "");
            t.addProperty("mostListenedMonthImageUrl", "");
            t.addProperty("mostListenedMonthBackgroundColorCode", "");
            topPodcasts.add(t);
        }
        JsonArray lists = new JsonArray();
        for (JsonObject p : store.resolve("playlist", store.history("playlist"))) {
            if (lists.size() == 5) break;
            JsonObject t = new JsonObject();
            t.addProperty("playlistName", str(p, "name"));
            t.addProperty("playlistImageUrl", BackendStore.image(base, "playlist", id(p)));
            lists.add(t);
        }
        JsonArray moods = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject song : songs) {
            String mood = str(song, "mood");
            if (mood.isEmpty() || seen.contains(mood)) continue;
            seen.add(mood);
            JsonObject t = new JsonObject();
            t.addProperty("mood", mood);
            t.addProperty("moodText", mood);
            t.addProperty("moodCardImageUrl", BackendStore.image(base, "mood", mood));
            t.addProperty("moodListImageUrl", BackendStore.image(base, "mood", mood));
            t.addProperty("genre", str(song, "genre"));
            moods.add(t);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("totalSongCount", songCount);
        summary.addProperty("totalSongDuration", songSeconds);
        summary.addProperty("isTimeLineSummaryShow", songCount + episodeCount > 0);
        summary.addProperty("isTimeLineSummaryPodcastShow", episodeCount > 0);
        summary.addProperty("isTimeLineSummarySongShow", songCount > 0);
        summary.addProperty("totalPodcastCount", podcasts.size());
        summary.addProperty("totalEpisodeCount", episodeCount);
        summary.addProperty("totalEpisodeDuration", episodeSeconds);
        summary.addProperty("totalCount", songCount + episodeCount);
        summary.addProperty("totalDuration", songSeconds + episodeSeconds);
        summary.addProperty("mostListenSeason", "");
        summary.addProperty("seasonBackgroundImageUrl", "");
        summary.addProperty("seasonBackgroundColorCode", "");
        summary.addProperty("mostListenMonth", "");
        Map<String, Integer> genres = new LinkedHashMap<>();
        for (JsonObject song : songs) genres.merge(str(song, "genre"), store.listens("song", id(song)), Integer::sum);
        summary.addProperty("totalListenGenreCount", genres.size());
        summary.addProperty("mostListenGenre", genres.isEmpty() ? "" : top(genres).get(0).getKey());
        summary.addProperty("isMoodContrast", false);
        summary.addProperty("contrastImageUrl", "");
        summary.addProperty("contrastTitle", "");
        summary.addProperty("contrastImageText", "");
        JsonObject o = new JsonObject();
        o.add("timelinePlaylist", timelinePlaylist(songs, base));
        o.add("mostListenSongs", topSongs);
        o.add("mostListenArtists", topArtists);
        o.add("mostListenAlbums", topAlbums);
        o.add("mostListenPlaylists", lists);
        o.add("mostListenedPodcasts", topPodcasts);
        o.add("timelineMoods", moods);
        o.add("timelineSummary", summary);
        return o;
    }

    /**
     * TimelinePlayListInfo: the listener's timeline playlist, the songs they listened to, most listened first (kept as a
     * private list of the catalogue, made by the editors and refreshed on each ask; the listener may follow it); a
     * listener who listened to no song has none (hasTimelinePlaylist false, id 0).
     */
    private JsonObject timelinePlaylist(List<JsonObject> songs, String base) {
        JsonObject info = new JsonObject();
        JsonObject list = store.usr.has("timelinePlaylistId") ? store.find("playlist", str(store.usr, "timelinePlaylistId")) : null;
        if (songs.isEmpty() && list == null) {
            info.addProperty("timelinePlaylistId", 0);
            info.addProperty("hasTimelinePlaylist", false);
            info.addProperty("deepLinkUrl", "");
            info.addProperty("timelinePlaylistCoverImage", "");
            return info;
        }
        if (list == null) {
            list = new JsonObject();
            list.addProperty("id", store.nextId(""));
            list.addProperty("name", "Your " + java.time.LocalDate.now().getYear() + " timeline");
            list.addProperty("description", "The songs you listened to most this year.");
            list.addProperty("ownerId", BackendStore.EDITORIAL_OWNER_ID);
            list.addProperty("ownerName", "Editors");
            list.addProperty("ownerUsername", "editors");
            list.addProperty("likeCount", 0);
            list.addProperty("public", false);
            store.list("playlist").add(list);
            store.usr.addProperty("timelinePlaylistId", id(list));
        }
        List<String> songIds = new ArrayList<>();
        for (JsonObject song : songs) songIds.add(id(song));
        list.add("songIds", BackendStore.toArray(songIds));
        list.addProperty("date", java.time.LocalDate.now().toString());
        store.save();
        info.addProperty("timelinePlaylistId", Long.parseLong(id(list)));
        info.addProperty("hasTimelinePlaylist", true);
        info.addProperty("deepLinkUrl", "");
        info.addProperty("timelinePlaylistCoverImage", BackendStore.image(base, "playlist", id(list)));
        return info;
    }

    /** The five entries with the most listens, most first. */
    private static List<Map.Entry<String, Integer>> top(Map<String, Integer> counts) {
        List<Map.Entry<String, Integer>> l = new ArrayList<>(counts.entrySet());
        l.sort((a, b) -> b.getValue() - a.getValue());
        return l.subList(0, Math.min(5, l.size()));
    }

    private static JsonObject basicItem(String type, JsonObject o, String base) {
        JsonObject b = new JsonObject();
        b.addProperty("imagePath", BackendStore.image(base, type, id(o)));
        b.addProperty("name", str(o, "name"));
        b.addProperty("id", id(o));
        b.addProperty("type", type);
        return b;
    }

    /** The home's timeline container (MainTimelineItem): the editorial lists as its PLAYLIST items. */
    private Paged timelineItems(List<JsonObject> playlists, Req r) {
        return page(playlists, r.i("page"), r.i("limit"), p -> {
            JsonObject t = new JsonObject();
            t.addProperty("id", id(p));
            t.addProperty("name", str(p, "name"));
            t.addProperty("imageUrl", BackendStore.image(r.base, "playlist", id(p)));
            t.addProperty("type", "PLAYLIST");
            return t;
        });
    }

    /** The videos of the editors' choice video lists, each once. */
    private List<JsonObject> editorsChoiceVideos() {
        List<String> ids = new ArrayList<>();
        for (JsonObject p : store.where("videoplaylist", p -> p.has("editorsChoice") && p.get("editorsChoice").getAsBoolean())) {
            for (String v : ids(p, "videoIds")) if (!ids.contains(v)) ids.add(v);
        }
        return store.resolve("video", ids);
    }

    private List<String> categoryBooks(String categoryId) {
        for (JsonElement e : store.cat.getAsJsonArray("audiobookCategories")) {
            if (str(e.getAsJsonObject(), "id").equals(categoryId)) return ids(e.getAsJsonObject(), "bookIds");
        }
        throw new ApiError(1004, "no such category: " + categoryId);
    }

    /** The ids of the objects of an array (authors, narrators, tags ...), or the plain values. */
    private static List<String> refs(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.isJsonObject() ? str(e.getAsJsonObject(), "id") : e.getAsString());
        return out;
    }

    /** Every chapter of the book heard to its end (finished) or back to its start. */
    private JsonPrimitive bookProgress(String bookId, boolean finished) {
        store.need("audiobook", bookId);
        for (JsonObject c : store.bookChapters(bookId)) {
            store.setProgress("chapter", id(c), finished ? BackendStore.num(c, "duration") : 0);
        }
        store.save();
        return ok();
    }

    private static JsonArray bodyList(Req r) {
        if (r.body == null || !r.body.isJsonArray()) throw new ApiError(1001, "a JSON list is needed");
        return r.body.getAsJsonArray();
    }

    /** The list asked for first (when the user has it), then the user's other lists. */
    private static List<JsonObject> firstThen(List<JsonObject> lists, String id) {
        for (JsonObject o : lists) {
            if (id(o).equals(id)) {
                lists.remove(o);
                lists.add(0, o);
                break;
            }
        }
        return lists;
    }

    /** The list holds exactly the given items (unknown ids are left out), in the given order. */
    private JsonPrimitive replaceItems(String type, String id, List<String> itemIds) {
        boolean video = type.equals("videoplaylist");
        JsonObject p = ownPlaylist(type, id);
        List<String> l = new ArrayList<>();
        for (String i : itemIds) if (store.find(video ? "video" : "song", i) != null && !l.contains(i)) l.add(i);
        p.add(video ? "videoIds" : "songIds", BackendStore.toArray(l));
        store.save();
        return ok();
    }

    /** Adds the item to the lists of addPlaylistIds and takes it out of those of removePlaylistIds. */
    private JsonPrimitive moveItem(String type, String itemId, JsonObject b) {
        boolean video = type.equals("videoplaylist");
        store.need(video ? "video" : "song", itemId);
        String key = video ? "videoIds" : "songIds";
        for (String listId : ids(b, "addPlaylistIds")) addItems(type, listId, List.of(itemId));
        for (String listId : ids(b, "removePlaylistIds")) {
            JsonObject p = ownPlaylist(type, listId);
            List<String> l = ids(p, key);
            l.remove(itemId);
            p.add(key, BackendStore.toArray(l));
        }
        store.save();
        return ok();
    }

    /** Name, description, public flag and cover of an own list (multipart parts; each one optional). */
    private JsonObject updateList(String type, String id, Req r) {
        JsonObject p = ownPlaylist(type, id);
        if (r.p.containsKey("name")) {
            String name = r.p("name").trim();
            if (name.isEmpty()) throw new ApiError(1001, "a playlist needs a name");
            for (JsonObject o : store.all(type)) {
                if (o != p && store.ownedByUser(o) && str(o, "name").equalsIgnoreCase(name)) {
                    throw new ApiError(1006, "you already have a list named " + name);
                }
            }
            p.addProperty("name", name);
        }
        if (r.p.containsKey("description")) p.addProperty("description", r.p("description"));
        if (r.p.containsKey("isPublic")) p.addProperty("public", Boolean.parseBoolean(r.p("isPublic")));
        byte[] image = r.files.get("image");
        if (image != null && image.length > 0) {
            store.saveFile(type + "-" + id + ".img", image);
            p.addProperty("coverUrl", r.base + "listcover/" + type + "/" + id);
        }
        store.save();
        return store.view(type, p, r.base);
    }

    private JsonPrimitive deleteCover(String type, String id) {
        JsonObject p = ownPlaylist(type, id);
        store.saveFile(type + "-" + id + ".img", null);
        p.remove("coverUrl");
        store.save();
        return ok();
    }

    /** Deleting one's own list removes it; "deleting" another's list unfollows it. */
    private JsonPrimitive deletePlaylist(String type, String id) {
        JsonObject p = store.need(type, id);
        if (store.ownedByUser(p)) {
            store.setLiked(type, id, false);
            store.list(type).remove(p);
            store.save();
        } else if (store.liked(type, id)) {
            store.setLiked(type, id, false);
        } else {
            throw new ApiError(1007, "only the owner may delete this list");
        }
        return ok();
    }

    /** The user's own lists first (newest first), then the lists the user follows. */
    private List<JsonObject> userPlaylists(String type) {
        List<JsonObject> own = store.where(type, store::ownedByUser);
        Collections.reverse(own);
        for (JsonObject o : store.resolve(type, store.likes(type))) if (!own.contains(o)) own.add(o);
        return own;
    }

    /** The feed the app sends: listen, watch, podcast and audiobook events (old and new shapes). */
    private JsonElement feed(JsonObject f) {
        int n = events(f, "listenEvents", "song", "songId") + events(f, "watchEvents", "video", "videoId")
                + events(f, "podcastEvents", "episode", "episodeId") + events(f, "audioBookEvents", "chapter", "chapterId");
        store.save();
        return new JsonPrimitive("ok: " + n);
    }

    private int events(JsonObject f, String key, String type, String idKey) {
        if (!f.has(key) || !f.get(key).isJsonArray()) return 0;
        int n = 0;
        for (JsonElement e : f.getAsJsonArray(key)) {
            if (!e.isJsonObject()) continue;
            JsonObject ev = e.getAsJsonObject();
            String id = str(ev, idKey);
            if (store.find(type, id) == null) continue;
            store.addHistory(type, id);
            if (type.equals("song") || type.equals("episode")) store.countListen(type, id);
            String origin = str(ev, "eventOriginID");
            if (store.find("playlist", origin) != null) store.addHistory("playlist", origin);
            if (type.equals("chapter")) store.addHistory("audiobook", str(store.find("chapter", id), "audioBookId"));
            if ((type.equals("episode") || type.equals("chapter")) && ev.has("duration")) {
                store.setProgress(type, id, store.progress(type, id) + ev.get("duration").getAsInt());
            }
            n++;
        }
        return n;
    }

    private JsonObject search(String query, String base, int perType) {
        JsonObject o = new JsonObject();
        String[][] groups = {{"songs", "song"}, {"artists", "artist"}, {"albums", "album"}, {"videos", "video"},
                {"listall", "playlist"}, {"videolistall", "videoplaylist"}, {"podcasts", "podcast"},
                {"audiobooks", "audiobook"}, {"episodes", "episode"}};
        JsonArray best = new JsonArray();
        for (String[] g : groups) {
            JsonArray a = new JsonArray();
            for (JsonObject hit : store.search(g[1], query)) {
                if (a.size() >= perType) break;
                a.add(store.fastSearchView(g[1], hit, base, query));
            }
            if (best.isEmpty() && !a.isEmpty() && !g[1].equals("song")) best.add(a.get(0));
            o.add(g[0], a);
        }
        if (!o.getAsJsonArray("songs").isEmpty()) best.add(o.getAsJsonArray("songs").get(0));
        o.add("bestResult", best);
        return o;
    }

    private static String searchType(String t) {
        switch (t.toLowerCase()) {
            case "list": case "playlist": case "listall": return "playlist";
            case "videolist": case "videoplaylist": case "videolistall": return "videoplaylist";
            case "artistradio": return "artist";
            case "top100": return "song";
            default: return t.toLowerCase();
        }
    }

    private void login(Req r) {
        JsonObject session = new JsonObject();
        session.addProperty("access", UUID.randomUUID().toString());
        session.addProperty("refresh", UUID.randomUUID().toString());
        store.usr.add("session", session);
        store.save();
        r.headers.put("X-FIZY-ACCESS", str(session, "access"));
        r.headers.put("X-FIZY-REFRESH", str(session, "refresh"));
        r.headers.put("Set-Cookie", "_sid=" + UUID.randomUUID() + "; Path=/");
    }

    /**
     * Whether the request's token is one this server gave and still holds: the session's access token (given at sign-in,
     * taken back at log-out) or a listener's (addListener). The session's refresh token, which the app sends after a 401,
     * renews the session: the answer carries its new tokens. A request without a token is the signed-in user's.
     */
    private boolean tokenTaken(Req r) {
        if (r.auth == null || r.auth.isEmpty()) return true;
        String token = r.auth.replaceFirst("^Bearer ", "");
        JsonObject session = store.usr.getAsJsonObject("session");
        if (session != null && str(session, "refresh").equals(token)) login(r);
        return session != null && (str(session, "access").equals(token) || str(session, "refresh").equals(token))
                || family.caller(r.auth) != store.userId();
    }

    /** A log-out or account deletion: the playback socket stand-in signs the caller's other devices out. */
    private void signedOut(Req r) {
        if (socket != null) socket.signedOut(family.caller(r.auth), r.auth == null ? "" : r.auth.replaceFirst("^Bearer ", ""));
    }

    /** The login info sent beside a sign-in answer: how the user signed in, and whether onboarding is still ahead. */
    private JsonObject loginInfo(Req r) {
        JsonObject info = new JsonObject();
        info.addProperty("loginType", Boolean.parseBoolean(r.opt("isGoogleConnect", "false")) ? "GOOGLE"
                : Boolean.parseBoolean(r.opt("isMobileConnect", "false")) ? "MOBILE_CONNECT" : "MANUAL");
        info.addProperty("isNew", !store.usr.has("onboarded"));
        info.addProperty("isAdminList", false);
        info.add("hiddenSongs", BackendStore.toArray(ids(store.usr, "hidden")));
        info.addProperty("minSelectableArtist", 3);
        info.addProperty("maxSelectableArtist", 12);
        info.addProperty("providerSongCount", String.valueOf(store.all("song").size()));
        JsonObject addition = new JsonObject();
        addition.add("info", info);
        return addition;
    }

    /** The catalogue's intermediate page of the request's country/operator in its language (else English). */
    private JsonObject intermediatePage(Req r) {
        JsonElement pages = store.cat.getAsJsonObject("intermediatePages").get(r.p("iso2") + "/" + r.p("op"));
        if (pages == null) throw new ApiError(17000, "no intermediate page for " + r.p("iso2") + "/" + r.p("op"));
        JsonElement page = pages.getAsJsonObject().has(r.p("lang")) ? pages.getAsJsonObject().get(r.p("lang")) : pages.getAsJsonObject().get("en");
        return page.getAsJsonObject();
    }

    private static JsonObject body(Req r) {
        if (r.body == null || !r.body.isJsonObject()) throw new ApiError(1001, "a JSON body is needed");
        return r.body.getAsJsonObject();
    }

    /** No SMS is sent here: the one-time code (six digits, as the app's code screens take it) is written to the server's console. */
    private JsonPrimitive otpRequest(JsonElement b) {
        if (b == null || !b.isJsonObject() || str(b.getAsJsonObject(), "msisdn").isBlank()) throw new ApiError(1001, "missing parameter: msisdn");
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
        JsonObject otp = new JsonObject();
        otp.addProperty("msisdn", str(b.getAsJsonObject(), "msisdn"));
        otp.addProperty("code", code);
        store.usr.add("otp", otp);
        System.out.println("backend stand-in: one-time code for " + str(otp, "msisdn") + " is " + code);
        return ok();
    }

    private JsonPrimitive otpValidate(JsonElement b) {
        JsonObject otp = store.usr.getAsJsonObject("otp");
        JsonObject in = b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
        if (otp == null || !str(otp, "msisdn").equals(str(in, "msisdn"))) throw new ApiError(1008, "no code was requested for this number");
        // A wrong code is answered false (the code screens' "wrong code"); the code stays for another try.
        if (!str(otp, "code").equals(str(in, "smsCode"))) return new JsonPrimitive(false);
        store.usr.remove("otp");
        store.user().addProperty("msisdn", str(in, "msisdn"));
        store.save();
        return ok();
    }

    /** The JSON body of the profile update (UpdateUserBody): empty names and a birthDate of -1 mean "unchanged". */
    private static Map<String, String> profileFields(JsonObject b) {
        Map<String, String> f = new LinkedHashMap<>();
        if (!str(b, "name").isEmpty()) f.put("name", str(b, "name"));
        if (!str(b, "userName").isEmpty()) f.put("username", str(b, "userName"));
        if (!str(b, "username").isEmpty()) f.put("username", str(b, "username"));
        if (b.has("birthDate") && b.get("birthDate").getAsLong() >= 0) f.put("birthDate", b.get("birthDate").getAsString());
        for (String k : new String[]{"profilePublic", "isPublicProfile"}) if (b.has(k)) f.put("profilePublic", b.get(k).getAsString());
        return f;
    }

    // ---- the route table --------------------------------------------------------------------

    private void get(String pattern, Handler h) {
        routes.add(new Route("GET", pattern.split("/"), h));
    }

    private void post(String pattern, Handler h) {
        routes.add(new Route("POST", pattern.split("/"), h));
    }

    private void routes() {
        BackendStore st = store;
        // sign-in and the user
        post("authenticate", r -> { login(r); r.addition = loginInfo(r); return st.userView(); });
        post("authorize", r -> { r.headers.put("Set-Cookie", "_sid=" + UUID.randomUUID() + "; Path=/"); return json("{\"authorize\":true}"); });
        post("user/event", r -> { r.p("event"); r.addition = loginInfo(r); return ok(); });
        post("user/otp/request", r -> otpRequest(r.body));
        post("user/otp/validate", r -> otpValidate(r.body));
        post("user/permission", r -> {
            if (!Boolean.parseBoolean(r.p("agreementAccepted")) || !Boolean.parseBoolean(r.p("privacyPolicyAccepted"))) {
                throw new ApiError(1001, "the agreement and the privacy policy must be accepted");
            }
            st.user().addProperty("agreementVersion", r.p("agreementVersion"));
            st.user().addProperty("privacyPolicyVersion", r.p("privacyPolicyVersion"));
            if (r.p.containsKey("etkSign")) st.user().addProperty("etkSign", Boolean.parseBoolean(r.p("etkSign")));
            st.save();
            return ok();
        });
        get("onboarding/artists", r -> views("artist", sortBy(st.all("artist"), "likes"), r));
        post("onboarding/artists/complete", r -> {
            for (JsonElement e : body(r).getAsJsonArray("artistIdList")) st.setLiked("artist", e.getAsString(), true);
            st.usr.addProperty("onboarded", true);
            st.save();
            return ok();
        });
        post("onboarding/artists/skip", r -> { st.usr.addProperty("onboarded", true); st.save(); return ok(); });
        get("user/isloggedin", r -> new JsonPrimitive(st.usr.has("session") || r.auth != null && r.auth.length() > "Bearer ".length()));
        get("user/info", r -> st.userView());
        post("user/logout", r -> { st.usr.remove("session"); st.save(); signedOut(r); return ok(); });
        post("user/useragreementfeed", r -> { st.user().addProperty("agreementDate", r.p("createdDate")); st.save(); return ok(); });
        post("user/settings", r -> {
            JsonObject s = st.user().getAsJsonObject("settings");
            if (r.p.containsKey("songOfflineForOnlyWifi")) s.addProperty("songOfflineForOnlyWifi", Boolean.parseBoolean(r.p("songOfflineForOnlyWifi")));
            for (String k : new String[]{"songOfflineQuality", "songListenQuality", "hideExplicitContent", "episodeAudioOnly",
                    "songListenWifiQuality", "episodeOnlySoundDownload", "episodeOnlySoundListen"}) {
                if (r.p.containsKey(k)) s.addProperty(k, r.p(k));
            }
            st.save();
            return ok();
        });
        // The app reads the answer of a profile update as a Boolean (RetrofitInterface2.updateUserInfo/updateProfilePublicity).
        post("user/update", r -> { st.updateProfile(r.body != null && r.body.isJsonObject() ? profileFields(r.body.getAsJsonObject()) : r.p); return ok(); });
        get("user/checkusername", r -> new JsonPrimitive(st.userNameFree(r.p("username"))));
        // Account deletion is only recorded as asked for, per listener (the listener stays). The status answers whether
        // the caller's account may be deleted now, as the app reads it (ProfileCheckUseCase): not while a deletion asked
        // for earlier is pending.
        post("user/delete", r -> {
            List<String> asked = ids(st.usr, "deletionsRequested");
            String caller = String.valueOf(family.caller(r.auth));
            if (!asked.contains(caller)) asked.add(caller);
            st.usr.add("deletionsRequested", BackendStore.toArray(asked));
            st.save();
            signedOut(r);
            return ok();
        });
        get("user/delete/status", r -> new JsonPrimitive(!ids(st.usr, "deletionsRequested").contains(String.valueOf(family.caller(r.auth)))));
        get("profile/info/id/{id}", r -> profile(r.p("id")));
        get("user/profile/playlists/page/{page}/withlimit/{limit}", r -> page(
                st.where("playlist", p -> st.ownedByUser(p) && str(p, "public").equals("true")), r, "playlist"));
        // The kind of a Bluetooth device, by words in its name (the catalogue's bluetoothDevices); car kits turn car mode on.
        post("bluetooth/device/find", r -> {
            String name = str(body(r), "deviceName").toLowerCase(Locale.ROOT);
            JsonObject found = new JsonObject();
            found.addProperty("deviceName", str(body(r), "deviceName"));
            found.addProperty("deviceValue", 0);
            found.addProperty("deviceTypeName", "OTHER");
            for (JsonElement e : st.cat.getAsJsonArray("bluetoothDevices")) {
                JsonObject kind = e.getAsJsonObject();
                if (!name.contains(str(kind, "nameContains"))) continue;
                found.addProperty("deviceValue", kind.get("value").getAsInt());
                found.addProperty("deviceTypeName", str(kind, "typeName"));
                break;
            }
            return found;
        });
        // The mood meter's face analysis needs the user's agreement (kept per user; none given here yet).
        get("user/moodmeter/approved", r -> new JsonPrimitive(st.usr.has("moodApproved") && st.usr.get("moodApproved").getAsBoolean()));
        // The operator permission is off until the user gives it (there is no operator here).
        get("user/moipermission", r -> new JsonPrimitive(st.usr.has("moiPermission") && st.usr.get("moiPermission").getAsBoolean()));
        // Without a package every capability keeps the app's free defaults; a held premium package (givePackage, own or
        // through a plan) gives its rights: offline listening, high sound, lyrics, cache, audiobooks (within the offer's
        // audiobookQuota: audiobook/quota). The held packages' offer ids
        // go with it (packageFeatures).
        get("user/capability", r -> {
            JsonObject capability = new JsonObject();
            JsonArray offers = new JsonArray();
            for (JsonElement p : family.userPackages(family.caller(r.auth))) {
                JsonObject held = p.getAsJsonObject().getAsJsonObject("listeningPackage");
                offers.add(str(held, "offerId"));
                if (held.get("premium").getAsBoolean())
                    capability = json("{\"userCapability\":{\"forOffline\":\"1\",\"highSound\":\"1\",\"lyrics\":\"1\",\"cache\":\"1\",\"audioBook\":\"1\",\"paid\":\"1\",\"premium\":\"1\"}}").getAsJsonObject();
            }
            if (!offers.isEmpty()) capability.add("packageFeatures", json("{\"offerIds\":" + offers + "}"));
            return capability;
        });
        get("episode/inmylist/id/{id}", r -> { st.need("episode", r.p("id")); return new JsonPrimitive(st.liked("episode", r.p("id"))); });
        // A plain map, without the envelope: the liked ones of the ids asked for.
        get("video/likestatus/v2", r -> {
            JsonObject liked = new JsonObject();
            for (String id : r.list("idlist")) if (st.liked("video", id)) liked.addProperty(id, true);
            return new Raw(200, "application/json", GSON.toJson(liked).getBytes(StandardCharsets.UTF_8), Map.of());
        });
        post("user/profilepicture/upload", r -> {
            byte[] image = r.files.get("image");
            if (image == null || image.length == 0) throw new ApiError(1001, "missing parameter: image");
            st.saveAvatar(image, r.base + "user/profilepicture/id/" + str(st.user(), "id"));
            return ok();
        });
        post("user/profilepicture/delete", r -> { st.saveAvatar(null, ""); return ok(); });
        get("user/profilepicture/id/{id}", r -> {
            byte[] image = st.avatar();
            if (image == null) throw new ApiError(1004, "no profile picture");
            return new Raw(200, "image/jpeg", image, Map.of());
        });
        get("user/notifications", r -> st.cat.getAsJsonArray("notifications"));
        // The caller's address, as the outside address services answer it: plain text (api.ipify.org) or a page
        // (dyndns.org's check_ip).
        get("ipaddress", r -> new Raw(200, "text/plain", r.remote.getBytes(StandardCharsets.UTF_8), Map.of()));
        get("checkip", r -> new Raw(200, "text/html", ("<html><head><title>Current IP Check</title></head><body>Current IP Address: "
                + r.remote + "</body></html>").getBytes(StandardCharsets.UTF_8), Map.of()));
        // The update server the start's update check asks (ServerUtils.getUpdateDescriptionUrl): the description
        // in the file UPDATE_PROPERTY names, read on each call, else {} (no update).
        get("client/Android/Android_update.json", r -> {
            String file = System.getProperty(UPDATE_PROPERTY, "");
            try {
                byte[] body = file.isEmpty() ? "{}".getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(Paths.get(file));
                return new Raw(200, "application/json", body, Map.of());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // The menu; its campaign widget's icon is a picture of this server (an address on its port).
        get("globaltext/get/key/tabbar_v67", r -> {
            JsonObject menu = st.menu.deepCopy();
            if (menu.has("campaignWidget")) {
                JsonObject widget = menu.getAsJsonObject("campaignWidget");
                widget.addProperty("iconUrl", BackendStore.image(r.base, "campaign", str(widget, "campaignId")));
            }
            return menu;
        });
        // Other texts by key (the catalogue's "texts"); a key it does not hold answers 1004.
        get("globaltext/get/key/{key}", r -> {
            JsonObject texts = st.cat.has("texts") ? st.cat.getAsJsonObject("texts") : new JsonObject();
            if (!texts.has(r.p("key"))) throw new ApiError(1004, "no text for key " + r.p("key"));
            return texts.get(r.p("key"));
        });
        // Billing answers unpaid: no purchase or password check succeeds here, no gift card is known,
        // and no charge applies to any content.
        for (String path : new String[]{"listeningpackage/buy/offerid/{offerId}",
                "listeningpackage/getPermAndGeneratePassword/offerid/{offerId}",
                "listeningpackage/validatePasswordAndBuy/offerid/{offerId}/password/{password}",
                "packet/getPermAndGeneratePassword/id/{id}", "packet/buy/id/{id}",
                "packet/validatePasswordAndBuy/id/{id}/password/{password}", "{parentType}/buy/id/{id}"}) {
            get(path, r -> { throw new ApiError(1010, "no purchase can be made on this server"); });
        }
        // Family and duo plans (BackendFamily): only the holder of a family (duo) package starts one - nobody holds a
        // package unless a test gives one (givePackage); others join with its invitation code, the holder sees and
        // removes members, a member leaves. The path's type/provider id is the plan type (FAMILY, DUO).
        // Addresses: suggestions from the catalogue's address directory (each a row: address, city, district and
        // neighbourhood codes, door number, title); a change (the chosen row) is kept on the caller's family plan. The
        // app sends the holder's change to approve and a member's to update: both act by the caller's place in the plan.
        post("family/address/suggestions", r -> family.addressSuggestions(str(body(r), "key")));
        for (String path : new String[]{"family/address/update", "family/address/approve"}) {
            post(path, r -> { family.changeAddress(family.caller(r.auth), body(r)); return ok(); });
        }
        post("family/start", r -> family.start(family.caller(r.auth), "FAMILY", body(r)));
        post("duo/start", r -> family.start(family.caller(r.auth), "DUO", body(r)));
        post("family/join", r -> { family.join(family.caller(r.auth), "FAMILY", body(r)); return ok(); });
        post("duo/join", r -> { family.join(family.caller(r.auth), "DUO", body(r)); return ok(); });
        get("family/invitation/token/{token}", r -> new JsonPrimitive(family.invitationCode(family.caller(r.auth), r.p("token"))));
        get("family/plan/provider/{id}", r -> family.detail(family.caller(r.auth), r.p("id")));
        post("family/submember/kick", r -> {
            family.kick(family.caller(r.auth), str(body(r), "type"), body(r).get("subMemberId").getAsLong());
            return ok();
        });
        get("family/cancel/provider/{id}", r -> { family.leave(family.caller(r.auth), r.p("id")); return ok(); });
        // The premium page's banners of the type (its slider key): the catalogue's premiumBanners of that type, in order.
        get("premium/banners/type/{type}", r -> {
            JsonArray sliders = new JsonArray();
            JsonArray banners = st.cat.has("premiumBanners") ? st.cat.getAsJsonArray("premiumBanners") : new JsonArray();
            for (JsonElement e : banners) {
                if (!str(e.getAsJsonObject(), "type").equals(r.p("type"))) continue;
                JsonObject b = new JsonObject();
                b.addProperty("imagePath", BackendStore.image(r.base, "premiumbanner", id(e.getAsJsonObject())));
                sliders.add(b);
            }
            JsonObject o = new JsonObject();
            o.add("sliders", sliders);
            return o;
        });
        // The packages of the catalogue are offered; the caller holds none unless a test gave one (givePackage).
        get("listeningpackage/offered", r -> json("{\"userListeningPackages\":" + family.userPackages(family.caller(r.auth))
                + ",\"offerablePackages\":" + offeredPackages() + ",\"text\":\"\"}"));
        // The caller's audiobook quota: what the held package gives, less what the caller's reported chapters used.
        get("audiobook/quota/detail/subscriber/{id}", r -> family.audioBookQuotaDetail(family.caller(r.auth), r.p("id")));
        // A store purchase the app hands in (MainActivity, once Play Billing reported it), with the store's
        // receipt (the purchase's JSON): a completed purchase (not pending: purchaseState 4) of an offer the catalogue
        // sells becomes the caller's package, as a charged purchase does; answered as the caller's held package. No
        // store answers here (billing answers unpaid), so only a test's own purchase comes this way.
        post("listeningpackage/validatestorepurchase", r -> {
            JsonObject receipt;
            try {
                receipt = json(r.p("receipt")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(1001, "not a store receipt");
            }
            if (receipt.has("purchaseState") && receipt.get("purchaseState").getAsInt() == 4) throw new ApiError(1010, "the purchase is pending");
            JsonArray products = receipt.has("productIds") ? receipt.getAsJsonArray("productIds") : new JsonArray();
            String offerId = receipt.has("productId") ? str(receipt, "productId") : products.isEmpty() ? "" : products.get(0).getAsString();
            long caller = family.caller(r.auth);
            family.givePackage(caller, offerId);
            if (socket != null) socket.packageChanged(caller);
            return heldListeningPackages(family.userPackages(caller)).get(0);
        });
        post("listeningpackage/decreasevideoquota", r -> { throw new ApiError(1010, "no video quota without a package"); });
        get("user/giftcard/cardno/{cardNo}", r -> { throw new ApiError(1004, "no such gift card"); });
        get("{parentType}/adviceofcharge/id/{id}", r -> { throw new ApiError(1004, "no charge applies"); });
        // The operator's intermediate page, which the splash shows: the catalogue's intermediatePages by
        // country/operator, in the asked language (else English), as a page this server serves; an operator with
        // no page answers 17000 (the app then forgets the page it kept).
        get("globaltext/get/key/arasayfa/iso2/{iso2}/gsmoperator/{op}/language/{lang}", r -> {
            intermediatePage(r);
            JsonObject page = new JsonObject();
            page.addProperty("routingPage", r.base + "operatorpage/" + r.p("iso2") + "/" + r.p("op") + "/language/" + r.p("lang"));
            return page;
        });
        get("operatorpage/{iso2}/{op}/language/{lang}", r -> {
            JsonObject page = intermediatePage(r);
            return new Raw(200, "text/html", ("<html><head><title>" + str(page, "title") + "</title></head><body><h1>"
                    + str(page, "title") + "</h1><p>" + str(page, "text") + "</p></body></html>").getBytes(StandardCharsets.UTF_8), Map.of());
        });
        get("text/get/key/fizyRadio", r -> json("{\"radioList\":" + views("radio", st.all("radio"), r) + "}"));
        // The TV channels of the video tab's TV section.
        get("tvchannels", r -> views("tvchannel", st.all("tvchannel"), r));
        // packages: the user has none (billing answers unpaid) unless a test gave one; items marked premiumOnly cannot be played
        // the user's rights (allowances such as mobile data; none unless a test gave one): used of total, the rest remaining
        get("packet/list", r -> {
            JsonObject info = json("{\"status\":\"\",\"cancelReqSent\":false}").getAsJsonObject();
            JsonArray rights = new JsonArray();
            if (st.usr.has("rights")) for (JsonElement e : st.usr.getAsJsonArray("rights")) {
                JsonObject right = e.getAsJsonObject().deepCopy();
                right.addProperty("remainingValue", Math.max(0, num(right, "totalValue") - num(right, "currentValue")));
                rights.add(right);
            }
            info.add("userRights", rights);
            return info;
        });
        // the chat assistant's token (ChatBotFragment): a new one each time, the last one issued kept as the valid one
        get("user/chatbot/token", r -> {
            String token = UUID.randomUUID().toString();
            st.usr.addProperty("chatToken", token);
            st.save();
            return json("{\"result\":true,\"token\":\"" + token + "\"}");
        });
        get("listeningpackage/list", r -> json("{\"offerablePackages\":" + listeningPackages(offeredPackages())
                + ",\"userListeningPackages\":" + heldListeningPackages(family.userPackages(family.caller(r.auth))) + "}"));
        get("listeningpackage/ispackageavailable/offerid/{offerId}", r -> json("{\"isAvailable\":"
                + ids(st.cat, "availableOffers").contains(r.p("offerId")) + "}"));
        get("listeningpackage/checkforplay/contenttype/{contenttype}/contentid/{contentid}", r -> json("{\"canPlay\":"
                + !str(st.need(r.p("contenttype").toLowerCase(), r.p("contentid")), "premiumOnly").equals("true")
                + ",\"hasPackage\":false,\"remainingDuration\":0}"));
        // search
        get("fastsearch/autocomplete", r -> search(r.opt("q", ""), r.base, 5));
        // The user's recent searches (the queries of full searches, newest first).
        // The listener's segments (the stories bar asks its groups for these labels): the user's segment.
        get("user/segmentation", r -> {
            JsonArray segments = new JsonArray();
            if (!str(st.user(), "segment").isEmpty()) segments.add(str(st.user(), "segment"));
            return segments;
        });
        get("fastsearch/{type}/query/{query}/page/{pageNum}/withlimit/{limit}/onlystreamable/{onlystreamable}", r -> {
            rememberSearch(r.p("query"));
            String type = searchType(r.p("type"));
            if (type.equals("fastsearch")) {
                JsonObject all = search(r.p("query"), r.base, r.i("limit"));
                JsonArray out = new JsonArray();
                for (String k : all.keySet()) if (!k.equals("bestResult")) out.addAll(all.getAsJsonArray(k));
                return out;
            }
            return page(st.search(type, r.p("query")), r.i("pageNum"), r.i("limit"), o -> st.fastSearchView(type, o, r.base, r.p("query")));
        });
        // songs, videos, albums, artists
        get("song/info/id/{id}", r -> st.songView(st.need("song", r.p("id")), r.base));
        // Songs by ISRC (what music recognition finds), in the order asked; unknown codes are left out.
        get("song/isrc", r -> {
            List<JsonObject> songs = new ArrayList<>();
            for (String isrc : r.list("isrcList")) {
                for (JsonObject song : st.where("song", o -> str(o, "isrc").equalsIgnoreCase(isrc))) {
                    if (!songs.contains(song)) songs.add(song);
                }
            }
            return views("song", songs, r);
        });
        // LyricsResult of a song by its lyrics key (the song view's lyrics: the song's id), a line each. The type comes from
        // the song and the caller's lyrics right (a held premium package, as user/capability gives it): without the right
        // the first half of the lines as a snippet (SNIPPET: the player adds its premium warning); with it every line,
        // timed (SYNC) when the song has a time for each line (lyricsTimes, ms), else untimed (ASYNC).
        get("song/lyrics/id/{id}", r -> {
            JsonObject song = st.need("song", r.p("id"));
            String text = str(song, "lyrics");
            if (text.isBlank()) throw new ApiError(1004, "no lyrics for " + r.p("id"));
            String[] lines = text.split("\\n|, ");
            List<String> times = ids(song, "lyricsTimes");
            boolean right = family.premium(family.caller(r.auth));
            String type = !right ? "SNIPPET" : times.size() == lines.length ? "SYNC" : "ASYNC";
            JsonArray lrc = new JsonArray();
            for (int i = 0; i < (right ? lines.length : (lines.length + 1) / 2); i++) {
                JsonObject l = new JsonObject();
                l.addProperty("line", lines[i].trim());
                if (type.equals("SYNC")) l.addProperty("milliseconds", times.get(i));
                l.addProperty("isHighlight", false);
                lrc.add(l);
            }
            JsonObject lyrics = new JsonObject();
            lyrics.add("lrc", lrc);
            JsonObject o = new JsonObject();
            o.add("lyrics", lyrics);
            o.addProperty("type", type);
            return o;
        });
        get("video/info/id/{id}", r -> st.videoView(st.need("video", r.p("id")), r.base));
        get("album/info/id/{id}", r -> st.albumView(st.need("album", r.p("id")), r.base));
        get("artist/info/id/{id}", r -> st.artistView(st.need("artist", r.p("id")), r.base));
        get("artist/biography/id/{id}", r -> new JsonPrimitive(str(st.need("artist", r.p("id")), "biography")));
        get("artist/songs/id/{id}/page/{page}/withlimit/{limit}/order/{order}/onlystreamable/{onlystreamable}",
                r -> page(artistSongs(st.need("artist", r.p("id")).get("id").getAsString(), r.p("order")), r, "song"));
        get("artist/albums/id/{id}/page/{page}/withlimit/{limit}/order/{order}/onlystreamable/{onlystreamable}", r -> page(sortBy(
                st.where("album", o -> str(o, "artistId").equals(r.p("id"))), r.p("order").equals("rank") ? "date" : r.p("order")), r, "album"));
        get("artist/featuredalbums/id/{id}/page/{page}/withlimit/{limit}/order/{order}/onlystreamable/{onlystreamable}", r -> page(sortBy(
                st.where("album", o -> str(o, "artistId").equals(r.p("id"))), r.p("order").equals("rank") ? "date" : r.p("order")), r, "album"));
        // Albums of other artists with a song the artist is featured on.
        get("artist/appearson/id/{id}/page/{page}/withlimit/{limit}/onlystreamable/{onlystreamable}", r -> {
            st.need("artist", r.p("id"));
            List<String> albums = new ArrayList<>();
            for (JsonObject song : st.where("song", o -> ids(o, "featuredArtistIds").contains(r.p("id")))) {
                JsonObject album = st.find("album", str(song, "albumId"));
                if (album != null && !str(album, "artistId").equals(r.p("id")) && !albums.contains(str(album, "id"))) albums.add(str(album, "id"));
            }
            return page(st.resolve("album", albums), r, "album");
        });
        get("artist/videos/id/{id}/page/{page}/withlimit/{limit}/order/{order}", r -> page(sortBy(
                st.where("video", o -> str(o, "artistId").equals(r.p("id"))), r.p("order")), r, "video"));
        get("artist/playlists/id/{id}", r -> views("playlist", st.where("playlist", p -> !p.has("ownerId")
                && st.resolve("song", ids(p, "songIds")).stream().anyMatch(s -> str(s, "artistId").equals(r.p("id")))), r));
        // Song radios of an artist: the editorial lists with songs of the artist, most liked first.
        get("artist/songradios/id/{id}", r -> {
            st.need("artist", r.p("id"));
            List<JsonObject> lists = st.where("playlist", p -> !p.has("ownerId")
                    && st.resolve("song", ids(p, "songIds")).stream().anyMatch(s -> str(s, "artistId").equals(r.p("id"))));
            lists.sort(byNumDesc("likeCount"));
            return views("playlist", lists, r);
        });
        get("artist/videoplaylists/id/{id}", r -> views("videoplaylist", st.where("videoplaylist", p -> !p.has("ownerId")
                && st.resolve("video", ids(p, "videoIds")).stream().anyMatch(s -> str(s, "artistId").equals(r.p("id")))), r));
        get("artist/related/id/{id}", r -> {
            JsonObject a = st.need("artist", r.p("id"));
            return views("artist", st.where("artist", o -> o != a && str(o, "genre").equals(str(a, "genre"))), r);
        });
        get("song/mostpopular/page/{page}/withlimit/{limit}", r -> page(sortBy(st.all("song"), "rank"), r, "song"));
        get("song/mostpopular/page/{page}/withlimit/{limit}/foreign/{isForeign}", r -> page(sortBy(
                st.where("song", o -> str(o, "foreign").equals(r.p("isForeign"))), "rank"), r, "song"));
        get("video/mostpopular/page/{page}/withlimit/{limit}", r -> page(sortBy(st.all("video"), "rank"), r, "video"));
        for (String foreign : new String[]{"false", "true"}) {
            get("video/latest/foreign/" + foreign + "/page/{page}/withlimit/{limit}",
                    r -> page(sortBy(st.where("video", o -> str(o, "foreign").equals(foreign)), "date"), r, "video"));
        }
        get("tagradio/songs/lang/{lang}/genres/{genres}/mood/{mood}/decades/{decades}/rhythm/{rhythm}", r -> views("song",
                st.where("song", s -> tag(r, "lang", str(s, "lang")) && tag(r, "genres", str(s, "genre"))
                        && tag(r, "mood", str(s, "mood")) && tag(r, "rhythm", str(s, "rhythm"))
                        && tag(r, "decades", String.valueOf(num(s, "year") / 10 * 10))), r));
        get("user/discover", r -> {
            List<String> known = new ArrayList<>(st.likes("song"));
            known.addAll(st.history("song"));
            List<String> genres = new ArrayList<>();
            for (JsonObject s : st.resolve("song", known)) genres.add(str(s, "genre"));
            List<JsonObject> fresh = st.where("song", s -> !known.contains(id(s)));
            fresh.sort(Comparator.comparing((JsonObject s) -> !genres.contains(str(s, "genre"))));
            return views("song", fresh, r);
        });
        // containers and editorial lists
        get("container/info/key/{key}/page/{page}/withlimit/{limit}", r -> {
            String key = r.p("key");
            if (key.contains("mix")) return mixContainer(key, r);
            String type = key.contains("album") ? "album" : key.contains("video") ? "video"
                    : key.contains("audiobook") ? "audiobook" : key.contains("episode") ? "episode"
                    : key.contains("podcast") ? "podcast" : "playlist";
            List<JsonObject> items;
            if (type.equals("album")) items = st.all("album");
            else if (type.equals("audiobook")) items = st.all("audiobook");
            else if (type.equals("episode")) items = sortBy(st.all("episode"), "date");
            // podcast_category_<id> (the search screen's categories): the podcasts of that category.
            else if (type.equals("podcast")) items = key.startsWith("podcast_category_")
                    ? st.where("podcast", p -> p.has("categoryList") && refs(p.getAsJsonArray("categoryList"), "categoryId")
                            .contains(key.substring("podcast_category_".length())))
                    : st.all("podcast");
            else if (key.startsWith("editors_choice")) items = editorsChoiceVideos();
            // most_watched_videos: every video, the most watched first.
            else if (key.startsWith("most_watched")) items = sortBy(st.all("video"), "listenCount");
            // recent_videos_foreign / _local / _worldwide: the newest videos of that origin.
            else if (type.equals("video")) items = sortBy(st.where("video", v -> key.endsWith("worldwide")
                    || str(v, "foreign").equals(String.valueOf(key.endsWith("foreign")))), "date");
            else items = st.where("playlist", p -> !p.has("ownerId"));
            Paged pg = key.equals("timeline") ? timelineItems(sortBy(items, "likes"), r)
                    : page(type.equals("video") || type.equals("audiobook") || type.equals("episode") || type.equals("podcast") ? items
                    : sortBy(items, key.startsWith("latest") ? "date" : "likes"), r, type);
            JsonObject o = new JsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("key", key);
            c.addProperty("name", key.replace('_', ' '));
            o.add("container", c);
            o.add("list", pg.list());
            o.add("page", pg.page());
            return o;
        });
        get("customlist/holder/editors_choice_videos", r -> views("videoplaylist",
                st.where("videoplaylist", p -> p.has("editorsChoice") && p.get("editorsChoice").getAsBoolean()), r));
        get("customlist/holder/{mood}", r -> views("playlist", st.where("playlist", p -> !p.has("ownerId")
                && (r.p("mood").equals("all") || str(p, "mood").equals(r.p("mood")))), r));
        // The mood meter's five moods (1 neutral, 2 angry, 3 happy, 4 sad, 5 surprised) against the catalogue's two moods.
        get("playlist/list/mood/{moodType}", r -> {
            String mood = r.p("moodType").equals("2") || r.p("moodType").equals("4") ? "dark" : "positive";
            return views("playlist", st.where("playlist", p -> !p.has("ownerId") && str(p, "mood").equals(mood)), r);
        });
        get("playlist/themes", r -> st.cat.getAsJsonArray("themes"));
        get("videoplaylist/themes", r -> {
            // With the cover image VideoPlaylistTheme reads.
            JsonArray out = new JsonArray();
            for (JsonElement e : st.cat.getAsJsonArray("videoThemes")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("imageUrl", BackendStore.image(r.base, "videotheme", id(t)));
                out.add(t);
            }
            return out;
        });
        get("playlist/listbytheme/themeid/{themeId}", r -> views("playlist",
                st.where("playlist", p -> ids(p, "themeIds").contains(r.p("themeId"))), r));
        get("videoplaylist/listbytheme/themeid/{themeid}", r -> views("videoplaylist",
                st.where("videoplaylist", p -> ids(p, "themeIds").contains(r.p("themeid"))), r));
        get("banner/list/bannersetname/{key}/width/{width}/height/{height}", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.cat.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                if (!str(b, "bannerSetName").equals(r.p("key")) && !str(b, "bannerSetName").equals("*")) continue;
                b.addProperty("imageUrl", BackendStore.image(r.base, "banner", id(b)));
                // The names BannerPlaylist reads: its image, its title and the link a click opens.
                b.addProperty("imagePath", BackendStore.image(r.base, "banner", id(b)));
                b.addProperty("title", str(b, "name"));
                b.addProperty("linkUrl", str(b, "url"));
                out.add(b);
            }
            return out;
        });
        get("liveconcert/list", r -> st.cat.getAsJsonArray("concerts"));
        get("share/getlink/id/{id}/type/{type}", r -> {
            st.need(r.p("type").toLowerCase(), r.p("id"));
            return new JsonPrimitive(r.base + "share/" + r.p("type").toLowerCase() + "/" + r.p("id"));
        });
        get("share/getlink/id/0/type/top100/{foreign}", r -> new JsonPrimitive(r.base + "share/top100/" + r.p("foreign")));
        // playlists
        get("playlist/info/id/{id}", r -> st.playlistView(st.need("playlist", r.p("id")), r.base));
        get("videoplaylist/info/id/{id}", r -> st.videoPlaylistView(st.need("videoplaylist", r.p("id")), r.base));
        get("videoplaylist/videos/id/{id}/random/{random}", r -> {
            List<JsonObject> v = st.resolve("video", ids(st.need("videoplaylist", r.p("id")), "videoIds"));
            if (Boolean.parseBoolean(r.p("random"))) Collections.shuffle(v);
            return views("video", v, r);
        });
        // A radio's songs carry the address of their stream as the radio plays it (FizyMediaPlayer.playRadio
        // plays song.streamingUrl as HLS, without asking redirectToStream); other song lists keep the play address.
        get("radio/songs/id/{id}", r -> {
            JsonArray songs = views("song", containerSongs("radio", r.p("id")), r);
            for (JsonElement song : songs) {
                JsonObject o = song.getAsJsonObject();
                o.addProperty("streamingUrl", str(o, "streamingUrl") + "?redirectToStream=true");
            }
            return songs;
        });
        get("{containerType}/songs/id/{id}/onlystreamable/{onlystreamable}", r -> views("song", containerSongs(r.p("containerType").toLowerCase(), r.p("id")), r));
        get("{containerType}/songs/id/{id}", r -> views("song", containerSongs(r.p("containerType").toLowerCase(), r.p("id")), r));
        get("user/playlists", r -> views("playlist", userPlaylists("playlist"), r));
        get("user/videoplaylists", r -> views("videoplaylist", userPlaylists("videoplaylist"), r));
        post("playlist/create", r -> st.playlistView(createPlaylist("playlist", r), r.base));
        post("videoplaylist/create", r -> st.videoPlaylistView(createPlaylist("videoplaylist", r), r.base));
        post("playlist/public", r -> {
            ownPlaylist("playlist", r.p("id")).addProperty("public", Boolean.parseBoolean(r.p("isPublic")));
            st.save();
            return ok();
        });
        post("videoplaylist/public", r -> {
            ownPlaylist("videoplaylist", r.p("id")).addProperty("public", Boolean.parseBoolean(r.p("isPublic")));
            st.save();
            return ok();
        });
        // The repositories' calls (RetrofitInterface2): lists by item, whole-list updates, covers.
        get("user/playlists/id/{id}", r -> views("playlist", firstThen(userPlaylists("playlist"), r.p("id")), r));
        get("user/playlists/withsong/id/{id}", r -> views("playlist",
                st.where("playlist", p -> st.ownedByUser(p) && ids(p, "songIds").contains(r.p("id"))), r));
        get("user/playlists/hassong/id/{id}", r -> new JsonPrimitive(
                !st.where("playlist", p -> st.ownedByUser(p) && ids(p, "songIds").contains(r.p("id"))).isEmpty()));
        get("user/videoplaylists/withvideo/id/{id}", r -> views("videoplaylist",
                st.where("videoplaylist", p -> st.ownedByUser(p) && ids(p, "videoIds").contains(r.p("id"))), r));
        get("user/videoplaylists/hasvideo/id/{id}", r -> new JsonPrimitive(
                !st.where("videoplaylist", p -> st.ownedByUser(p) && ids(p, "videoIds").contains(r.p("id"))).isEmpty()));
        get("playlist/relatedsongs/id/{id}", r -> {
            List<String> in = ids(st.need("playlist", r.p("id")), "songIds");
            List<String> genres = new ArrayList<>();
            for (JsonObject song : st.resolve("song", in)) genres.add(str(song, "genre"));
            return views("song", sortBy(st.where("song", o -> genres.contains(str(o, "genre")) && !in.contains(id(o))), "rank"), r);
        });
        post("playlist/addsongs", r -> addItems("playlist", str(body(r), "songPlaylistId"), ids(body(r), "songIds")));
        post("playlist/updatesongs", r -> replaceItems("playlist", str(body(r), "songPlaylistId"), ids(body(r), "songIds")));
        post("videoplaylist/addvideos", r -> addItems("videoplaylist", str(body(r), "videoPlaylistId"), ids(body(r), "videoIds")));
        post("videoplaylist/updatevideos", r -> replaceItems("videoplaylist", str(body(r), "videoPlaylistId"), ids(body(r), "videoIds")));
        // An item into some of the user's lists and out of others, in one call.
        post("playlist/updatesonginlists", r -> moveItem("playlist", str(body(r), "songAlbumId"), body(r)));
        post("videoplaylist/updatevideo", r -> moveItem("videoplaylist", str(body(r), "videoId"), body(r)));
        // Songs the user had recognised go to an own list of that name (made on first use).
        get("playlist/recognized/addsong/id/{id}", r -> {
            st.need("song", r.p("id"));
            List<JsonObject> own = st.where("playlist", p -> st.ownedByUser(p) && str(p, "name").equals(RECOGNIZED_LIST));
            JsonObject list = own.isEmpty() ? createPlaylist("playlist", RECOGNIZED_LIST, List.of()) : own.get(0);
            // Of the custom type the app finds it by (isNebucPlaylist: its "go to list").
            list.addProperty("type", "NEBUC");
            return addItems("playlist", id(list), List.of(r.p("id")));
        });
        post("playlist/update/id/{id}", r -> updateList("playlist", r.p("id"), r));
        post("videoplaylist/update/id/{id}", r -> updateList("videoplaylist", r.p("id"), r));
        get("playlist/deleteimage/id/{id}", r -> deleteCover("playlist", r.p("id")));
        get("videoplaylist/deleteimage/id/{id}", r -> deleteCover("videoplaylist", r.p("id")));
        get("listcover/{type}/{id}", r -> {
            byte[] image = st.readFile(r.p("type") + "-" + r.p("id") + ".img");
            if (image == null) throw new ApiError(1004, "no cover");
            return new Raw(200, "image/jpeg", image, Map.of());
        });
        // Where to go on after a media: a list that holds it, else the artist's radio (contentType, contentId).
        get("recommendation/mediasource/id/{id}/type/{type}", r -> {
            String type = r.p("type").toLowerCase(Locale.ROOT);
            JsonObject media = st.need(type, r.p("id"));
            JsonObject out = new JsonObject();
            String key = type.equals("video") ? "videoIds" : "songIds";
            List<JsonObject> lists = st.where(type.equals("video") ? "videoplaylist" : "playlist", p -> ids(p, key).contains(r.p("id")));
            // No list holds it and it names no artist (a list asked for itself): no recommendation, not an artist without id.
            if (lists.isEmpty() && str(media, "artistId").isEmpty()) return null;
            out.addProperty("contentType", lists.isEmpty() ? "artist" : type.equals("video") ? "videoplaylist" : "playlist");
            out.addProperty("contentId", lists.isEmpty() ? str(media, "artistId") : id(lists.get(0)));
            return out;
        });
        get("playlist/delete/id/{id}", r -> deletePlaylist("playlist", r.p("id")));
        get("videoplaylist/delete", r -> deletePlaylist("videoplaylist", r.p("id")));
        post("playlist/rename", r -> rename("playlist", r.p("id"), r.p("name")));
        post("videoplaylist/rename", r -> rename("videoplaylist", r.p("id"), r.p("name")));
        get("playlist/addsong/pid/{pid}/songidlist/{songidlist}", r -> addItems("playlist", r.p("pid"), r.list("songidlist")));
        post("videoplaylist/addvideo", r -> addItems("videoplaylist", r.p("pid"), r.list("videoidlist")));
        get("playlist/removesong/pid/{pid}/sid/{sid}", r -> removeItem("playlist", r.p("pid"), r.p("sid")));
        post("videoplaylist/removevideo", r -> removeItem("videoplaylist", r.p("pid"), r.p("vid")));
        post("playlist/reorder", r -> reorder("playlist", r.p("playlist"), r.list("idList")));
        post("videoplaylist/reorder", r -> reorder("videoplaylist", r.p("videoplaylist"), r.list("idList")));
        // My Music's episode playlists: the liked-episodes list first, then the user's own and followed ones.
        get("user/liked/episodeplaylist/page/{page}/withlimit/{limit}", r -> {
            List<JsonObject> lists = new ArrayList<>();
            lists.add(st.likedEpisodesList());
            lists.addAll(userPlaylists("episodeplaylist"));
            return page(lists, r, "episodeplaylist");
        });
        get("episodeplaylist/unfollow/id/{id}", r -> deletePlaylist("episodeplaylist", r.p("id")));
        // likes and follows (follow = like of an artist, playlist or podcast); status 1 = liked, 2 = not
        for (String verb : new String[]{"like", "follow"}) {
            get("{mediaType}/" + verb + "/id/{mediaId}", r -> new JsonPrimitive(st.setLiked(r.p("mediaType").toLowerCase(), r.p("mediaId"), true)));
            get("{mediaType}/un" + verb + "/id/{mediaId}", r -> new JsonPrimitive(st.setLiked(r.p("mediaType").toLowerCase(), r.p("mediaId"), false)));
            get("{mediaType}/" + verb + "status/id/{mediaId}", r -> {
                st.need(r.p("mediaType").toLowerCase(), r.p("mediaId"));
                int status = st.liked(r.p("mediaType").toLowerCase(), r.p("mediaId")) ? 1 : 2;
                // The app reads a video list's follow status as an object (FollowStatusValue).
                if (verb.equals("follow") && r.p("mediaType").equalsIgnoreCase("videoplaylist")) return json("{\"value\":" + status + "}");
                return new JsonPrimitive(status);
            });
        }
        get("user/likedsongs/page/{page}/withlimit/{limit}", r -> page(st.resolve("song", st.likes("song")), r, "song"));
        get("user/likedvideos/page/{page}/withlimit/{limit}", r -> page(st.resolve("video", st.likes("video")), r, "video"));
        get("user/liked/{type}/page/{page}/withlimit/{limit}", r -> {
            String type = r.p("type").toLowerCase();
            return page(st.resolve(type, st.likes(type)), r, type);
        });
        get("user/hide/id/{id}", r -> hide(r.p("id"), true));
        get("user/unhide/id/{id}", r -> hide(r.p("id"), false));
        get("user/getdownloadedsongs/page/{page}/withlimit/{limit}/onlystreamable/{onlystreamable}",
                r -> page(st.resolve("song", ids(st.usr, "downloaded")), r, "song"));
        // listening history
        get("user/latestlistened/page/{page}/withlimit/{limit}", r -> page(st.resolve("song", st.history("song")), r, "song"));
        get("user/latestlistenedlists/page/{page}/withlimit/{limit}", r -> page(st.resolve("playlist", st.history("playlist")), r, "playlist"));
        get("user/latestwatched/page/{page}/withlimit/{limit}", r -> page(st.resolve("video", st.history("video")), r, "video"));
        // The podcasts of the episodes heard, latest first (the app lists them as podcasts).
        get("user/latestlistenedpodcasts/page/{page}/withlimit/{limit}", r -> {
            List<String> podcasts = new ArrayList<>();
            for (JsonObject e : st.resolve("episode", st.history("episode"))) {
                if (!podcasts.contains(str(e, "podcastId"))) podcasts.add(str(e, "podcastId"));
            }
            return page(st.resolve("podcast", podcasts), r, "podcast");
        });
        // The home's artist rows: most listened by the user (reported listens, then the history), and trending (most liked).
        get("user/mostlistened/artists", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject song : st.all("song")) {
                int n = st.listens("song", id(song));
                if (n > 0) counts.merge(str(song, "artistId"), n, Integer::sum);
            }
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, Integer> e : top(counts)) ids.add(e.getKey());
            for (JsonObject song : st.resolve("song", st.history("song"))) {
                if (!ids.contains(str(song, "artistId"))) ids.add(str(song, "artistId"));
            }
            return views("artist", st.resolve("artist", ids), r);
        });
        get("artist/trending/page/{page}", r -> page(sortBy(st.all("artist"), "likes"), r.i("page"), 20, o -> st.view("artist", o, r.base)));
        // Radios made for the user: editorial lists with songs of the artists the user follows / with songs the user likes.
        get("user/specialradios/artist", r -> views("playlist", st.where("playlist", p -> !p.has("ownerId")
                && st.resolve("song", ids(p, "songIds")).stream().anyMatch(song -> st.liked("artist", str(song, "artistId")))), r));
        get("user/specialradios/song", r -> views("playlist", st.where("playlist", p -> !p.has("ownerId")
                && ids(p, "songIds").stream().anyMatch(song -> st.liked("song", song))), r));
        // The radio page's lists (its "radioPlaylist" section): the editorial lists.
        get("radio/playlists/page/{page}/withlimit/{limit}", r -> page(st.where("playlist", p -> !p.has("ownerId")), r, "playlist"));
        // The moods the editorial lists are filed under.
        get("mood/list/codes/{codes}", r -> {
            JsonArray moods = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject p : st.where("playlist", p -> !p.has("ownerId") && !str(p, "mood").isEmpty())) {
                String mood = str(p, "mood");
                if (seen.contains(mood)) continue;
                seen.add(mood);
                JsonObject m = new JsonObject();
                m.addProperty("id", mood);
                m.addProperty("name", mood);
                m.addProperty("holder", mood);
                // 2: a mood of lists (1 would be the mood meter's card)
                m.addProperty("type", 2);
                m.addProperty("imagePath", BackendStore.image(r.base, "mood", mood));
                moods.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("moods", moods);
            return o;
        });
        // Albums of the artists the user follows, newest first.
        get("user/releaseradar/albums", r -> views("album", sortBy(st.where("album",
                a -> st.liked("artist", str(a, "artistId"))), "date"), r));
        // No shuffle campaign here: the player goes on as usual (no deeplink, default action).
        get("song/shuffleurl/id/{id}", r -> { st.need("song", r.p("id")); return json("{\"deeplink\":\"\",\"actionType\":0}"); });
        // A free listener gets the song asked for unless it is premium-only; then another song of its genre that is not.
        post("song/check", r -> {
            String url = str(body(r), "streamingUrl");
            JsonObject song = st.need("song", url.substring(url.lastIndexOf('/') + 1));
            if (!str(song, "premiumOnly").equals("true")) return st.view("song", song, r.base);
            for (JsonObject other : st.where("song", o -> str(o, "genre").equals(str(song, "genre")) && !str(o, "premiumOnly").equals("true"))) {
                return st.view("song", other, r.base);
            }
            throw new ApiError(1004, "no song can be played instead");
        });
        // The user's listening summary (TimeLine), from the listens the app reported in its feed.
        get("user/timeline", r -> timeline(r.base));
        // Lists of every kind the user heard last (BasicPlaylistItem: imagePath, name, id, type): playlists, podcasts, then
        // audiobooks, each newest first (the history keeps no times across kinds).
        get("user/latestlistenedall/page/{page}/withlimit/{limit}", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : st.resolve("playlist", st.history("playlist"))) items.add(basicItem("playlist", p, r.base));
            List<String> podcasts = new ArrayList<>();
            for (JsonObject e : st.resolve("episode", st.history("episode"))) {
                if (!podcasts.contains(str(e, "podcastId"))) podcasts.add(str(e, "podcastId"));
            }
            for (JsonObject p : st.resolve("podcast", podcasts)) items.add(basicItem("podcast", p, r.base));
            for (JsonObject b : st.resolve("audiobook", st.history("audiobook"))) items.add(basicItem("audiobook", b, r.base));
            return page(items, r.i("page"), r.i("limit"), o -> o);
        });
        get("user/latestlistenedaudiobooks/page/{page}/withlimit/{limit}", r -> page(st.resolve("audiobook", st.history("audiobook")), r, "audiobook"));
        post("report/feedOffline", r -> feed(r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject()));
        // podcasts and audiobooks
        get("podcast/list/page/{page}/withlimit/{limit}", r -> page(st.all("podcast"), r, "podcast"));
        get("podcast/info/id/{id}", r -> st.podcastView(st.need("podcast", r.p("id")), r.base, true));
        get("podcast/episodes/id/{id}/page/{page}/withlimit/{limit}", r -> page(st.podcastEpisodes(st.need("podcast", r.p("id")).get("id").getAsString()), r, "episode"));
        get("episode/info/id/{id}", r -> st.episodeView(st.need("episode", r.p("id")), r.base, true));
        get("audiobook/list/page/{page}/withlimit/{limit}", r -> page(st.all("audiobook"), r, "audiobook"));
        get("audiobook/categories", r -> st.cat.getAsJsonArray("audiobookCategories"));
        // Podcast categories, from the podcasts' categoryList; a podcast's new episodes can be notified to the user.
        get("podcast/categories", r -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, String> c : podcastCategories().entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(c.getKey()));
                o.addProperty("categoryText", c.getValue());
                o.addProperty("displayOrder", out.size() + 1);
                o.addProperty("imagePath", BackendStore.image(r.base, "podcastcategory", c.getKey()));
                o.addProperty("iconPath", BackendStore.image(r.base, "podcastcategory", c.getKey()));
                out.add(o);
            }
            return out;
        });
        get("podcast/category/id/{id}/page/{page}/withlimit/{limit}", r -> {
            String name = podcastCategories().get(r.p("id"));
            if (name == null) throw new ApiError(1004, "no such category: " + r.p("id"));
            Paged pg = page(st.where("podcast", p -> p.has("categoryList") && refs(p.getAsJsonArray("categoryList"), "categoryId")
                    .contains(r.p("id"))), r, "podcast");
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("id", Long.parseLong(r.p("id")));
            o.add("data", pg.list());
            o.add("page", pg.page());
            return o;
        });
        get("podcast/searchcategories", r -> {
            JsonArray category = new JsonArray();
            for (Map.Entry<String, String> c : podcastCategories().entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("title", c.getValue());
                o.addProperty("containerKey", "podcast_category_" + c.getKey());
                o.addProperty("imagePath", BackendStore.image(r.base, "podcastcategory", c.getKey()));
                // The category's name by language, as the menu's items carry theirs (the catalogue has one name).
                JsonObject names = new JsonObject();
                names.addProperty("en", c.getValue());
                names.addProperty("tr", c.getValue());
                o.add("multiLangValues", names);
                category.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("category", category);
            return o;
        });
        get("podcast/notify/id/{id}", r -> notifyPodcast(r.p("id"), true));
        get("podcast/unnotify/id/{id}", r -> notifyPodcast(r.p("id"), false));
        get("audiobook/category/id/{id}/page/{page}/withlimit/{limit}", r -> page(st.resolve("audiobook", categoryBooks(r.p("id"))), r, "audiobook"));
        // genre / tag / author / narrator lists of the detail screen: books whose such list holds the id.
        get("audiobook/{key}/id/{id}/page/{page}/withlimit/{limit}", r -> {
            String key = r.p("key").toLowerCase(Locale.ROOT);
            String field = key.endsWith("s") ? key : key + "s";
            return page(st.where("audiobook", b -> b.has(field) && b.get(field).isJsonArray()
                    && refs(b.getAsJsonArray(field)).contains(r.p("id"))), r, "audiobook");
        });
        // The user's books: liked, being listened to (started, not finished) or finished.
        get("user/audiobooks/{type}/page/{page}/withlimit/{limit}", r -> {
            String type = r.p("type").toLowerCase(Locale.ROOT);
            List<JsonObject> books;
            if (type.startsWith("like")) books = st.resolve("audiobook", st.likes("audiobook"));
            // No type (My Music's audiobooks unfiltered, AudioBooksFilterType.All): every book of the user's.
            else if (type.isEmpty()) books = st.where("audiobook", b -> st.liked("audiobook", id(b))
                    || !str(st.audioBookView(b, r.base), "listeningStatus").equals("0"));
            else books = st.where("audiobook", b -> str(st.audioBookView(b, r.base), "listeningStatus")
                    .equals(type.startsWith("complete") || type.startsWith("finish") ? "2" : "1"));
            return page(books, r, "audiobook");
        });
        // The caller's audiobook quota left (none without a package).
        get("audiobook/quota", r -> family.audioBookQuotaResult(family.caller(r.auth)));
        get("audiobook/complete/id/{id}", r -> bookProgress(r.p("id"), true));
        get("audiobook/uncomplete/id/{id}", r -> bookProgress(r.p("id"), false));
        get("audiobook/deleteactions/id/{id}", r -> {
            bookProgress(r.p("id"), false);
            st.removeHistory("audiobook", r.p("id"));
            st.save();
            return ok();
        });
        // Listening reports: seconds reached in chapters and episodes (and the history they go into).
        post("report/audiobookchapters", r -> {
            for (JsonElement e : bodyList(r)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject chapter = st.find("chapter", str(c, "chapterId"));
                if (chapter == null) continue;
                st.setProgress("chapter", str(c, "chapterId"), c.get("lastListeningSecond").getAsInt());
                family.chapterListened(family.caller(r.auth), str(c, "chapterId"), c.get("lastListeningSecond").getAsLong());
                st.addHistory("chapter", str(c, "chapterId"));
                st.addHistory("audiobook", str(chapter, "audioBookId"));
            }
            st.save();
            return ok();
        });
        post("report/podcastepisodes", r -> {
            for (JsonElement e : bodyList(r)) {
                JsonObject ep = e.getAsJsonObject();
                if (st.find("episode", str(ep, "podcastEpisodeId")) == null) continue;
                st.setProgress("episode", str(ep, "podcastEpisodeId"), ep.get("lastListeningSecond").getAsInt());
                st.addHistory("episode", str(ep, "podcastEpisodeId"));
            }
            st.save();
            return ok();
        });
        // Invite a friend (BackendReferral): the caller's code, the campaign and how far the caller is (friends who
        // joined with the code, gifts); seen: whether that changed since the caller last read it (the account's badge).
        get("referral/info", r -> referral.info(family.caller(r.auth)));
        get("referral/seen", r -> new JsonPrimitive(referral.hasNew(family.caller(r.auth))));
        get("audiobook/info/id/{id}", r -> st.audioBookView(st.need("audiobook", r.p("id")), r.base));
        get("audiobook/chapters/id/{id}", r -> views("chapter", st.bookChapters(st.need("audiobook", r.p("id")).get("id").getAsString()), r));
        // media: play/ records the listen and redirects (302) to the generated sound
        get("play/{type}/{id}", r -> {
            String type = r.p("type").toLowerCase();
            JsonObject item = st.need(type, r.p("id"));
            st.addHistory(type, r.p("id"));
            if (type.equals("chapter")) st.addHistory("audiobook", str(item, "audioBookId"));
            st.save();
            // The player streams as HLS (redirectToStream); a download takes the sound file
            String ext = r.opt("redirectToStream", "").equals("true") ? ".m3u8" : ".wav";
            return new Raw(302, "text/plain", new byte[0], Map.of("Location", r.base + "media/" + type + "/" + r.p("id") + ext));
        });
        get("media/{type}/{file}", r -> {
            String type = r.p("type").toLowerCase();
            String file = r.p("file");
            String id = file.replaceFirst("\\.(wav|m3u8|mp4)$", "");
            JsonObject item = st.need(type, id);
            int secs = item.has("duration") ? num(item, "duration") : 30;
            if (file.endsWith(".m3u8")) {
                return new Raw(200, "application/vnd.apple.mpegurl", BackendMedia.hlsPlaylist(id + ".mp4", type + ":" + id, secs), Map.of());
            }
            if (file.endsWith(".mp4")) return ranged(BackendMedia.fmp4(type + ":" + id, secs), "audio/mp4", r);
            return ranged(BackendMedia.wav(type + ":" + id, secs), "audio/wav", r);
        });
        get("image/{kind}/{id}", r -> new Raw(200, "image/png", BackendMedia.png(r.p("kind") + ":" + r.p("id")), Map.of()));
    }

    /** The catalogue's offered packages (none in a state file written before they were added). */
    private JsonArray offeredPackages() {
        JsonArray offered = store.cat.getAsJsonArray("offeredPackages");
        return offered == null ? new JsonArray() : offered;
    }

    /** The packages as the listening package model reads them (its name is the offer's package name). */
    private static JsonArray listeningPackages(JsonArray offers) {
        JsonArray out = new JsonArray();
        for (JsonElement e : offers) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (!p.has("name") && p.has("packageName")) p.add("name", p.get("packageName"));
            out.add(p);
        }
        return out;
    }

    /** The user's packages with each package as the listening package model reads it. */
    private static JsonArray heldListeningPackages(JsonArray held) {
        for (JsonElement e : held) {
            JsonObject info = e.getAsJsonObject();
            JsonArray one = new JsonArray();
            one.add(info.get("listeningPackage"));
            info.add("listeningPackage", listeningPackages(one).get(0));
        }
        return held;
    }

    private static boolean tag(Req r, String k, String value) {
        String want = r.p(k);
        if (want.isEmpty() || want.equalsIgnoreCase("all") || want.equals("0")) return true;
        return Arrays.asList(want.toLowerCase().split(",")).contains(value.toLowerCase());
    }

    private JsonPrimitive hide(String songId, boolean hide) {
        store.need("song", songId);
        List<String> h = ids(store.usr, "hidden");
        h.remove(songId);
        if (hide) h.add(songId);
        store.usr.add("hidden", BackendStore.toArray(h));
        store.save();
        return ok();
    }

    /** The whole file, or the byte range a "Range: bytes=a-" or "bytes=a-b" header asks for (206). */
    private static Raw ranged(byte[] all, String contentType, Req r) {
        Map<String, String> h = new HashMap<>(Map.of("Accept-Ranges", "bytes"));
        if (r.range == null || !r.range.matches("bytes=\\d+-\\d*")) return new Raw(200, contentType, all, h);
        String[] ab = r.range.substring(6).split("-", -1);
        int from = Math.min(all.length, Integer.parseInt(ab[0]));
        int to = ab[1].isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(ab[1]));
        h.put("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        return new Raw(206, contentType, Arrays.copyOfRange(all, from, Math.max(from, to + 1)), h);
    }
}
