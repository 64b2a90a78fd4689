// Stands in for the app's backend server: one request (query parameters, JSON body, token, caller).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Values are looked up in the query string first, then in the JSON body. */
final class Req {
    final HttpExchange ex;
    final String method;
    final String path;
    final Map<String, String> query;
    final byte[] body;
    final JsonElement json;
    State.Account user;

    Req(HttpExchange ex, byte[] body) {
        this.ex = ex;
        this.method = ex.getRequestMethod();
        String p = ex.getRequestURI().getRawPath();
        this.path = p.replaceAll("^/+", "");
        this.query = StubServer.query(ex.getRequestURI().getRawQuery());
        this.body = body;
        JsonElement j = null;
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && (ct == null || !ct.startsWith("multipart") && !ct.startsWith("application/octet-stream"))) {
            try {
                j = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // not JSON: only the query string is read
            }
        }
        this.json = j;
    }

    /** The JSON body as an object (empty when there is none). */
    JsonObject obj() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    boolean hasBody() {
        return json != null && json.isJsonObject();
    }

    String token() {
        String t = ex.getRequestHeaders().getFirst("token");
        return t != null && !t.isEmpty() ? t : s("token");
    }

    /** Base URL of this server as the caller reached it, e.g. http://127.0.0.1:18080 */
    String base() {
        String h = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    String s(String k) {
        String q = query.get(k);
        return q != null ? q : StubServer.str(obj(), k);
    }

    int i(String k) {
        return (int) d(k);
    }

    long l(String k) {
        return (long) d(k);
    }

    double d(String k) {
        return StubServer.toNum(s(k));
    }

    /** A required value; fails with the given message when missing. */
    String need(String k, String msg) {
        String v = s(k);
        if (StubServer.blank(v)) {
            throw new StubServer.Fail(1000100, msg);
        }
        return v.trim();
    }
}
