// Stand-in for the app's backend (api.cinema.example, cinema-api.example, api.films.example,
// api.example), which can't be had here: one HTTP (port 80) and HTTPS (port 443) server on
// 127.0.0.1 with one in-memory state (Api/Store). stubs/hosts maps those names to 127.0.0.1; the
// HTTPS side uses a self-signed certificate made with keytool at start and exported into the
// truststore the app's JVM trusts (-Djavax.net.ssl.trustStore). Also answers
// POST /__stub/pay-notify (form channel=wechat|alipay, payload=prepayid|order_str), which the
// payment stand-ins send the way the payment service would.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    public static final String TEST_PHONE = Store.TEST_PHONE;
    static final String PASSWORD = "changeit";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern IMAGE = Pattern.compile("/static/img/([0-9a-f]{6})-(\\d+)x(\\d+)\\.png");
    private static final Object LOCK = new Object();
    private static final java.util.concurrent.locks.ReentrantLock HOLD = new java.util.concurrent.locks.ReentrantLock();
    private static Api api = new Api();
    private static String failNext, answerNext, answerBody, cutNext;
    private static boolean started;

    private BackendServer() {
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM; the truststore exists when this returns. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        // Idle keep-alive connections outlive the app's OkHttp pool (5 minutes), which doesn't retry.
        System.setProperty("sun.net.httpserver.idleInterval", "600");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            java.util.concurrent.ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", BackendServer::handle);
                s.setExecutor(pool);
            }
            // The servers' dispatcher threads take the daemon flag of the thread that starts them.
            Thread t = new Thread(() -> {
                http.start();
                https.start();
            });
            t.setDaemon(true);
            t.start();
            t.join();
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start", e);
        }
        started = true;
        log("listening on 127.0.0.1:80 (http) and 127.0.0.1:443 (https)");
    }

    private static SSLContext tls() throws Exception {
        File ks = new File(System.getProperty("stub.tls.keystore", "target/stub-tls/server.p12"));
        File ts = new File(System.getProperty("stub.tls.truststore", "target/stub-tls/truststore.p12"));
        char[] pw = PASSWORD.toCharArray();
        if (!ks.exists()) {
            ks.getAbsoluteFile().getParentFile().mkdirs();
            String home = System.getenv("JAVA_HOME");
            File keytool = new File(home == null ? "" : home, "bin/keytool");
            if (home == null || !keytool.exists()) {
                keytool = new File(System.getProperty("java.home"), "bin/keytool");
            }
            Process p = new ProcessBuilder(keytool.getPath(), "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=api.cinema.example",
                    "-ext", "SAN=dns:api.cinema.example,dns:cinema-api.example,dns:api.films.example,dns:api.example,dns:localhost,ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + out);
            }
            ts.delete();
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            keys.load(in, pw);
        }
        if (!ts.exists()) {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, pw);
            trust.setCertificateEntry("stub", keys.getCertificate("stub"));
            ts.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(ts)) {
                trust.store(out, pw);
            }
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pw);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        boolean cut = false;
        try {
            Req r = new Req(ex);
            HOLD.lock(); // waits while a test holds the answers back
            HOLD.unlock();
            synchronized (LOCK) {
                if (r.path.equals(failNext)) {
                    failNext = null;
                    throw new Err(500, "服务器错误");
                }
                cut = r.path.equals(cutNext);
                cutNext = cut ? null : cutNext;
                if (r.path.equals(answerNext)) {
                    answerNext = null;
                    out = new Raw("application/json; charset=utf-8", answerBody.getBytes(StandardCharsets.UTF_8));
                } else {
                    out = r.path.startsWith("/static/") ? file(r.path) : api.call(r);
                }
            }
        } catch (Err e) {
            code = e.code;
            out = Store.m("message", e.getMessage(), "status_code", e.code);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = Store.m("message", "服务器错误", "status_code", 500);
        }
        if (code >= 400) {
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code + " " + GSON.toJson(out));
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw("application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(code, cut ? 0 : raw.body.length == 0 ? -1 : raw.body.length);
        OutputStream os = ex.getResponseBody();
        os.write(raw.body, 0, cut ? raw.body.length / 2 : raw.body.length);
        if (cut) { // half the body goes out, then the server drops the connection
            os.flush();
            throw new IOException("answer cut off");
        }
        os.close();
        ex.close();
    }

    /** Small plain files: solid-colour PNGs, uploaded avatars, empty videos, the update package. */
    private static Raw file(String path) throws IOException {
        Matcher m = IMAGE.matcher(path);
        if (m.matches()) {
            BufferedImage image = new BufferedImage(Math.min(2000, Integer.parseInt(m.group(2))),
                    Math.min(2000, Integer.parseInt(m.group(3))), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(Integer.parseInt(m.group(1), 16)));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new Raw("image/png", png.toByteArray());
        }
        byte[] upload = api.uploads.get(path.substring(8));
        if (upload != null) {
            return new Raw("image/jpeg", upload);
        }
        if (path.startsWith("/static/video/")) {
            return new Raw("video/mp4", new byte[0]);
        }
        if (path.equals("/static/app.apk")) {
            return new Raw("application/vnd.android.package-archive", new byte[2048]);
        }
        throw new Err(404, "文件不存在");
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---- for tests (state a test can't see through the app) ----

    /** Restores the seeded state (films, shows, the test user and its card); tokens are dropped. */
    public static void reset() {
        synchronized (LOCK) { api = new Api(); failNext = answerNext = cutNext = null; }
    }

    /** Holds every answer back until closed, e.g. to see what a screen shows before they come. */
    public static AutoCloseable holdAnswers() {
        HOLD.lock();
        return HOLD::unlock;
    }

    /** The next call of this path (e.g. "/api/film-detail") fails with a 500, as a server fault would. */
    public static void failNext(String path) {
        synchronized (LOCK) { failNext = path; }
    }

    /** The next call of this path answers 200 with this body (e.g. "" or a page that is not JSON). */
    public static void answerNext(String path, String body) {
        synchronized (LOCK) { answerNext = path; answerBody = body; }
    }

    /** The next call of this path (e.g. a picture) breaks off halfway through its body, as a lost connection does. */
    public static void cutNext(String path) {
        synchronized (LOCK) { cutNext = path; }
    }

    /** The last SMS code "sent" to a phone (also written to the log), or null. */
    public static String lastSmsCode(String phone) {
        synchronized (LOCK) { return api.sent.get(phone); }
    }

    /** The card balance in yuan of a user, or -1 when the user has no card. */
    public static float balance(String phone) {
        synchronized (LOCK) { return api.users.get(phone).card == null ? -1f : api.users.get(phone).card.balance / 100f; }
    }

    public static void setBalance(String phone, float yuan) {
        synchronized (LOCK) { api.users.get(phone).card.balance = Math.round(yuan * 100); }
    }

    /** Unbinds the user's member card (the card stays, unbound). */
    public static void setCardAbsent(String phone) {
        synchronized (LOCK) {
            Store.User u = api.users.get(phone);
            if (u.card != null) api.unbind(u);
        }
    }

    /** Nickname, avatar, push switch, want-to-see and praise the server holds for a user. */
    public static Map<String, Object> user(String phone) {
        synchronized (LOCK) {
            Store.User u = api.users.get(phone);
            return Store.m("ID", u.id, "nickname", u.nickname, "avatar", u.avatar, "push", u.push,
                    "wants", new ArrayList<>(u.wants), "praise", new HashMap<>(u.praise));
        }
    }

    /** Id of the user's newest order, or 0. */
    public static int lastOrderId(String phone) {
        synchronized (LOCK) {
            int id = 0;
            for (Store.Order o : api.orders.values()) id = o.user.phone.equals(phone) ? o.id : id;
            return id;
        }
    }

    /** Order status (0 unpaid, 2 issued, 4 used, 5 expired, 6 refunded; -1 cancelled). */
    public static int orderStatus(int orderId) {
        synchronized (LOCK) { return api.orders.get(orderId).status; }
    }

    /** E.g. 4 marks a ticket used (unrated), so the next launch asks for a rating. */
    public static void setOrderStatus(int orderId, int status) {
        synchronized (LOCK) { api.orders.get(orderId).status = status; }
    }

    /** 0 leaves a used ticket unrated (the seeded one is rated), so the next launch asks for a rating. */
    public static void setOrderScore(int orderId, int score) {
        synchronized (LOCK) { api.orders.get(orderId).score = score; }
    }

    /** Moves a show's start (epoch seconds), e.g. into the last 15 minutes when sales stop. */
    public static void setShowStart(int scheduleId, long epochSec) {
        synchronized (LOCK) { api.shows.get(scheduleId).start = epochSec; }
    }

    /** Ids of a film's shows. */
    public static List<Integer> showIds(int filmId) {
        synchronized (LOCK) {
            List<Integer> ids = new ArrayList<>();
            for (Store.Show s : api.shows.values()) if (s.film.id == filmId) ids.add(s.id);
            return ids;
        }
    }

    /** Adds n watched tickets (a week and more ago) with their records and messages, so those lists have pages. */
    public static void addHistory(String phone, int n) {
        synchronized (LOCK) {
            Store.User u = api.users.get(phone);
            for (int i = n; i >= 1; i--) {  // the oldest first: lists put the newest on top
                Store.Order o = new Store.Order();
                o.id = ++api.seq; o.user = u; o.film = api.films.get(1 + i % 4); o.hall = "1号厅"; o.seats = "5排" + i + "座";
                o.start = Store.now() - 86400L * (6 + i); o.created = o.start - 3600; o.money = o.vip = o.paid = 4000;
                o.status = 4; o.score = 8; o.payWay = "会员卡支付"; o.tradeTime = Store.time(o.created, "yyyy-MM-dd HH:mm");
                o.code = "1000" + o.id; o.trans = "T" + o.id;
                api.orders.put(o.id, o);
                api.record(u, "-", o.paid, "购票 " + o.film.name + "（会员卡支付）", o.id, 1, o.created);
                api.message(u, "购票成功：《" + o.film.name + "》" + o.seats, o.created);
            }
        }
    }

    /** The version notice/pull offers ("0", the seed, offers none). */
    public static void setUpgrade(String version) {
        synchronized (LOCK) { api.upgrade = version; }
    }

    /** The data of the last crash report received, or null. */
    public static String lastCrashReport() {
        synchronized (LOCK) { return api.crashes.isEmpty() ? null : api.crashes.get(api.crashes.size() - 1); }
    }

    /** The last feedback: its text, then "part:filename:bytes" per picture; or null. */
    public static List<String> lastFeedback() {
        synchronized (LOCK) { return api.feedback.isEmpty() ? null : api.feedback.get(api.feedback.size() - 1); }
    }

    // ---- plumbing ----

    static final class Err extends RuntimeException {
        final int code;

        Err(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** A request: query, form or multipart fields, uploaded files and the bearer token. */
    static final class Req {
        final String method, path, token;
        final Map<String, String> params = new HashMap<>(), names = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
            form(ex.getRequestURI().getRawQuery());
        }

        String p(String name) {
            return params.get(name);
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                params.putIfAbsent(decode(k), decode(v));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s; // a name or value the app sent unencoded
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) {
                    continue;
                }
                String head = part.substring(0, split), value = part.substring(split + 4);
                byte[] bytes = (value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value)
                        .getBytes(StandardCharsets.ISO_8859_1);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find()) {
                    files.put(name.group(1), bytes);
                    names.put(name.group(1), file.group(1));
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }
}
