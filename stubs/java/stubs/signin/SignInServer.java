/*
 * STAND-IN: a small local replacement for the sign-in servers, which are not available here.
 * It answers the calls the login SDK (com.sysabex.loginsdk, Volley POSTs to
 * SERVICE/AuthAPI/<name>.json) makes, on localhost only, from accounts it keeps in memory: it
 * checks passwords, issues one-time codes and checks them, hands out tokens and forgets them on
 * logout. Texts it would send by SMS land in an outbox that tests can read.
 * It also answers the account gate (com.sysabex.dssgate): the DGService calls under /dg/api/,
 * the gate's web login pages under /dg/web/ and its analytics under /analytics/; the gate session
 * is the DGSession cookie.
 * Start it, then point the SDK at it with the system property "loginsdk.baseUrl" (see
 * LoginSDKRequestHelper), e.g. System.setProperty("loginsdk.baseUrl", server.getBaseUrl()), and
 * the gate with "dssgate.baseUrl" = server.getGateBaseUrl() (see BaseUrlProvider).
 */
package stubs.signin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class SignInServer {

    /** A one-time code is valid this long (the SDK's default timer is 180 s too). */
    static final long OTP_VALIDITY_MILLIS = 180_000L;
    /** After this many wrong passwords in a row the next attempts need the captcha. */
    static final int FAILURES_BEFORE_CAPTCHA = 3;
    private static final AtomicLong NEXT_ID = new AtomicLong();

    /** One account of the stand-in. */
    public static final class Account {
        final long id = NEXT_ID.incrementAndGet();
        String msisdn;
        String email;
        String password;
        int failures;

        Account(String msisdn, String email, String password) {
            this.msisdn = msisdn;
            this.email = email;
            this.password = password;
        }
    }

    /** What the server remembers about one client (one cookie). */
    static final class ClientSession {
        final String id = UUID.randomUUID().toString();
        final Map<String, String[]> otps = new HashMap<>(); // flow -> {code, msisdn, expiry}
        String captchaText;
        Account pending;          // account being completed (register, missing e-mail or GSM)
        String pendingGsm;
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, ClientSession> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> authTokens = new ConcurrentHashMap<>();
    private final Map<String, String> rememberMeTokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsOutbox = new ConcurrentHashMap<>();
    private String uxType = "1";

    private SignInServer(HttpServer server) {
        this.server = server;
        // Two accounts to start with: one complete, one without an e-mail address.
        addAccount("5321234567", "ayse@example.com", "secret1");
        addAccount("5331112233", null, "secret2");
    }

    /** Starts on a free port of the loopback interface. */
    public static SignInServer start() throws IOException {
        return start(0);
    }

    /** Starts on the given port of the loopback interface (0: a free one). */
    public static SignInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SignInServer stub = new SignInServer(http);
        http.createContext("/SERVICE/AuthAPI/", stub::handleAuthApi);
        http.createContext("/dg/", stub::handleGate);
        http.createContext("/analytics/", exchange -> send(exchange, 200, "text/plain", new byte[0]));
        http.start();
        return stub;
    }

    /** From a shell: java -cp ... stubs.signin.SignInServer [port] (default 8009). */
    public static void main(String[] args) throws IOException {
        SignInServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8009);
        System.out.println("sign-in stand-in: loginsdk.baseUrl=" + stub.getBaseUrl() + " dssgate.baseUrl=" + stub.getGateBaseUrl());
    }

    private boolean stopped;

    public synchronized void stop() {
        if (!stopped) {
            stopped = true;
            server.stop(0);
        }
    }

    /** Base URL to give the SDK, ending with "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Base URL to give the gateway (BaseUrlProvider), without a trailing slash. */
    public String getGateBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void addAccount(String msisdn, String email, String password) {
        accounts.put(msisdn, new Account(msisdn, email, password));
    }

    public Account findAccount(String msisdnOrEmail) {
        if (msisdnOrEmail == null) {
            return null;
        }
        String key = msisdnOrEmail.length() > 10 && !msisdnOrEmail.contains("@")
                ? msisdnOrEmail.substring(msisdnOrEmail.length() - 10) : msisdnOrEmail;
        Account byMsisdn = accounts.get(key);
        if (byMsisdn != null) {
            return byMsisdn;
        }
        for (Account account : accounts.values()) {
            if (msisdnOrEmail.equalsIgnoreCase(account.email)) {
                return account;
            }
        }
        return null;
    }

    public String passwordOf(String msisdn) {
        Account account = accounts.get(msisdn);
        return account == null ? null : account.password;
    }

    public String emailOf(String msisdn) {
        Account account = accounts.get(msisdn);
        return account == null ? null : account.email;
    }

    /** Last text "sent by SMS" to the number (a one-time code or a new password). */
    public String lastSmsTo(String msisdn) {
        return smsOutbox.get(msisdn);
    }

    /** Page type the app config announces: "1" GSM, "2" e-mail, "3" mixed. */
    public void setUxType(String uxType) {
        this.uxType = uxType;
    }

    /** Issues a remember-me token as a login with "remember me" would. */
    public String issueRememberMeToken(String msisdn) {
        String token = newToken("rm");
        rememberMeTokens.put(token, msisdn);
        return token;
    }

    public boolean isRememberMeTokenValid(String token) {
        return token != null && rememberMeTokens.containsKey(token);
    }

    // ---- HTTP plumbing ----

    private void handleAuthApi(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).replace(".json", "");
            ClientSession client = clientOf(exchange);
            if ("captcha".equals(name)) {
                sendCaptcha(exchange, client);
                return;
            }
            JsonObject request = readJson(exchange.getRequestBody());
            JsonObject response = answer(name, request, client);
            response.addProperty("sessionId", client.id);
            send(exchange, 200, "application/json", response.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private ClientSession clientOf(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && "SIGNIN_SID".equals(kv[0]) && sessions.containsKey(kv[1])) {
                        return sessions.get(kv[1]);
                    }
                }
            }
        }
        ClientSession client = new ClientSession();
        sessions.put(client.id, client);
        exchange.getResponseHeaders().add("Set-Cookie", "SIGNIN_SID=" + client.id + "; Path=/");
        return client;
    }

    private static JsonObject readJson(InputStream in) throws IOException {
        byte[] body = in.readAllBytes();
        if (body.length == 0) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject result(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private String newToken(String prefix) {
        return prefix + "-" + UUID.randomUUID();
    }

    private String newCode(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** The SDK sends a masked number's encrypted form; the stand-in "encrypts" as "enc:" + msisdn. */
    private static String decrypt(String encryptedMsisdn) {
        return encryptedMsisdn != null && encryptedMsisdn.startsWith("enc:") ? encryptedMsisdn.substring(4) : null;
    }

    private static String mask(String email) {
        int at = email.indexOf('@');
        return at <= 1 ? email : email.charAt(0) + "***" + email.substring(at);
    }

    private void sendCaptcha(HttpExchange exchange, ClientSession client) throws IOException {
        client.captchaText = newCode(5);
        send(exchange, 200, "image/png", captchaPng(client.captchaText));
    }

    /** Captcha text last shown to the client with the given session id. */
    public String captchaOf(String sessionId) {
        ClientSession client = sessions.get(sessionId);
        return client == null ? null : client.captchaText;
    }

    private JsonObject issueOtp(ClientSession client, String flow, String msisdn) {
        if (msisdn == null) {
            return result("101", "Phone number is missing.");
        }
        String code = newCode(4);
        client.otps.put(flow, new String[]{code, msisdn, String.valueOf(System.currentTimeMillis() + OTP_VALIDITY_MILLIS)});
        smsOutbox.put(msisdn, code);
        return result("0", "A verification code has been sent to your phone.");
    }

    /** Returns the verified number, or null when the code is wrong or expired (the entry stays for another try until it expires). */
    private String checkOtp(ClientSession client, String flow, String pin) {
        String[] otp = client.otps.get(flow);
        if (otp == null || System.currentTimeMillis() > Long.parseLong(otp[2])) {
            client.otps.remove(flow);
            return null;
        }
        if (!otp[0].equals(pin)) {
            return null;
        }
        client.otps.remove(flow);
        return otp[1];
    }

    private JsonObject answer(String name, JsonObject req, ClientSession client) {
        switch (name) {
            case "getAppConfig":
                return appConfig(req);
            case "serviceLogin":
                return serviceLogin(req, client);
            case "sendSMS": {
                Account account = accounts.get(String.valueOf(decrypt(str(req, "encryptedMsisdn"))));
                if (account == null) {
                    return result("102", "No account for this number.");
                }
                account.password = newCode(6);
                smsOutbox.put(account.msisdn, account.password);
                return result("0", "Your new password has been sent by SMS.");
            }
            case "rememberMeToken": {
                String msisdn = authTokens.get(String.valueOf(str(req, "authToken")));
                if (msisdn == null) {
                    return result("103", "Invalid token.");
                }
                String token = newToken("rm");
                rememberMeTokens.put(token, msisdn);
                JsonObject o = result("0", "");
                o.addProperty("rememberMeToken", token);
                return o;
            }
            case "authToken": {
                String msisdn = rememberMeTokens.get(String.valueOf(str(req, "clientSecret")));
                if (msisdn == null) {
                    return result("103", "Invalid token. Please sign in again.");
                }
                String token = newToken("auth");
                authTokens.put(token, msisdn);
                JsonObject o = result("0", "");
                o.addProperty("authToken", token);
                return o;
            }
            case "lightLogin":
                // No operator network header reaches a local server, so light login never succeeds here.
                return result("103", "Light login is only possible on the operator's mobile data.");
            case "getRememberMeInformation":
            case "decideLoginType":
                return result("0", "");
            case "invalidateToken": {
                String token = str(req, "rememberMeToken");
                if (token != null) {
                    rememberMeTokens.remove(token);
                }
                return result("0", "Signed out.");
            }
            case "sendOTP": {
                String msisdn = str(req, "msisdn") != null ? str(req, "msisdn") : decrypt(str(req, "encryptedMsisdn"));
                return issueOtp(client, "login", msisdn);
            }
            case "sendOTPForRegister": {
                String msisdn = str(req, "msisdn") != null ? str(req, "msisdn") : decrypt(str(req, "encryptedMsisdn"));
                return issueOtp(client, "register", msisdn);
            }
            case "sendOTPForEmailRetrieve": {
                Account account = findAccount(str(req, "msisdn"));
                if (account == null || account.email == null) {
                    return result("102", "No e-mail address is registered for this number.");
                }
                return issueOtp(client, "emailRetrieve", account.msisdn);
            }
            case "sendOTPForGSMUpdate":
                return issueOtp(client, "gsmUpdate", str(req, "msisdn"));
            case "verifyOTP":
                return checkOtp(client, "login", str(req, "pin")) != null ? result("0", "Verified.") : wrongCode();
            case "verifyOTPForRegister": {
                String msisdn = checkOtp(client, "register", str(req, "pin"));
                if (msisdn == null) {
                    return wrongCode();
                }
                if (client.pending != null && msisdn.equals(client.pending.msisdn)) {
                    accounts.put(msisdn, client.pending);
                    client.pending = null;
                }
                return result("0", "Your registration is complete. You can sign in now.");
            }
            case "verifyOTPForEmailRetrieve": {
                String msisdn = checkOtp(client, "emailRetrieve", str(req, "pin"));
                if (msisdn == null) {
                    return wrongCode();
                }
                JsonObject o = result("0", "");
                o.addProperty("maskedEmail", mask(accounts.get(msisdn).email));
                return o;
            }
            case "verifyOTPForGSMUpdate": {
                String msisdn = checkOtp(client, "gsmUpdate", str(req, "pin"));
                if (msisdn == null) {
                    return wrongCode();
                }
                if (client.pending != null) {
                    accounts.remove(client.pending.msisdn);
                    client.pending.msisdn = msisdn;
                    accounts.put(msisdn, client.pending);
                    client.pending = null;
                }
                return result("0", "Your phone number has been saved.");
            }
            case "register": {
                String msisdn = str(req, "msisdn");
                if (msisdn == null || str(req, "password") == null) {
                    return result("101", "Missing parameter.");
                }
                if (findAccount(msisdn) != null) {
                    return result("102", "This number is already registered.");
                }
                client.pending = new Account(msisdn, str(req, "email"), str(req, "password"));
                return result("0", "");
            }
            case "sendPassword": {
                Account account = findAccount(str(req, "email"));
                if (account == null || account.email == null) {
                    return result("102", "No account uses this e-mail address.");
                }
                account.password = newCode(6);
                smsOutbox.put(account.msisdn, account.password);
                return result("0", "Your new password has been sent.");
            }
            case "updateEmail": {
                if (client.pending == null) {
                    return result("103", "Please sign in again.");
                }
                client.pending.email = str(req, "email");
                client.pending = null;
                return result("0", "Your e-mail address has been saved.");
            }
            case "updateGsm":
                if (client.pending == null) {
                    return result("103", "Please sign in again.");
                }
                client.pendingGsm = str(req, "gsm");
                return result("0", "");
            case "sendEmail":
            case "verifyEmail":
                return result("0", "");
            case "changePassword": {
                String msisdn = str(req, "msisdn") != null ? str(req, "msisdn") : decrypt(str(req, "encryptedMsisdn"));
                Account account = findAccount(msisdn);
                if (account == null || !account.password.equals(str(req, "oldPassword"))) {
                    return result("2", "The phone number or current password is wrong.");
                }
                String newPassword = str(req, "newPassword");
                if (newPassword == null || newPassword.length() < 6) {
                    return result("102", "The new password must be at least 6 characters.");
                }
                account.password = newPassword;
                return result("0", "Your password has been changed.");
            }
            default:
                return result("203", "Unknown service " + name + ".");
        }
    }

    private static JsonObject wrongCode() {
        return result("102", "The code is wrong or has expired.");
    }

    private JsonObject appConfig(JsonObject req) {
        if (str(req, "appId") == null) {
            return result("101", "appId is missing.");
        }
        JsonObject o = result("0", "");
        o.addProperty("chainId", "chain-" + str(req, "appId"));
        o.addProperty("uxType", uxType);
        o.addProperty("showRegion", true);
        o.addProperty("defaultRegion", 1);
        o.addProperty("isRememberMeChecked", false);
        o.addProperty("showNonSysabexInfo", false);
        o.addProperty("skip3gRememberMeScreen", false);
        JsonArray regions = new JsonArray();
        regions.add(region(1, "+90", "TR", "Türkiye", 1));
        regions.add(region(2, "+380", "UA", "Ukraine", 2));
        o.add("regionCodeList", regions);
        JsonObject properties = new JsonObject();
        properties.addProperty("tr.loginpage.login.button.title", "Giriş");
        properties.addProperty("en.loginpage.login.button.title", "Sign in");
        o.add("properties", properties);
        return o;
    }

    private static JsonObject region(int id, String code, String iso, String name, int order) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("region_code", code);
        r.addProperty("country_iso_code", iso);
        r.addProperty("country_name", name);
        r.addProperty("order_no", order);
        return r;
    }

    private JsonObject serviceLogin(JsonObject req, ClientSession client) {
        String user = str(req, "username") != null ? str(req, "username") : decrypt(str(req, "encryptedMsisdn"));
        Account account = findAccount(user);
        if (account == null) {
            return result("2", "The phone number or password is wrong.");
        }
        if (account.failures >= FAILURES_BEFORE_CAPTCHA) {
            String captcha = str(req, "captchaToken");
            if (captcha == null || captcha.isEmpty()) {
                JsonObject o = result("4", "Please enter the code in the picture.");
                o.addProperty("showCaptcha", true);
                return o;
            }
            if (!captcha.equals(client.captchaText)) {
                JsonObject o = result("5", "The code in the picture is wrong.");
                o.addProperty("showCaptcha", true);
                return o;
            }
        }
        if (!account.password.equals(str(req, "password"))) {
            account.failures++;
            JsonObject o = result("2", "The phone number or password is wrong.");
            o.addProperty("showCaptcha", account.failures >= FAILURES_BEFORE_CAPTCHA);
            return o;
        }
        account.failures = 0;
        if (account.email == null) {
            // Signed in, but the account has to get an e-mail address first.
            client.pending = account;
            return result("120", "Please add an e-mail address to your account.");
        }
        String authToken = newToken("auth");
        authTokens.put(authToken, account.msisdn);
        JsonObject o = result("0", "");
        o.addProperty("authToken", authToken);
        o.addProperty("showCaptcha", false);
        if (req.has("rememberMe") && req.get("rememberMe").getAsBoolean()) {
            String token = newToken("rm");
            rememberMeTokens.put(token, account.msisdn);
            o.addProperty("rememberMeToken", token);
        }
        return o;
    }

    /** Whether the token is a live auth token, and for which number. */
    public String msisdnOfAuthToken(String token) {
        return token == null ? null : authTokens.get(token);
    }

    // ---- account gate (DGService, /dg/) ----

    /** What the gate remembers about one DGSession. */
    static final class GateSession {
        final String id = UUID.randomUUID().toString();
        Account user;             // account chosen or signed in on this session
        String captchaText;
        int failures;
    }

    private final Map<String, GateSession> gateSessions = new ConcurrentHashMap<>();
    /** Client secrets the gate issued for automatic logins: secret -> msisdn. */
    private final Map<String, String> clientSecrets = new ConcurrentHashMap<>();
    /** Login tokens the gate handed to the app: token -> msisdn. */
    private final Map<String, String> gateLoginTokens = new ConcurrentHashMap<>();

    public Account accountById(long id) {
        for (Account account : accounts.values()) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    public long idOf(String msisdn) {
        Account account = accounts.get(msisdn);
        return account == null ? -1 : account.id;
    }

    /** Which number a login token the gate issued belongs to (null when unknown). */
    public String msisdnOfGateToken(String loginToken) {
        return loginToken == null ? null : gateLoginTokens.get(loginToken);
    }

    /** Issues a client secret as a finished login would; for a device that signed in before. */
    public String issueClientSecret(String msisdn) {
        String secret = newToken("cs");
        clientSecrets.put(secret, msisdn);
        return secret;
    }

    private GateSession gateSessionOf(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && "DGSession".equals(kv[0]) && gateSessions.containsKey(kv[1])) {
                        return gateSessions.get(kv[1]);
                    }
                }
            }
        }
        GateSession session = new GateSession();
        gateSessions.put(session.id, session);
        exchange.getResponseHeaders().add("Set-Cookie", "DGSession=" + session.id + "; Path=/");
        return session;
    }

    private void handleGate(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            GateSession session = gateSessionOf(exchange);
            if (path.startsWith("/dg/web/")) {
                handleGateWeb(exchange, session, path.substring("/dg/web/".length()));
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            if ("captcha".equals(name)) {
                session.captchaText = newCode(5);
                send(exchange, 200, "image/png", captchaPng(session.captchaText));
                return;
            }
            JsonObject request = readJson(exchange.getRequestBody());
            String appId = exchange.getRequestHeaders().getFirst("X-App-Id");
            JsonObject response = gateAnswer(name, request, session, appId);
            send(exchange, 200, "application/json", response.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] captchaPng(String text) throws IOException {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.BLACK);
        g.drawString(text, 20, 25);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Captcha text last shown on the given gate session. */
    public String gateCaptchaOf(String dgSessionId) {
        GateSession session = gateSessions.get(dgSessionId);
        return session == null ? null : session.captchaText;
    }

    private static JsonObject status(int code, String message, String flowType, String flowUrl) {
        JsonObject status = new JsonObject();
        status.addProperty("resultCode", code);
        status.addProperty("resultMessage", message);
        if (flowType != null) {
            status.addProperty("flowType", flowType);
        }
        if (flowUrl != null) {
            status.addProperty("flowUrl", flowUrl);
        }
        JsonObject response = new JsonObject();
        response.add("resultStatus", status);
        return response;
    }

    /** A finished login: a new login token for the app and a client secret for next time. */
    private JsonObject continueLogin(Account account, String message) {
        JsonObject response = status(0, message, "CONTINUE_LOGIN", null);
        String token = newToken("lt");
        gateLoginTokens.put(token, account.msisdn);
        response.addProperty("loginToken", token);
        response.addProperty("clientSecret", issueClientSecret(account.msisdn));
        response.addProperty("msisdn", account.msisdn);
        response.addProperty("email", account.email);
        return response;
    }

    private JsonObject gateAnswer(String name, JsonObject req, GateSession session, String appId) {
        String web = getGateBaseUrl() + "/dg/web/";
        switch (name) {
            case "getContextUrl": {
                JsonObject response = status(0, "", null, null);
                JsonArray list = new JsonArray();
                JsonObject context = new JsonObject();
                context.addProperty("appId", appId == null ? 49842 : Integer.parseInt(appId));
                context.addProperty("appName", "Music");
                context.addProperty("contextUrl", web);
                list.add(context);
                response.add("contextUrlAppIdContextList", list);
                return response;
            }
            case "authorizeClient": {
                String msisdn = clientSecrets.get(String.valueOf(str(req, "clientSecret")));
                boolean autoLoginOnly = req.has("autoLoginOnly") && req.get("autoLoginOnly").getAsBoolean();
                boolean disableAutoLogin = req.has("disableAutoLogin") && req.get("disableAutoLogin").getAsBoolean();
                if (msisdn != null && accounts.containsKey(msisdn) && !disableAutoLogin) {
                    session.user = accounts.get(msisdn);
                    return continueLogin(session.user, "");
                }
                if (autoLoginOnly) {
                    // No stored login and no operator network header: nothing to sign in with silently.
                    return status(0, "Automatic login is not possible.", "EXIT", null);
                }
                return status(0, "", "SHOW_LOGIN_PAGE", web + "webLogin");
            }
            case "authorizeClientResult":
            case "mcResult":
                return session.user != null ? continueLogin(session.user, "") : status(0, "Login was not completed.", "EXIT", null);
            case "getLoginType":
                return session.user != null ? status(0, "", "SHOW_PASSWORD_LOGIN", web + "passwordLogin")
                        : status(0, "", "SHOW_LOGIN_PAGE", web + "webLogin");
            case "getLoginTypeForAccount": {
                Account account = accountById(req.has("id") ? req.get("id").getAsLong() : -1);
                if (account == null) {
                    return status(1, "This account is not known.", null, null);
                }
                session.user = account;
                session.failures = 0;
                return status(0, "", "SHOW_PASSWORD_LOGIN", web + "passwordLogin");
            }
            case "autoLoginForAccount": {
                Account account = accountById(req.has("id") ? req.get("id").getAsLong() : -1);
                if (account == null) {
                    return status(1, "This account is not known.", null, null);
                }
                session.user = account;
                return continueLogin(account, "");
            }
            case "removeAccount":
                return accountById(req.has("id") ? req.get("id").getAsLong() : -1) == null
                        ? status(1, "This account is not known.", null, null)
                        : status(0, "The account has been removed from this device.", "NONE", null);
            case "passwordLogin":
                return gatePasswordLogin(req, session);
            case "changePassword": {
                Account account = str(req, "email") != null && !str(req, "email").isEmpty()
                        ? findAccount(str(req, "email")) : findAccount(str(req, "msisdn"));
                JsonObject response;
                if (account == null || !account.password.equals(str(req, "oldPassword"))) {
                    response = status(2, "The account or current password is wrong.", null, null);
                } else if (str(req, "newPassword") == null || str(req, "newPassword").length() < 6) {
                    response = status(3, "The new password must be at least 6 characters.", null, null);
                } else {
                    account.password = str(req, "newPassword");
                    response = status(0, "Your password has been changed.", "NONE", null);
                }
                response.addProperty("showCaptcha", false);
                return response;
            }
            case "startResetPassword": {
                Account account = str(req, "email") != null && !str(req, "email").isEmpty()
                        ? findAccount(str(req, "email")) : findAccount(str(req, "msisdn"));
                if (account == null) {
                    return status(1, "No account uses this phone number or e-mail address.", null, null);
                }
                session.user = account;
                JsonObject response = status(0, "", "SHOW_MC_VERIFY", web + "mcVerify");
                response.addProperty("mcUrl", web + "mcVerify");
                return response;
            }
            case "mcVerifyResult": {
                if (session.user == null) {
                    return status(1, "The verification was not completed.", null, null);
                }
                session.user.password = newCode(6);
                smsOutbox.put(session.user.msisdn, session.user.password);
                return status(0, "Your new password has been sent by SMS.", "NONE", null);
            }
            case "saveDigitalId": {
                if (session.user == null) {
                    return status(-100, "Your session has expired.", null, null);
                }
                if (str(req, "email") != null) {
                    session.user.email = str(req, "email");
                }
                if (str(req, "password") != null) {
                    session.user.password = str(req, "password");
                }
                return status(0, "Your digital identity has been saved.", "NONE", null);
            }
            case "updateEmail": {
                if (session.user == null) {
                    return status(-100, "Your session has expired.", null, null);
                }
                session.user.email = str(req, "email");
                return continueLogin(session.user, "Your e-mail address has been saved.");
            }
            case "updateRegisteredEmail": {
                if (session.user == null) {
                    return status(-100, "Your session has expired.", null, null);
                }
                String email = str(req, "email");
                if (email == null || !email.contains("@")) {
                    return status(1, "The e-mail address is not valid.", null, null);
                }
                session.user.email = email;
                return status(0, "Your registered e-mail address has been changed.", "NONE", null);
            }
            default:
                return status(1, "Unknown service " + name + ".", null, null);
        }
    }

    private JsonObject gatePasswordLogin(JsonObject req, GateSession session) {
        if (session.user == null) {
            return status(1, "Please choose the account first.", "EXIT", null);
        }
        JsonObject response;
        if (session.failures >= FAILURES_BEFORE_CAPTCHA
                && (str(req, "captcha") == null || !str(req, "captcha").equals(session.captchaText))) {
            response = status(0, "Please enter the code in the picture.", null, null);
            response.addProperty("showCaptcha", true);
        } else if (!session.user.password.equals(str(req, "password"))) {
            session.failures++;
            if (session.failures >= FAILURES_BEFORE_CAPTCHA) {
                response = status(0, "The password is wrong. Please also enter the code in the picture.", null, null);
                response.addProperty("showCaptcha", true);
            } else {
                response = status(2, "The password is wrong.", null, null);
            }
        } else {
            session.failures = 0;
            response = continueLogin(session.user, "");
            response.addProperty("showCaptcha", false);
        }
        return response;
    }

    /** The gate's own pages, shown in the app's WebView. */
    private void handleGateWeb(HttpExchange exchange, GateSession session, String page) throws IOException {
        if ("webLogin".equals(page) && "POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(java.net.URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            Account account = findAccount(form.get("user"));
            if (account != null && account.password.equals(form.get("password"))) {
                session.user = account;
                exchange.getResponseHeaders().set("Location", "/dg/web/authorizeClientBlankRedirect");
                send(exchange, 302, "text/plain", new byte[0]);
                return;
            }
            send(exchange, 200, "text/html", loginPage("The phone number or password is wrong."));
            return;
        }
        if ("webLogin".equals(page)) {
            send(exchange, 200, "text/html", loginPage(""));
            return;
        }
        if ("mcLogin".equals(page) && "POST".equals(exchange.getRequestMethod())) {
            // Mobile connect: the operator confirms the number on the phone, no password is asked.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String user = body.startsWith("user=") ? java.net.URLDecoder.decode(body.substring(5), StandardCharsets.UTF_8) : null;
            Account account = findAccount(user);
            if (account != null) {
                session.user = account;
            }
            exchange.getResponseHeaders().set("Location", "/dg/web/mcBlankRedirect");
            send(exchange, 302, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, "text/html", "<html><body></body></html>".getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] loginPage(String error) {
        String html = "<html><body><p>" + error + "</p><form method=\"post\" action=\"/dg/web/webLogin\">"
                + "<input name=\"user\" placeholder=\"phone or e-mail\"/><input name=\"password\" type=\"password\"/>"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

}
