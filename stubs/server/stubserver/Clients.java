// Stands in for the app's backend server: clients (Custom/*, contact import) and contracts (Data/*).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

final class Clients {
    private static final String[] INT_KEYS = {"sex", "budget_min", "budget_max", "mile_age", "gear_type", "has_car",
            "own_model", "own_register_date", "yearly_date", "compulsory_date", "commercial_date", "create_time"};
    private static final String[] STR_KEYS = {"name", "phone", "we_chat", "remark", "sizetype", "list_id",
            "register_date", "own_remark", "initials"};

    private Clients() {
    }

    static void register(StubServer s) {
        final State st = s.state;

        s.on("Custom/add", true, r -> {
            add(st, r.user, r.obj());
            return null;
        });
        s.on("Custom/edit", true, r -> {
            JsonObject c = client(r.user, r.i("id"));
            JsonObject b = r.obj();
            if (b.has("name") && blank(str(b, "name")) || b.has("phone") && blank(str(b, "phone"))) {
                throw new Fail(1000701, "请填写客户姓名和电话");
            }
            merge(c, b, "id", "token", "create_time").addProperty("initials", initials(str(c, "name")));
            return null;
        });
        s.on("Custom/delete", true, r -> {
            r.user.clients.remove(client(r.user, r.i("id")));
            return null;
        });
        s.on("Custom/show", true, r -> {
            JsonObject c = client(r.user, r.i("id"));
            Map<String, Object> out = norm(c);
            out.put("own_model_name", Catalog.title(inum(c, "own_model")));
            out.put("car_intention", intentions(c));
            if (blank(str(c, "register_date"))) {
                out.put("register_date", "0");
            }
            return out;
        });
        s.on("Custom/lists", true, r -> {
            String kw = r.s("search_name");
            List<Object> rows = each(r.user.clients, c -> {
                if (!blank(kw) && !(str(c, "name") + " " + str(c, "phone")).contains(kw.trim())) {
                    return null;
                }
                Map<String, Object> row = norm(c);
                row.put("car_intention", intentions(c));
                return row;
            });
            // by index letter, "#" last (CustomManageActivity groups its rows as they come)
            rows.sort(Comparator.comparing(c -> "#".equals(((Map<?, ?>) c).get("initials")) ? "~" : (String) ((Map<?, ?>) c).get("initials")));
            // the typed caller (no JSON body) reads {page, data}; the raw caller (JSON body) reads data as the list
            return r.hasBody() ? rows : page(rows, 1, Math.max(rows.size(), 1));
        });
        s.on("Custom/presync", true, r -> each(contacts(r), c -> byPhone(r.user, str(c, "phone")) == null ? c : null));
        s.on("Custom/sync", true, r -> {
            int added = 0;
            for (JsonObject c : contacts(r)) {
                if (byPhone(r.user, str(c, "phone")) == null) {
                    add(st, r.user, c);
                    added++;
                }
            }
            return m("added", added);
        });

        s.on("Data/add", true, r -> {
            JsonObject k = r.obj().deepCopy();
            check(r, k);
            int id = st.nextId();
            k.addProperty("id", id);
            k.addProperty("create_time", State.now());
            k.addProperty("update_time", State.now());
            r.user.contracts.add(0, k);
            markSold(r.user);
            return null;
        });
        s.on("Data/edit", true, r -> {
            JsonObject k = contract(r.user, r.i("id"));
            JsonObject merged = merge(k.deepCopy(), r.obj(), "id", "create_time", "token");
            check(r, merged);
            merged.addProperty("update_time", State.now());
            r.user.contracts.set(r.user.contracts.indexOf(k), merged);
            markSold(r.user);
            return null;
        });
        s.on("Data/delete", true, r -> {
            r.user.contracts.remove(contract(r.user, r.i("id")));
            markSold(r.user);
            return null;
        });
        s.on("Data/show", true, r -> {
            JsonObject k = contract(r.user, r.i("id")).deepCopy();
            State.Car car = r.user.car(inum(k, "car_id"));
            JsonObject c = clientOrNull(r.user, inum(k, "custom_id"));
            if (car != null) {
                JsonObject[] mo = Catalog.model(inum(car.d, "model_id"));
                k.addProperty("title", Cars.title(car));
                k.addProperty("model_id", inum(car.d, "model_id"));
                k.addProperty("register_date", (long) num(car.d, "register_date"));
                k.addProperty("mile_age", str(car.d, "mile_age"));
                k.addProperty("cover_pic", Cars.cover(car));
                if (mo != null) {
                    k.addProperty("brand_id", inum(mo[0], "id"));
                    k.addProperty("brand_name", str(mo[0], "name"));
                    k.addProperty("list_id", inum(mo[1], "id"));
                    k.addProperty("list_name", str(mo[1], "name"));
                    k.addProperty("firm_name", str(mo[1], "maker"));
                    k.addProperty("model_name", str(mo[2], "name"));
                }
            }
            if (c != null) {
                k.addProperty("name", str(c, "name"));
                k.addProperty("phone", str(c, "phone"));
                k.addProperty("sex", inum(c, "sex"));
            }
            if (str(k, "pics") == null) {
                k.addProperty("pics", "");
            }
            return k;
        });
        s.on("Data/lists", true, r -> {
            String kw = r.s("keyword");
            return page(each(r.user.contracts, k -> {
                State.Car car = r.user.car(inum(k, "car_id"));
                JsonObject c = clientOrNull(r.user, inum(k, "custom_id"));
                String name = c == null ? "" : str(c, "name");
                String title = car == null ? "" : Cars.title(car);
                return !blank(kw) && !(name + " " + title + " " + (c == null ? "" : str(c, "phone"))).contains(kw.trim()) ? null
                        : m("data_id", inum(k, "id"), "custom_name", name, "data_sign_date", (long) num(k, "sign_date"),
                        "data_sell_price", str(k, "sell_price") == null ? "" : str(k, "sell_price"),
                        "car_detail_cover_pic", car == null ? "" : Cars.cover(car), "car_detail_title", title);
            }), r.i("page"), 10);
        });
    }

    private static void add(State st, State.Account a, JsonObject b) {
        String name = str(b, "name");
        String phone = str(b, "phone");
        if (blank(name) || blank(phone)) {
            throw new Fail(1000701, "请填写客户姓名和电话");
        }
        if (byPhone(a, phone) != null) {
            throw new Fail(1000702, "该客户已存在");
        }
        JsonObject c = b.deepCopy();
        c.remove("token");
        c.addProperty("id", st.nextId());
        c.addProperty("create_time", State.now());
        c.addProperty("initials", initials(name));
        a.clients.add(0, c);
    }

    private static JsonObject byPhone(State.Account a, String phone) {
        for (JsonObject c : a.clients) {
            if (phone != null && phone.replaceAll("\\D", "").equals(String.valueOf(str(c, "phone")).replaceAll("\\D", ""))) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject clientOrNull(State.Account a, int id) {
        for (JsonObject c : a.clients) {
            if (inum(c, "id") == id) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject client(State.Account a, int id) {
        JsonObject c = clientOrNull(a, id);
        if (c == null) {
            throw new Fail(1000703, "客户不存在");
        }
        return c;
    }

    private static JsonObject contract(State.Account a, int id) {
        for (JsonObject k : a.contracts) {
            if (inum(k, "id") == id) {
                return k;
            }
        }
        throw new Fail(1000704, "资料不存在");
    }

    private static void check(Req r, JsonObject k) {
        if (r.user.car(inum(k, "car_id")) == null) {
            throw new Fail(1000705, "请选择车辆");
        }
        if (clientOrNull(r.user, inum(k, "custom_id")) == null) {
            throw new Fail(1000705, "请选择客户");
        }
    }

    /** A car with a contract is sold; one whose contracts are all gone is not. */
    private static void markSold(State.Account a) {
        for (State.Car c : a.cars) {
            int sold = 0;
            for (JsonObject k : a.contracts) {
                sold = inum(k, "car_id") == c.id ? 1 : sold;
            }
            c.sold = sold;
        }
    }

    private static Map<String, Object> norm(JsonObject c) {
        Map<String, Object> out = m("id", inum(c, "id"));
        for (String k : INT_KEYS) {
            out.put(k, (int) num(c, k));
        }
        for (String k : STR_KEYS) {
            out.put(k, str(c, k) == null ? "" : str(c, k));
        }
        return out;
    }

    private static List<Object> intentions(JsonObject c) {
        return each(Arrays.asList(String.valueOf(str(c, "list_id")).split(",")), id -> {
            JsonObject[] ser = Catalog.series((int) toNum(id));
            return ser == null ? null : m("brand_name", str(ser[0], "name"), "list_name", str(ser[1], "name"), "firm_name", str(ser[1], "maker"));
        });
    }

    /** Contacts sent for import: a JSON array, or an object holding one under list/data/contacts. */
    private static List<JsonObject> contacts(Req r) {
        JsonElement j = r.json;
        for (String k : new String[]{"list", "data", "contacts"}) {
            if (j != null && j.isJsonObject() && j.getAsJsonObject().has(k)) {
                j = j.getAsJsonObject().get(k);
                break;
            }
        }
        if (j != null && j.isJsonPrimitive()) {
            j = new JsonParser().parse(j.getAsString());
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : j != null && j.isJsonArray() ? j.getAsJsonArray() : new JsonArray()) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : null;
            if (o != null && !blank(str(o, "name")) && !blank(str(o, "phone"))) {
                JsonObject c = new JsonObject();
                c.addProperty("name", str(o, "name").trim());
                c.addProperty("phone", str(o, "phone").replaceAll("[^0-9]", ""));
                out.add(c);
            }
        }
        return out;
    }

    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final int[] BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};

    /** Index letter of a name: its first Latin letter, or the pinyin initial of its first (GB2312 level-1) hanzi, else "#". */
    static String initials(String name) {
        if (blank(name)) {
            return "#";
        }
        char ch = name.trim().charAt(0);
        if (ch < 128) {
            return Character.isLetter(ch) ? String.valueOf(Character.toUpperCase(ch)) : "#";
        }
        try {
            byte[] b = String.valueOf(ch).getBytes(Charset.forName("GB2312"));
            int code = b.length == 2 ? (b[0] & 0xff) << 8 | (b[1] & 0xff) : 0;
            for (int i = 0; i < LETTERS.length(); i++) {
                if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                    return String.valueOf(LETTERS.charAt(i));
                }
            }
        } catch (Exception ignored) {
            // no GB2312 charset: falls through
        }
        return "#";
    }
}
