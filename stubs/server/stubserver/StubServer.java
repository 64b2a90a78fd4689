// Stands in for the app's backend server: start/stop, routing, the {code,msg,time,data} envelope and auth by token.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * In-memory stand-in for the app's backend. Start with {@link #start(int)} (tests) or {@link #main(String[])}.
 * Every API answer is {code,msg,time,data} with code 1 for success. {@link #state} is public so that test code
 * can set a wallet balance, give a coupon or mark a recharge order paid; the server itself never does.
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final JsonObject CATALOG = load("catalog.json");
    static final JsonObject VEHICLES = load("vehicles.json");

    /** The whole in-memory state; test code may read and change it (synchronize on it). */
    public final State state = new State();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> gated = new HashMap<>();

    interface Route {
        Object run(Req r) throws Exception;
    }

    /** An answer with code != 1. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer written as is (not wrapped in the envelope). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw text(String type, String s) {
            return new Raw(200, type + "; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        Accounts.register(this);
        Cars.register(this);
        Clients.register(this);
        Wallet.register(this);
        Tools.register(this);
        Catalog.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/");
    }

    // ---- test helpers (the server never calls these) ----

    /** The account of a phone number, or null. */
    public State.Account account(String phone) {
        synchronized (state) {
            return state.accounts.get(phone);
        }
    }

    /** Registers a phone number as the SMS login would (welcome message included). */
    public State.Account createAccount(String phone) {
        synchronized (state) {
            State.Account a = state.accounts.get(phone);
            return a != null ? a : state.register(phone);
        }
    }

    /** The last SMS code "sent" to a phone number (login, or "reset:"/"paypass:" + phone), or null. */
    public String lastCode(String key) {
        synchronized (state) {
            String[] c = state.codes.get(key);
            return c == null ? null : c[0];
        }
    }

    // ---- routing ----

    void on(String path, boolean needsLogin, Route r) {
        routes.put(path, r);
        gated.put(path, needsLogin);
    }

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = new Req(ex, readAll(ex.getRequestBody()));
            String path = r.path;
            Route route = routes.get(path);
            if (route == null) {
                out = Pages.serve(this, r);
            } else {
                synchronized (state) {
                    r.user = state.tokens.get(r.token());
                    if (gated.get(path) && r.user == null) {
                        throw new Fail(1000001, "请先登录");
                    }
                    out = route.run(r);
                }
            }
            if (!(out instanceof Raw)) {
                out = envelope(1, "ok", out);
            }
        } catch (Fail f) {
            out = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = envelope(1000500, "服务器错误: " + e, null);
        }
        Raw raw = (Raw) out;
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    static Raw envelope(int code, String msg, Object data) {
        Map<String, Object> m = m("code", code, "msg", msg, "time", String.valueOf(State.now()), "data", data);
        return Raw.text("application/json", GSON.toJson(m));
    }

    // ---- helpers shared by the areas ----

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    static JsonObject load(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("data/" + name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stub data missing: " + name, e);
        }
    }

    /** The objects of a catalogue list (data/catalog.json). */
    static List<JsonObject> cat(String key) {
        return objs(CATALOG.getAsJsonArray(key));
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a == null ? new JsonArray() : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** f applied to each item, nulls left out. */
    static <T> List<Object> each(Iterable<T> items, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : items) {
            Object o = f.apply(t);
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    /** Copies the fields of {@code from} into {@code to}, except the keys named. */
    static JsonObject merge(JsonObject to, JsonObject from, String... except) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!java.util.Arrays.asList(except).contains(e.getKey())) {
                to.add(e.getKey(), e.getValue());
            }
        }
        return to;
    }

    /** An ordered map from key/value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** One page of a list: {page:{…}, data:[…]}; pages count from 1. */
    static Map<String, Object> page(List<?> all, int page, int rows) {
        page = Math.max(page, 1);
        int from = Math.min((page - 1) * rows, all.size());
        int to = Math.min(from + rows, all.size());
        int pages = (all.size() + rows - 1) / rows;
        Map<String, Object> p = m("total", all.size(), "list_rows", rows, "total_page", pages, "curr_page", page,
                "has_more", to < all.size(), "has_page", pages > 1);
        return m("page", p, "data", new ArrayList<>(all.subList(from, to)));
    }

    static String fmt(long sec, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(sec * 1000));
    }

    static long parseTime(String s) {
        if (s == null || s.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        return toNum(str(o, k));
    }

    static int inum(JsonObject o, String k) {
        return (int) num(o, k);
    }

    static double toNum(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Map<String, String> query(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null) {
            return m;
        }
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            try {
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
        return m;
    }
}
