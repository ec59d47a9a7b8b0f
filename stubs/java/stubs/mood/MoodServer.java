/*
 * Stand-in for the mood service (not part of the app, no production host) that the mood meter's MoodDetector posts
 * the camera's picture to: a small HTTP server on 127.0.0.1 that reads the picture's own pixels (no face reader is
 * rebuilt here) and answers the app's MoodResult.
 *   POST /vision/emotion/predict  form img=<the picture, a Base64 PNG or JPEG>, header Authorization:
 *        "aip-consumer-key-authentication <key>" (401 without one; 400 for what is no picture)
 *        -> {"status":"success","errors":[],"warnings":[],"data":{"isFaceFound":B,"predictions":[
 *            {"coords":{"x1":..,"y1":..,"x2":..,"y2":..},"face":{"angry":..,"happy":..,"neutral":..,"sad":..,"surprised":..}}]}}
 * How it reads a picture: the picture is cut into a grid of at most GRID x GRID cells (each its mean colour); the
 * background is the mean colour of the border cells; the cells that differ from it by more than FOREGROUND (RGB
 * distance) and touch each other are one figure, and a figure of at least MIN_FIGURE of the cells is a "face" (none:
 * isFaceFound false). A face's box is its cells' bounds in the picture's pixels; its scores are the shares of its cells
 * by colour: dark (value < 0.25) or blue to purple (hue 190-330) sad, grey (saturation < 0.2) neutral, red (hue < 20 or
 * >= 330) angry, orange to yellow (hue 20-70) happy, green to cyan (hue 70-190) surprised.
 * Start: MoodServer.start(0) (0 = a free port), getUrl(), stop(); or main: [port]. While it runs, the system property
 * stubs.mood.url holds its address (MoodDetector's setting reads it).
 */
package stubs.mood;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class MoodServer {

    /** Set while a server runs in this JVM, to its address. */
    public static final String URL_PROPERTY = "stubs.mood.url";
    static final String PATH = "/vision/emotion/predict";
    static final String AUTH_SCHEME = "aip-consumer-key-authentication ";
    static final int GRID = 48;
    static final double FOREGROUND = 48;
    static final double MIN_FIGURE = 0.02;

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(2);

    private MoodServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(PATH, this::serve);
        http.setExecutor(pool);
    }

    public static MoodServer start(int port) throws IOException {
        MoodServer s = new MoodServer(port);
        s.http.start();
        System.setProperty(URL_PROPERTY, s.getUrl());
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (getUrl().equals(System.getProperty(URL_PROPERTY))) System.clearProperty(URL_PROPERTY);
    }

    /** For example http://127.0.0.1:8014/vision/emotion/predict */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
    }

    public static void main(String[] args) throws IOException {
        MoodServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8014);
        System.out.println("mood stand-in on " + s.getUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod()) || !PATH.equals(ex.getRequestURI().getPath())) {
                send(ex, 404, failure("no such call"));
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith(AUTH_SCHEME) || auth.substring(AUTH_SCHEME.length()).isBlank()) {
                send(ex, 401, failure("no consumer key"));
                return;
            }
            String img = null;
            for (String field : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (field.startsWith("img=")) img = URLDecoder.decode(field.substring(4), StandardCharsets.UTF_8);
            }
            BufferedImage picture = null;
            try {
                if (img != null) picture = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(img)));
            } catch (IllegalArgumentException | IOException e) {
                picture = null;
            }
            if (picture == null) {
                send(ex, 400, failure("img is no picture"));
                return;
            }
            send(ex, 200, read(picture));
        } catch (RuntimeException e) {
            send(ex, 500, failure(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** The MoodResult of a picture: its figures (see the top of this file), the largest first. */
    static JsonObject read(BufferedImage picture) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        int cols = Math.min(GRID, w);
        int rows = Math.min(GRID, h);
        double[][][] cells = new double[rows][cols][];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) cells[r][c] = meanColour(picture, c * w / cols, r * h / rows, (c + 1) * w / cols, (r + 1) * h / rows);
        }
        double[] background = new double[3];
        int border = 0;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                if (r > 0 && c > 0 && r < rows - 1 && c < cols - 1) continue;
                for (int k = 0; k < 3; k++) background[k] += cells[r][c][k];
                border++;
            }
        }
        for (int k = 0; k < 3; k++) background[k] /= border;

        boolean[][] taken = new boolean[rows][cols];
        List<JsonObject> faces = new ArrayList<>();
        List<Integer> sizes = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                if (taken[r][c] || distance(cells[r][c], background) <= FOREGROUND) continue;
                // One figure: the foreground cells that touch this one.
                List<int[]> figure = new ArrayList<>();
                Deque<int[]> next = new ArrayDeque<>();
                next.add(new int[]{r, c});
                taken[r][c] = true;
                while (!next.isEmpty()) {
                    int[] cell = next.poll();
                    figure.add(cell);
                    for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                        int nr = cell[0] + d[0];
                        int nc = cell[1] + d[1];
                        if (nr < 0 || nc < 0 || nr >= rows || nc >= cols || taken[nr][nc]) continue;
                        if (distance(cells[nr][nc], background) <= FOREGROUND) continue;
                        taken[nr][nc] = true;
                        next.add(new int[]{nr, nc});
                    }
                }
                if (figure.size() < Math.max(1, MIN_FIGURE * rows * cols)) continue;
                int i = 0;
                while (i < sizes.size() && sizes.get(i) >= figure.size()) i++;
                sizes.add(i, figure.size());
                faces.add(i, face(figure, cells, w, h, cols, rows));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("isFaceFound", !faces.isEmpty());
        JsonArray predictions = new JsonArray();
        faces.forEach(predictions::add);
        data.add("predictions", predictions);
        JsonObject result = new JsonObject();
        result.addProperty("status", "success");
        result.add("errors", new JsonArray());
        result.add("warnings", new JsonArray());
        result.add("data", data);
        return result;
    }

    private static JsonObject face(List<int[]> figure, double[][][] cells, int w, int h, int cols, int rows) {
        int top = rows, left = cols, bottom = 0, right = 0;
        double angry = 0, happy = 0, neutral = 0, sad = 0, surprised = 0;
        for (int[] cell : figure) {
            top = Math.min(top, cell[0]);
            bottom = Math.max(bottom, cell[0] + 1);
            left = Math.min(left, cell[1]);
            right = Math.max(right, cell[1] + 1);
            double[] rgb = cells[cell[0]][cell[1]];
            float[] hsv = java.awt.Color.RGBtoHSB((int) rgb[0], (int) rgb[1], (int) rgb[2], null);
            double hue = hsv[0] * 360;
            if (hsv[2] < 0.25) sad++;
            else if (hsv[1] < 0.2) neutral++;
            else if (hue < 20 || hue >= 330) angry++;
            else if (hue < 70) happy++;
            else if (hue < 190) surprised++;
            else sad++;
        }
        JsonObject coords = new JsonObject();
        coords.addProperty("x1", left * w / cols);
        coords.addProperty("y1", top * h / rows);
        coords.addProperty("x2", right * w / cols);
        coords.addProperty("y2", bottom * h / rows);
        double n = figure.size();
        JsonObject scores = new JsonObject();
        scores.addProperty("angry", round(angry / n));
        scores.addProperty("happy", round(happy / n));
        scores.addProperty("neutral", round(neutral / n));
        scores.addProperty("sad", round(sad / n));
        scores.addProperty("surprised", round(surprised / n));
        JsonObject face = new JsonObject();
        face.add("coords", coords);
        face.add("face", scores);
        return face;
    }

    private static double[] meanColour(BufferedImage picture, int x0, int y0, int x1, int y1) {
        double[] sum = new double[3];
        int n = 0;
        for (int y = y0; y < Math.max(y1, y0 + 1); y++) {
            for (int x = x0; x < Math.max(x1, x0 + 1); x++) {
                int argb = picture.getRGB(x, y);
                sum[0] += (argb >> 16) & 0xff;
                sum[1] += (argb >> 8) & 0xff;
                sum[2] += argb & 0xff;
                n++;
            }
        }
        for (int k = 0; k < 3; k++) sum[k] /= n;
        return sum;
    }

    private static double distance(double[] a, double[] b) {
        return Math.sqrt(Math.pow(a[0] - b[0], 2) + Math.pow(a[1] - b[1], 2) + Math.pow(a[2] - b[2], 2));
    }

    private static double round(double v) {
        return Math.round(v * 1000) / 1000.0;
    }

    private static JsonObject failure(String error) {
        JsonObject result = new JsonObject();
        result.addProperty("status", "error");
        JsonArray errors = new JsonArray();
        errors.add(error);
        result.add("errors", errors);
        result.add("warnings", new JsonArray());
        return result;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
