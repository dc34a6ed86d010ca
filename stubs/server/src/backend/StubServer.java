package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A small working replacement of the shuttle app's backend server, which can't be had.
 * It answers every call the app makes (for any host: the app reaches it through the JVM's
 * http.proxyHost/http.proxyPort, so requests carry absolute URLs) from an in-memory {@link State}
 * that starts from a plain JSON data file. It also serves the images and the APK download whose
 * URLs its answers name. Run: {@code backend.StubServer [port] [data file]} (defaults 8080 and
 * stubs/server/data.json).
 */
public final class StubServer {

    /** A handler of one call: returns a Map (sent as JSON, HTTP 200) or a {@link Raw}. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer sent as is. */
    static final class Raw {
        final int code;
        final String type;
        final byte[] body;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** One request: its path, the query and JSON body values (keys without regard to case), headers. */
    static final class Req {
        final String path;
        String[] rest = new String[0];
        final Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, JsonElement> body = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final HttpExchange ex;

        Req(HttpExchange ex, String path) {
            this.ex = ex;
            this.path = path;
        }

        String s(String k) {
            if (q.containsKey(k)) return q.get(k);
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k).trim());
            } catch (Exception e) {
                return 0;
            }
        }

        String header(String k) {
            return ex.getRequestHeaders().getFirst(k);
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final State state;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new HashMap<>();

    private StubServer(int port, State state) throws IOException {
        this.state = state;
        new Api(state).register(routes);
        routes.put("/img/*", r -> new Raw(200, "image/png", png(r.rest[0])));
        routes.put("/download/*", r -> new Raw(200, "application/vnd.android.package-archive", apk()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a server on the given port of this machine (0 = a free port) with the state read from dataFile. */
    public static StubServer start(int port, File dataFile) {
        try {
            return new StubServer(port, State.load(dataFile));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        StubServer s = start(port, data);
        System.out.println("backend stand-in listening on 127.0.0.1:" + s.port() + " (use it as http.proxyHost/http.proxyPort)");
    }

    private void serve(HttpExchange ex) throws IOException {
        Object res;
        int code = 200;
        try {
            Req r = new Req(ex, ex.getRequestURI().getPath().replaceAll("/+$", ""));
            parseQuery(ex.getRequestURI().getRawQuery(), r.q);
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
            if (body.startsWith("{")) for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                r.body.put(e.getKey(), e.getValue());
            else parseQuery(body, r.q);
            Handler h = find(r);
            if (h == null) {
                code = 404;
                res = Api.fail("未知接口: " + r.path);
            } else synchronized (state) {
                try {
                    res = h.handle(r);
                } catch (Api.Refused e) {
                    res = e.answer;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            res = Api.fail("服务器错误: " + e);
        }
        Raw out = res instanceof Raw ? (Raw) res : new Raw(code, "application/json; charset=utf-8", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.body);
        }
    }

    /** Exact path first (case ignored), then the longest "prefix/*" route, whose remainder becomes r.rest. */
    private Handler find(Req r) {
        String lower = r.path.toLowerCase(Locale.ROOT);
        Handler h = routes.get(lower);
        for (int cut = lower.lastIndexOf('/'); h == null && cut > 0; cut = lower.lastIndexOf('/', cut - 1)) {
            h = routes.get(lower.substring(0, cut) + "/*");
            if (h != null) r.rest = r.path.substring(cut + 1).split("/");
        }
        return h;
    }

    static void parseQuery(String raw, Map<String, String> into) {
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.put(k.trim(), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** Lenient decoding: '+' is a space, %XX and raw bytes (the request line is read as Latin-1) are UTF-8, a stray '%' stays. */
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int hi = i + 2 < s.length() ? Character.digit(s.charAt(i + 1), 16) : -1, lo = hi < 0 ? -1 : Character.digit(s.charAt(i + 2), 16);
            if (c == '%' && lo >= 0) {
                out.write(hi * 16 + lo);
                i += 2;
            } else if (c < 256) {
                out.write(c == '+' ? ' ' : c);
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A solid-colour PNG whose colour comes from the name: start images portrait, others square. */
    static byte[] png(String name) throws IOException {
        int w = name.startsWith("start") ? 180 : 96, h = name.startsWith("start") ? 320 : 96, rgb = name.hashCode() & 0x7f7f7f | 0x303030;
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (w * 3 + 1);
            raw[i] = (byte) (x == 0 ? 0 : rgb >> 8 * (2 - (x - 1) % 3));
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream(), png = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The download of the latest version: a zip (as an APK is) naming that version. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("versionNumber=" + state.versionNumber + "\nshowVersionNumber=" + state.showVersionNumber + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
