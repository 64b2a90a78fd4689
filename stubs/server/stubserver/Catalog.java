// Stands in for the app's backend server: brands, series, models and their configuration, cities, the dealer
// directory, option lists, banners, skins, covers, version, H5 page map and the Qiniu upload token.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static stubserver.StubServer.*;

final class Catalog {
    /** model id → {brand, series, model}; series id → {brand, series} */
    private static final Map<Integer, JsonObject[]> MODELS = new HashMap<>(), SERIES = new HashMap<>();

    static {
        JsonObject defaults = CATALOG.getAsJsonObject("model_defaults");
        for (JsonObject b : cat("brands")) {
            for (JsonObject s : objs(b.getAsJsonArray("series"))) {
                SERIES.put(inum(s, "id"), new JsonObject[]{b, s});
                for (JsonObject m : objs(s.getAsJsonArray("models"))) {
                    merge(m, merge(defaults.deepCopy(), m));
                    MODELS.put(inum(m, "id"), new JsonObject[]{b, s, m});
                }
            }
        }
    }

    private Catalog() {
    }

    /** {brand, series, model} of a model id, or null. */
    static JsonObject[] model(int id) {
        return MODELS.get(id);
    }

    /** {brand, series} of a series id, or null. */
    static JsonObject[] series(int id) {
        return SERIES.get(id);
    }

    /** "brand series model" of a model id ("" when unknown). */
    static String title(int modelId) {
        JsonObject[] m = model(modelId);
        return m == null ? "" : str(m[0], "name") + " " + str(m[1], "name") + " " + str(m[2], "name");
    }

    static JsonObject byId(String list, int id) {
        for (JsonObject o : cat(list)) {
            if (inum(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    static String cityName(int code) {
        JsonObject c = byId("cities", code);
        c = c != null ? c : byId("provinces", code);
        return c == null ? "" : str(c, "name");
    }

    static String label(int label) {
        JsonArray l = CATALOG.getAsJsonArray("labels");
        return label >= 1 && label <= l.size() ? l.get(label - 1).getAsString() : "";
    }

    private static List<Object> byInitials(List<Object> list) {
        list.sort((a, b) -> String.valueOf(((Map<?, ?>) a).get("initials")).compareTo(String.valueOf(((Map<?, ?>) b).get("initials"))));
        return list;
    }

    static void register(StubServer s) {
        final State st = s.state;

        s.on("Car/brand_query", false, r -> byInitials(each(cat("brands"), b -> m("id", inum(b, "id"), "name", str(b, "name"),
                "initials", str(b, "initials"), "son", each(objs(b.getAsJsonArray("series")),
                        ser -> m("car", str(ser, "maker"), "type", m("id", inum(ser, "id"), "name", str(ser, "name"))))))));
        s.on("Car/series_query", false, r -> {
            JsonObject b = byId("brands", r.i("id"));
            return each(objs(b == null ? null : b.getAsJsonArray("series")),
                    ser -> m("id", inum(ser, "id"), "name", str(ser, "name"), "maker", str(ser, "maker")));
        });
        s.on("Car/seriesname_query", false, r -> {
            JsonObject[] ser = series(r.i("list_id"));
            if (ser == null) {
                throw new Fail(1000401, "车系不存在");
            }
            return each(objs(ser[1].getAsJsonArray("models")),
                    mo -> m("seriesName", str(mo, "name"), "carId", inum(mo, "id"), "brandName", str(mo, "year") + "款"));
        });
        s.on("Car/config", false, r -> {
            JsonObject[] mo = model(r.i("id") > 0 ? r.i("id") : r.i("model_id") > 0 ? r.i("model_id") : r.i("car_id"));
            if (mo == null) {
                throw new Fail(1000402, "暂无该车型配置");
            }
            Map<String, Object> out = new LinkedHashMap<>();
            for (JsonElement sec : CATALOG.getAsJsonArray("config")) {
                out.put(sec.getAsJsonArray().get(0).getAsString(), each(sec.getAsJsonArray().get(1).getAsJsonArray(), it -> {
                    JsonArray a = it.getAsJsonArray();
                    String src = a.get(2).getAsString();
                    Object v = src.startsWith("=") ? src.substring(1) : mo[2].has(src) ? mo[2].get(src) : mo[1].get(src);
                    return m("name", a.get(0).getAsString(), "en_name", a.get(1).getAsString(), "value", v);
                }));
            }
            return out;
        });

        s.on("City/index", false, r -> byInitials(each(cat("cities"),
                c -> m("id", inum(c, "id"), "name", str(c, "name"), "initials", str(c, "initials")))));
        s.on("City/cityall", false, r -> each(cat("cities"), c -> m("id", inum(c, "id"), "name", str(c, "name"), "initials", str(c, "initials"))));
        s.on("CarDealer/list", true, r -> page(each(st.accounts.values(), a -> {
            String kw = r.s("keyword");
            if (r.i("areacode") != 0 && a.shopCity != r.i("areacode")
                    || !blank(kw) && !(a.shop() + a.nickname + a.shopAddress).contains(kw.trim())) {
                return null;
            }
            int sold = 0;
            for (State.Car c : a.cars) {
                sold += c.sold;
            }
            return m("avatar", a.avatar, "nickname", a.shop(), "integral_level", a.level(), "certificate", a.certificate,
                    "shop_province", cityName(a.shopProvince), "shop_city", cityName(a.shopCity), "credit", a.credit,
                    "car_detail_total", a.onShelf(), "sell_count", sold);
        }), r.i("page"), 10));
        s.on("UsedCarEvaluation/options", false, r -> {
            switch (String.valueOf(r.s("type"))) {
                case "brand": {
                    Map<String, List<Object>> out = new TreeMap<>();
                    for (JsonObject b : cat("brands")) {
                        out.computeIfAbsent(str(b, "initials"), k -> new ArrayList<>())
                                .add(m("id", str(b, "id"), "big_ppname", str(b, "name"), "pin", str(b, "initials")));
                    }
                    return out;
                }
                case "series": {
                    JsonObject b = byId("brands", r.i("brand_id"));
                    Map<String, List<Object>> byMaker = new LinkedHashMap<>();
                    for (JsonObject ser : objs(b == null ? null : b.getAsJsonArray("series"))) {
                        byMaker.computeIfAbsent(str(ser, "maker"), k -> new ArrayList<>())
                                .add(m("xlid", str(ser, "id"), "xlname", str(ser, "name")));
                    }
                    return m("pinpai_list", each(byMaker.entrySet(), e -> m("ppname", e.getKey(), "xilie", e.getValue())));
                }
                case "car": {
                    JsonObject[] ser = series(r.i("series_id"));
                    Map<String, List<Object>> byYear = new TreeMap<>(Collections.reverseOrder());
                    for (JsonObject mo : objs(ser == null ? null : ser[1].getAsJsonArray("models"))) {
                        byYear.computeIfAbsent(str(mo, "year"), k -> new ArrayList<>()).add(m("id", str(mo, "id"), "cxname", str(mo, "name")));
                    }
                    return m("data", each(byYear.entrySet(), e -> m("pyear", e.getKey(), "chexing_list", e.getValue())));
                }
                case "province":
                    return each(cat("provinces"), p -> m("pin", str(p, "pin"), "proID", str(p, "id"), "proName", str(p, "name")));
                case "city":
                    return each(cat("cities"), c -> inum(c, "p") != r.i("province_id") ? null
                            : m("cityID", str(c, "id"), "cityName", str(c, "name")));
                default:
                    throw new Fail(1000403, "未知的选项类型");
            }
        });
        s.on("ToolViolateRegulations/options", false, r -> {
            boolean citys = "citys".equals(r.s("action"));
            return each(CATALOG.getAsJsonArray(citys ? "prefixes" : "lstypes"), e -> m(citys ? "abbr" : "name", e.getAsString()));
        });
        s.on("Custom/getSizetype", false, r -> CATALOG.getAsJsonArray("sizetypes"));

        s.on("Banner/show", false, r -> {
            List<Object> out = new ArrayList<>();
            for (int i = 1; i <= inum(CATALOG, "banners"); i++) {
                out.add(r.base() + "/img/banner" + i + ".png");
            }
            return out;
        });
        s.on("ShopSkin/list", false, r -> each(cat("skins"),
                k -> m("id", inum(k, "id"), "banner", r.base() + "/img/skin" + inum(k, "id") + ".png", "remark", str(k, "remark"))));
        s.on("SubjectShare/cover", false, r -> each(cat("covers"),
                c -> m("id", inum(c, "id"), "cover_pic", r.base() + "/img/cover" + inum(c, "id") + ".png", "theme", str(c, "theme"))));
        s.on("SubjectShare/getCover", true, r -> {
            State.Account a = r.user;
            int cover = 1;
            for (State.Share sh : st.shares.values()) {
                cover = sh.ownerId == a.id ? sh.coverId : cover;
            }
            return m("subject", m("id", cover, "cover_pic", r.base() + "/img/cover" + cover + ".png"),
                    "shop", m("avatar", a.avatar, "name", a.shop(), "level", a.level(), "certificate", a.certificate,
                            "credit", a.credit, "car_count", a.onShelf(), "phone", a.phone, "shop_address", a.shopAddress));
        });
        s.on("Version/last", false, Catalog::versionInfo);
        s.on("Init/wappages", false, r -> {
            Map<String, Object> pages = new LinkedHashMap<>();
            for (String p : new String[]{"integral_rule", "invite_rule", "ranking", "car_maintenance_show", "certificate"}) {
                pages.put(p, m("path", p));
            }
            pages.put("peer_car_source", m("addr", r.base() + "/h5/peers"));
            return m("base_url", r.base() + "/h5/index", "pages", pages);
        });
        s.on("QiniuClient/image_token", true, r -> {
            String policy = GSON.toJson(m("scope", "lanrolio:" + r.i("type"), "deadline", State.now() + 3600));
            // A Qiniu upload token is the access key, the URL-safe Base64 HMAC-SHA1 signature of
            // the encoded put policy, and the encoded policy, joined by colons; this stub keeps
            // only the encoded scope and deadline policy, with the fixed word "stub" in place of
            // the access key and a random UUID in place of the signature, so the token is signed
            // with no key.
            String token = "stub:" + UUID.randomUUID().toString().replace("-", "") + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            st.uploadTokens.add(token);
            return Raw.text("text/plain", token);
        });
    }

    private static JsonObject versionInfo(Req r) {
        JsonObject v = CATALOG.getAsJsonObject("version").deepCopy();
        v.addProperty("download_url", r.base() + "/download");
        return v;
    }
}
