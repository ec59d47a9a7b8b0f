/*
 * Stand-in for the playback socket server (not part of the app, no production host) that the app's FizyWebSocket
 * talks to: the service that keeps the devices of each listener with what they play, and pushes to them. Two servers on
 * 127.0.0.1: the locate call (a small HTTP server) and the socket itself (Java-WebSocket's server).
 *   GET /gs/api/locate/device/{deviceId}  -> {"data":{"node":N,"partition":P},"meta":{"message":"OK","return_code":0}}
 *       the device's partition (one of PARTITIONS, from its id) and the node that serves it; the header
 *       Authentication-C carries the device's socket token, which its envelopes then carry
 *   WS  /gs/ws?node=N&par=P  with the headers Authentication-B (the listener's access token), deviceId, DeviceName:
 *       refused unless the device was located at that node and partition and the backend knows the token
 * Envelopes both ways: {"app":111,"from":..,"par":..,"cmd":..,"token":..,"pyld":..}. From a device: 101 play, 102 pause,
 * 103 log-out, 105 force stop {"deviceId"}, 112 next {currentTime,duration,playerMode,shuffle,forceShuffle} (a skip;
 * one with no item, time and duration 0, as the app sends on connecting, asks the skip status), 113 account deletion.
 * To a device: 104 another device of the listener plays ([ActiveSession], to the one that asked to play; it is not
 * counted as playing), 107 stopped by another device (that device's ActiveSession), 106 signed out on another device
 * (ForceLogout), 110 the listener's packages changed, 112 the skip status {result,duration,count} to all the listener's
 * devices: a free listener may skip FREE_SKIPS times in a window of SKIP_WINDOW_HOURS hours from the first skip
 * (duration: the seconds left of it; count: the skips in it), counted over all their devices; a premium one freely.
 * The backend stand-in says whose access token is whose and whether a listener holds a premium package (Accounts), and
 * tells of a validated purchase (packageChanged: 110) and of a log-out or account deletion (signedOut: 106 to the
 * listener's devices signed in with another token; a device announces its own log-out here with 103 / 113).
 * Start: PlaybackSocketServer.start(0, accounts) (0 = free ports), stop(); or main: [port] (the locate call there, the
 * socket on the next port). While it runs, the system properties stubs.socket.locate.url and stubs.socket.ws.url hold
 * its two addresses (FizyWebSocket's setting reads them).
 */
package stubs.socket;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class PlaybackSocketServer {

    /** Set while a server runs in this JVM: the locate call's address (the device id follows it). */
    public static final String LOCATE_URL_PROPERTY = "stubs.socket.locate.url";
    /** Set while a server runs in this JVM: the socket's address, the node filling %s and the partition %d. */
    public static final String WS_URL_PROPERTY = "stubs.socket.ws.url";
    static final String BASE_PATH = "/gs/";
    static final String LOCATE_PATH = BASE_PATH + "api/locate/device/";
    static final int PARTITIONS = 8;
    static final int NODES = 2;
    public static final int FREE_SKIPS = 6;
    public static final int SKIP_WINDOW_HOURS = 1;

    static final int APP = 111;
    static final int PLAY = 101, PAUSE = 102, LOG_OUT = 103, ACTIVE_SESSION = 104, FORCE_STOP = 105, FORCE_LOGOUT = 106,
            STOPPED_BY_OTHER = 107, PACKAGE_UPDATE = 110, NEXT = 112, DELETE_ACCOUNT = 113;

    private static final Gson GSON = new Gson();

    /** What the socket asks of the accounts (the backend stand-in). */
    public interface Accounts {
        /** The listener whose access token this is, or null: a token the backend did not give. */
        Long listenerOf(String accessToken);

        /** Whether the listener holds a premium package (no skip limit). */
        boolean premium(long listener);
    }

    /** The socket alone (main): one listener, free, known by any token. */
    static final Accounts ONE_LISTENER = new Accounts() {
        @Override
        public Long listenerOf(String accessToken) {
            return accessToken.isEmpty() ? null : 1L;
        }

        @Override
        public boolean premium(long listener) {
            return false;
        }
    };

    /** Where the locate call put a device: its partition, the node serving it, the token its envelopes carry. */
    private record Located(int partition, String node, String token) {
    }

    /** A connected device of a listener. */
    private static final class Device {
        final WebSocket conn;
        final long listener;
        final String deviceId;
        final String name;
        final String accessToken;
        final Located at;
        boolean playing;

        Device(WebSocket conn, long listener, String deviceId, String name, String accessToken, Located at) {
            this.conn = conn;
            this.listener = listener;
            this.deviceId = deviceId;
            this.name = name;
            this.accessToken = accessToken;
            this.at = at;
        }

        /** As the app reads ActiveSession, StoppedByOther and ForceLogout: the account, the device and its name. */
        JsonObject session() {
            JsonObject s = new JsonObject();
            s.addProperty("id", String.valueOf(listener));
            s.addProperty("deviceId", deviceId);
            s.addProperty("deviceName", name);
            return s;
        }
    }

    /** A listener's skips in the window that began with the first of them. */
    private static final class Skips {
        long windowStart;
        int count;
    }

    private final Accounts accounts;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private final Socket socket;
    private final Map<String, Located> located = new HashMap<>();
    private final List<Device> devices = new ArrayList<>();
    private final Map<Long, Skips> skips = new HashMap<>();

    private PlaybackSocketServer(int locatePort, int socketPort, Accounts accounts) throws IOException {
        this.accounts = accounts;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), locatePort), 0);
        http.createContext(LOCATE_PATH, this::locate);
        http.setExecutor(pool);
        socket = new Socket(new InetSocketAddress(InetAddress.getLoopbackAddress(), socketPort));
    }

    /** Starts both servers on 127.0.0.1 (0 = free ports; else the locate call on port, the socket on port + 1). */
    public static PlaybackSocketServer start(int port, Accounts accounts) throws IOException {
        PlaybackSocketServer s = new PlaybackSocketServer(port, port == 0 ? 0 : port + 1, accounts);
        s.http.start();
        s.socket.startAndWait();
        System.setProperty(LOCATE_URL_PROPERTY, s.getLocateUrl());
        System.setProperty(WS_URL_PROPERTY, s.getSocketUrl());
        return s;
    }

    public void stop() {
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http.stop(0);
        pool.shutdownNow();
        if (getLocateUrl().equals(System.getProperty(LOCATE_URL_PROPERTY))) System.clearProperty(LOCATE_URL_PROPERTY);
        if (getSocketUrl().equals(System.getProperty(WS_URL_PROPERTY))) System.clearProperty(WS_URL_PROPERTY);
    }

    /** For example http://127.0.0.1:8012/gs/api/locate/device/ */
    public String getLocateUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + LOCATE_PATH;
    }

    /** For example ws://127.0.0.1:8013/gs/ws?node=%s&par=%d */
    public String getSocketUrl() {
        return "ws://127.0.0.1:" + socket.getPort() + BASE_PATH + "ws?node=%s&par=%d";
    }

    /** Test use only: the ids of the devices counted as playing now. */
    public synchronized List<String> playing() {
        List<String> ids = new ArrayList<>();
        for (Device d : devices) {
            if (d.playing) ids.add(d.deviceId);
        }
        return ids;
    }

    public static void main(String[] args) throws IOException {
        PlaybackSocketServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8012, ONE_LISTENER);
        System.out.println("playback socket stand-in: locate " + s.getLocateUrl() + ", socket " + s.getSocketUrl());
    }

    // ---- what the backend tells -------------------------------------------------------------

    /** A purchase the backend validated changed the listener's packages: all their devices are told (110). */
    public synchronized void packageChanged(long listener) {
        for (Device d : devices) {
            if (d.listener == listener) send(d, PACKAGE_UPDATE, "server", new JsonObject());
        }
    }

    /**
     * The listener logged out or asked for the account's deletion with this access token: their devices signed in
     * with another token are signed out (106). The caller's own device holds that token and says it itself (103/113);
     * a call without a token (the app may have dropped it already) names no sign-in, and nobody is told.
     */
    public synchronized void signedOut(long listener, String accessToken) {
        if (accessToken.isEmpty()) return;
        JsonObject account = new JsonObject();
        account.addProperty("id", String.valueOf(listener));
        for (Device d : devices) {
            if (d.listener == listener && !d.accessToken.equals(accessToken)) send(d, FORCE_LOGOUT, "server", account);
        }
    }

    // ---- the locate call --------------------------------------------------------------------

    private void locate(HttpExchange ex) throws IOException {
        try {
            String deviceId = ex.getRequestURI().getPath().substring(LOCATE_PATH.length());
            if (!"GET".equals(ex.getRequestMethod()) || deviceId.isEmpty() || deviceId.contains("/")) {
                answer(ex, 404, null, "no such call");
                return;
            }
            Located at = locate(deviceId);
            JsonObject data = new JsonObject();
            data.addProperty("node", at.node());
            data.addProperty("partition", at.partition());
            ex.getResponseHeaders().add("Authentication-C", at.token());
            answer(ex, 200, data, "OK");
        } finally {
            ex.close();
        }
    }

    private synchronized Located locate(String deviceId) {
        return located.computeIfAbsent(deviceId, id -> {
            int partition = Math.floorMod(id.hashCode(), PARTITIONS);
            return new Located(partition, "node-" + (partition % NODES + 1), UUID.randomUUID().toString());
        });
    }

    private static void answer(HttpExchange ex, int status, JsonObject data, String message) throws IOException {
        JsonObject meta = new JsonObject();
        meta.addProperty("message", message);
        meta.addProperty("return_code", status == 200 ? 0 : status);
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("meta", meta);
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- the socket -------------------------------------------------------------------------

    /** Who connects: a located device at its own node and partition, with an access token the backend gave. */
    private Device admit(WebSocket conn, ClientHandshake request) throws InvalidDataException {
        URI uri = URI.create(request.getResourceDescriptor());
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String deviceId = request.getFieldValue("deviceId");
        Located at;
        synchronized (this) {
            at = located.get(deviceId);
        }
        if (!(BASE_PATH + "ws").equals(uri.getPath()) || at == null || !at.node().equals(query.get("node"))
                || !String.valueOf(at.partition()).equals(query.get("par"))) {
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "not located here: " + deviceId);
        }
        String accessToken = request.getFieldValue("Authentication-B");
        Long listener = accounts.listenerOf(accessToken);
        if (listener == null) throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "unknown access token");
        String name = URLDecoder.decode(request.getFieldValue("DeviceName"), StandardCharsets.UTF_8);
        return new Device(conn, listener, deviceId, name, accessToken, at);
    }

    /**
     * A device may hold more than one connection (its app's player service started again while the older one is still
     * open): each counts apart and is told what its device is told.
     */
    private synchronized void opened(Device device) {
        devices.add(device);
    }

    private synchronized void closed(Device device) {
        devices.remove(device);
    }

    private void received(Device from, String text) {
        JsonObject envelope;
        try {
            envelope = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        // Only the device's own envelopes count: its id and the socket token its locate call gave.
        if (!from.deviceId.equals(str(envelope, "from")) || !from.at.token().equals(str(envelope, "token"))
                || !envelope.has("cmd")) {
            return;
        }
        JsonObject payload = envelope.has("pyld") && envelope.get("pyld").isJsonObject() ? envelope.getAsJsonObject("pyld") : new JsonObject();
        switch (envelope.get("cmd").getAsInt()) {
            case PLAY -> play(from);
            case PAUSE -> paused(from);
            case LOG_OUT, DELETE_ACCOUNT -> loggedOut(from);
            case FORCE_STOP -> forceStop(from, str(payload, "deviceId"));
            case NEXT -> next(from, payload);
            default -> { }
        }
    }

    /** The device plays, unless another device of the listener plays: then it is told which (104). */
    private synchronized void play(Device device) {
        JsonArray others = new JsonArray();
        for (Device d : devices) {
            if (!d.deviceId.equals(device.deviceId) && d.listener == device.listener && d.playing) others.add(d.session());
        }
        if (others.isEmpty()) {
            device.playing = true;
        } else {
            send(device, ACTIVE_SESSION, "server", others);
        }
    }

    private synchronized void paused(Device device) {
        device.playing = false;
    }

    /** The device's listener logged out or deleted the account there: their other devices are signed out (106). */
    private synchronized void loggedOut(Device device) {
        device.playing = false;
        for (Device d : devices) {
            if (!d.deviceId.equals(device.deviceId) && d.listener == device.listener) send(d, FORCE_LOGOUT, device.deviceId, device.session());
        }
    }

    /** "Play here": the listener's device of that id stops and is told by which device (107). */
    private synchronized void forceStop(Device by, String deviceId) {
        for (Device d : devices) {
            if (!deviceId.equals(by.deviceId) && d.listener == by.listener && d.deviceId.equals(deviceId)) {
                d.playing = false;
                send(d, STOPPED_BY_OTHER, by.deviceId, by.session());
            }
        }
    }

    /** A skip (or, with no item, a question): the listener's skip status goes to all their devices (112). */
    private void next(Device device, JsonObject action) {
        boolean skip = num(action, "currentTime") != 0 || num(action, "duration") != 0;
        boolean premium = accounts.premium(device.listener);
        synchronized (this) {
            JsonObject status = new JsonObject();
            if (premium) {
                status.addProperty("result", true);
                status.addProperty("duration", 0);
                status.addProperty("count", 0);
            } else {
                long now = System.currentTimeMillis();
                long window = TimeUnit.HOURS.toMillis(SKIP_WINDOW_HOURS);
                Skips s = skips.computeIfAbsent(device.listener, l -> new Skips());
                if (s.count > 0 && now - s.windowStart >= window) s.count = 0;
                if (skip && s.count < FREE_SKIPS) {
                    if (s.count == 0) s.windowStart = now;
                    s.count++;
                }
                status.addProperty("result", s.count < FREE_SKIPS);
                status.addProperty("duration", s.count == 0 ? 0 : TimeUnit.MILLISECONDS.toSeconds(s.windowStart + window - now));
                status.addProperty("count", s.count);
            }
            for (Device d : devices) {
                if (d.listener == device.listener) send(d, NEXT, "server", status);
            }
        }
    }

    private void send(Device to, int cmd, String from, JsonElement payload) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("app", APP);
        envelope.addProperty("from", from);
        envelope.addProperty("par", String.valueOf(to.at.partition()));
        envelope.addProperty("cmd", cmd);
        envelope.addProperty("token", to.at.token());
        envelope.add("pyld", payload);
        if (to.conn.isOpen()) to.conn.send(GSON.toJson(envelope));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static long num(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The WebSocket server (Java-WebSocket): the handshake admits a device, its messages go to the server above. */
    private final class Socket extends WebSocketServer {
        private final CountDownLatch started = new CountDownLatch(1);
        private volatile Exception failed;

        Socket(InetSocketAddress address) {
            super(address);
            setReuseAddr(true);
            setDaemon(true);
        }

        void startAndWait() throws IOException {
            start();
            try {
                if (!started.await(10, TimeUnit.SECONDS)) throw new IOException("the socket did not start");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
            if (failed != null) throw new IOException("the socket did not start", failed);
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request)
                throws InvalidDataException {
            ServerHandshakeBuilder answer = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
            Device device = admit(conn, request);
            conn.setAttachment(device);
            // The app keeps the header of every answer its socket client gets, so the upgrade carries it too.
            answer.put("Authentication-C", device.at.token());
            return answer;
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            opened(conn.getAttachment());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Device device = conn.getAttachment();
            if (device != null) closed(device);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            Device device = conn.getAttachment();
            if (device != null) received(device, message);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            // Without a connection the server itself failed (its port): start() reports it.
            if (conn == null) {
                failed = ex;
                started.countDown();
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
