// Stands in for the app's backend server: the Qiniu upload host (form and resumable uploads), uploaded files,
// placeholder images and the small H5 pages the app's WebViews and shares open.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import static stubserver.StubServer.*;

final class Pages {
    private static final Map<String, byte[]> IMAGES = new HashMap<>();

    private Pages() {
    }

    static Object serve(StubServer s, Req r) throws Exception {
        State st = s.state;
        String[] p = r.path.split("/");
        int id = p.length > 1 ? (int) toNum(p[1]) : 0;
        synchronized (st) {
            if (r.path.isEmpty() && "POST".equals(r.method)) { // Qiniu form upload: fields token, key, file
                Map<String, Object[]> parts = multipart(r);
                Object[] file = parts.get("file");
                return file == null ? error(400, "file is required")
                        : stored(st, r, field(parts, "token"), field(parts, "key"), (byte[]) file[1], (String) file[0]);
            }
            switch (p[0]) {
                case "mkblk": // Qiniu resumable upload: mkblk/<size>, bput/<ctx>/<offset>, mkfile/<size>/key/<b64>/...
                case "bput": {
                    if (!st.uploadTokens.contains(String.valueOf(upToken(r)))) {
                        return error(401, "invalid upload token");
                    }
                    String ctx = p[0].equals("mkblk") ? "ctx" + st.nextId() : p[1];
                    ByteArrayOutputStream block = st.blocks.computeIfAbsent(ctx, k -> new ByteArrayOutputStream());
                    block.write(r.body);
                    CRC32 crc = new CRC32();
                    crc.update(r.body);
                    // The checksum is always an empty string in this stub, unlike Qiniu's mkblk
                    // reply, which carries a checksum of the uploaded block.
                    return json(200, m("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", block.size(),
                            "host", r.base(), "expired_at", State.now() + 86400));
                }
                case "mkfile": {
                    Map<String, String> meta = new HashMap<>();
                    for (int i = 2; i + 1 < p.length; i += 2) {
                        meta.put(p[i], new String(Base64.getUrlDecoder().decode(p[i + 1]), StandardCharsets.UTF_8));
                    }
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) {
                        ByteArrayOutputStream b = st.blocks.remove(ctx.trim());
                        if (b == null) {
                            return error(400, "unknown ctx " + ctx);
                        }
                        b.writeTo(all);
                    }
                    return stored(st, r, upToken(r), meta.get("key"), all.toByteArray(), meta.get("mimeType"));
                }
                case "file": {
                    String key = URLDecoder.decode(r.path.substring(5), "UTF-8");
                    byte[] f = st.files.get(key);
                    return f == null ? error(404, "no such file") : new Raw(200, st.fileTypes.get(key), f);
                }
                case "img":
                    return new Raw(200, "image/png", image(p.length > 1 ? p[1] : ""));
                case "h5":
                    return "peers".equals(p.length > 1 ? p[1] : "") ? html("同行车源", cars(st, st.accounts.values(), true)) : h5(st, r);
                case "shop": { // shop/<user id>[/isself]
                    State.Account a = byId(st, id);
                    return a == null ? html("店铺", "<p>店铺不存在</p>") : html(a.shop(), "<img src='/img/skin" + a.skinId
                            + ".png' width='100%'><p>" + esc(a.shopAddress) + " " + phone(a) + "</p>" + ("isself".equals(p.length > 2 ? p[2] : "")
                            ? "<p><a href='javascript:android.ShareSameIndustry()'>分享店铺</a></p>" : "") + cars(st, Collections.singletonList(a), false));
                }
                case "car":
                    return car(st, id);
                case "subject": {
                    State.Share sh = st.shares.get(id);
                    StringBuilder b = new StringBuilder(sh == null ? "<p>分享不存在</p>" : "<img src='/img/cover" + sh.coverId + ".png' width='100%'>");
                    for (int carId : sh == null ? Collections.<Integer>emptyList() : sh.carIds) {
                        Object[] found = Cars.anyCar(st, carId);
                        b.append(found == null ? "" : carRow((State.Car) found[1], ""));
                    }
                    return html("专题分享", b.toString());
                }
                case "invite": {
                    State.Account a = byId(st, id);
                    return html("邀请好友", "<p>" + esc(a == null ? "好友" : a.nickname) + " 邀请您一起用手机管理车源、客户和资料，"
                            + "下载安装后用手机号登录即可开通账号。</p>");
                }
                case "download":
                    return html("下载", "<p>当前已是最新版本。</p>");
                default:
                    return error(404, "not found: " + r.path);
            }
        }
    }

    private static Raw error(int status, String msg) {
        return json(status, m("error", msg));
    }

    private static Raw json(int status, Object o) {
        return new Raw(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static String upToken(Req r) {
        String a = r.ex.getRequestHeaders().getFirst("Authorization");
        return a != null && a.startsWith("UpToken ") ? a.substring(8).trim() : null;
    }

    private static String field(Map<String, Object[]> parts, String name) {
        return parts.containsKey(name) ? new String((byte[]) parts.get(name)[1], StandardCharsets.UTF_8) : null;
    }

    /** Keeps an uploaded file and answers as the Qiniu upload host, with the file's URL on this server. */
    private static Raw stored(State st, Req r, String token, String key, byte[] data, String type) throws Exception {
        if (!st.uploadTokens.contains(String.valueOf(token))) {
            return error(401, "invalid upload token");
        }
        // The hash here is the plain hex SHA-1 of the data, unlike Qiniu, whose upload reply gives
        // the file's own etag-style hash rather than a hex digest.
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
            hash.append(String.format("%02x", b));
        }
        key = blank(key) ? hash.toString() : key;
        st.files.put(key, data);
        st.fileTypes.put(key, blank(type) ? "application/octet-stream" : type);
        String url = r.base() + "/file/" + URLEncoder.encode(key, "UTF-8").replace("+", "%20");
        return json(200, m("hash", hash.toString(), "key", key, "data", m("url", url)));
    }

    /** Form fields by name → {content type, bytes}. */
    private static Map<String, Object[]> multipart(Req r) {
        Map<String, Object[]> out = new HashMap<>();
        String ct = String.valueOf(r.ex.getRequestHeaders().getFirst("Content-Type"));
        int bi = ct.indexOf("boundary=");
        if (bi < 0) {
            return out;
        }
        byte[] sep = ("--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = r.body;
        for (int pos = indexOf(b, sep, 0), next; pos >= 0; pos = next) {
            int start = pos + sep.length + 2;
            next = indexOf(b, sep, start);
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0) {
                break;
            }
            String name = null;
            String type = null;
            for (String line : new String(b, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                int n = line.indexOf("name=\"");
                if (line.toLowerCase().startsWith("content-disposition") && n >= 0) {
                    name = line.substring(n + 6, line.indexOf('"', n + 6));
                } else if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                out.put(name, new Object[]{type, Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2))});
            }
        }
        return out;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (b[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A small solid-colour PNG whose colour follows its name (banners, skins, covers, icons, logos). */
    private static byte[] image(String name) throws Exception {
        byte[] png = IMAGES.get(name);
        if (png == null) {
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB);
            int[] px = new int[90 * 60];
            Arrays.fill(px, Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
            img.setRGB(0, 0, 90, 60, px, 0, 90);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            IMAGES.put(name, png = bo.toByteArray());
        }
        return png;
    }

    // ---- H5 pages (the WebViews' JS bridge is the object "android") ----

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    private static Raw html(String title, String body) {
        return Raw.text("text/html", "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px}td{padding:4px}"
                + ".car{display:flex;margin:8px 0}.car img{width:96px;height:64px;margin-right:8px}</style></head><body>"
                + "<p><a href='javascript:android.jsCallJavaBackBtn()'>返回</a></p><h3>" + esc(title) + "</h3>" + body + "</body></html>");
    }

    private static State.Account byId(State st, int id) {
        for (State.Account a : st.accounts.values()) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private static String phone(State.Account a) {
        return "<a href='javascript:android.jsCallAndroidPhone(&quot;" + esc(a.phone) + "&quot;)'>" + esc(a.phone) + "</a>";
    }

    private static String carRow(State.Car c, String extra) {
        return "<div class='car'><img src='" + esc(Cars.cover(c)) + "'><div><a href='/car/" + c.id + "'><b>" + esc(Cars.title(c))
                + "</b></a><br>" + esc(str(c.d, "sell_price")) + "万 · " + esc(str(c.d, "mile_age")) + "万公里 · "
                + esc(Catalog.cityName(inum(c.d, "locate_city"))) + "<br>" + extra + "</div></div>";
    }

    /** The on-shelf cars of some dealers; peers' rows carry share and call links. */
    private static String cars(State st, Iterable<State.Account> dealers, boolean peers) {
        StringBuilder b = new StringBuilder();
        for (State.Account a : dealers) {
            for (State.Car c : a.cars) {
                if (c.status == 1 && c.sold == 0) {
                    b.append(carRow(c, !peers ? "" : esc(a.shop()) + " " + phone(a)
                            + " <a href='javascript:android.ShareSameIndustry(" + c.id + ")'>分享</a>"));
                }
            }
        }
        return b.length() == 0 ? "<p>暂无车源</p>" : b.toString();
    }

    private static Raw car(State st, int id) {
        Object[] found = Cars.anyCar(st, id);
        if (found == null) {
            return html("车源", "<p>车源不存在</p>");
        }
        State.Account a = (State.Account) found[0];
        State.Car c = (State.Car) found[1];
        c.views++;
        a.viewTimes.add(State.now());
        StringBuilder b = new StringBuilder();
        for (String pic : Cars.pics(c.d)) {
            b.append("<img src='").append(esc(pic)).append("' width='100%'>");
        }
        Map<String, Object> d = Cars.detail(c);
        for (String k : new String[]{"sell_price", "mile_age", "locate_name", "gearbox", "displacement", "advertise"}) {
            b.append(esc(String.valueOf(d.get(k)))).append(k.equals("sell_price") ? "万 · " : k.equals("mile_age") ? "万公里 · " : " ");
        }
        return html(Cars.title(c), b.append("<p>").append(esc(a.shop())).append(" ").append(phone(a)).append("</p>").toString());
    }

    private static Raw h5(State st, Req r) {
        switch (String.valueOf(r.query.get("redirect"))) {
            case "integral_rule":
                return html("等级规则", "<table><tr><td>普通会员</td><td>0</td></tr><tr><td>白银会员</td><td>500</td></tr><tr><td>黄金会员</td>"
                        + "<td>4000</td></tr><tr><td>钻石会员</td><td>10000</td></tr></table><p>每日签到、发布车源（每台10积分）可获得积分。</p>");
            case "invite_rule":
                return html("邀请规则", "<p>把邀请链接分享给同行，对方用手机号登录开通账号即邀请成功。</p>");
            case "ranking": {
                List<State.Account> all = new ArrayList<>(st.accounts.values());
                all.sort((a, b) -> b.integral - a.integral);
                StringBuilder b = new StringBuilder("<table>");
                for (State.Account a : all) {
                    b.append("<tr><td>").append(all.indexOf(a) + 1).append("</td><td>").append(esc(a.shop()))
                            .append("</td><td>").append(a.integral).append("积分</td></tr>");
                }
                return html("排行榜", b.append("</table>").toString());
            }
            case "car_maintenance_show": { // &paramter[id]=<history id>
                State.Hist h = Tools.findHist(st, (int) toNum(r.query.get("paramter[id]")));
                if (h == null || !(h.result instanceof JsonArray)) {
                    return html("维保报告", "<p>报告不存在</p>");
                }
                StringBuilder b = new StringBuilder("<p>VIN：" + esc(h.vin) + "<br>车型：" + esc(h.name) + "</p><table>");
                for (JsonElement e : (JsonArray) h.result) {
                    b.append("<tr>");
                    e.getAsJsonArray().forEach(c -> b.append("<td>").append(esc(c.getAsString())).append("</td>"));
                    b.append("</tr>");
                }
                return html("维保报告", b.append("</table>").toString());
            }
            case "certificate": { // the form sends last_name (姓) and first_name (名); the request then waits for review
                State.Account a = st.tokens.get(String.valueOf(r.query.get("token")));
                if (a == null) {
                    return html("实名认证", "<p>请先登录</p>");
                }
                if ((a.certificateStatus == 0 || a.certificateStatus == 4) && !blank(r.query.get("first_name")) && !blank(r.query.get("last_name"))) {
                    a.firstName = r.query.get("first_name").trim();
                    a.lastName = r.query.get("last_name").trim();
                    a.certificateStatus = 2;
                }
                return html("实名认证", a.certificateStatus == 3 ? "<p>已认证：" + esc(a.lastName + a.firstName) + "</p>"
                        : a.certificateStatus == 2 ? "<p>认证资料已提交，审核中</p>"
                        : "<form action='/h5/index'><input type='hidden' name='token' value='" + esc(r.query.get("token"))
                        + "'><input type='hidden' name='redirect' value='certificate'><p>姓<input name='last_name'></p>"
                        + "<p>名<input name='first_name'></p><p><button type='submit'>提交认证</button></p></form>");
            }
            default:
                return html("页面", "<p>页面不存在</p>");
        }
    }
}
