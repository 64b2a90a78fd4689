// Stands in for the app's backend server: the inquiry tools (VIN, insurance claims, traffic violations, maintenance)
// answered from the vehicle records in data/vehicles.json (stand-in for the vehicle-data provider), with histories.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

final class Tools {
    static final String VIN = "ToolVinQueryCardata";
    static final String CLAIMS = "ToolInsuranceClaims";
    static final String VIOLATE = "ToolViolateRegulations";
    static final String MAINT = "ToolCarMaintenance";

    private Tools() {
    }

    /** The vehicle record whose field {@code key} (vin or plate) equals {@code value}, or null. */
    static JsonObject vehicle(String key, String value) {
        for (JsonObject v : objs(VEHICLES.getAsJsonArray("vehicles"))) {
            if (value != null && value.trim().equalsIgnoreCase(str(v, key))) {
                return v;
            }
        }
        return null;
    }

    static State.Hist findHist(State st, int id) {
        for (State.Account a : st.accounts.values()) {
            for (List<State.Hist> l : a.hist.values()) {
                for (State.Hist h : l) {
                    if (h.id == id) {
                        return h;
                    }
                }
            }
        }
        return null;
    }

    static void register(StubServer s) {
        final State st = s.state;

        s.on(VIN + "/query", true, r -> {
            State.Hist old = blank(r.s("history_id")) ? null : hist(r, VIN, r.i("history_id"));
            String vin = old != null ? old.vin : vin(r.s("vin"));
            JsonObject v = vehicle("vin", vin);
            if (v == null) {
                throw new Fail(1000801, "未查询到该车辆信息");
            }
            JsonObject[] mo = Catalog.model(inum(v, "model"));
            List<Object> basic = rows("品牌名称", str(mo[0], "name"), "车系", str(mo[1], "name"), "车型", str(mo[2], "name"),
                    "厂商", str(mo[1], "maker"), "年款", str(mo[2], "year") + "款");
            List<Object> tech = rows("排量", str(mo[2], "displacement"), "变速箱", str(mo[2], "gearbox"), "车辆级别", str(mo[2], "level"),
                    "燃料形式", str(mo[2], "fuel"), "座位数", str(mo[2], "seats"), "驱动方式", str(mo[2], "drive"), "车身结构", str(mo[2], "body"));
            Object result = m("data", Arrays.asList(basic, tech, rows("VIN码", str(v, "vin").toUpperCase())));
            record(st, r.user, VIN, str(v, "vin").toUpperCase(), Catalog.title(inum(v, "model")), null, result, true);
            return result;
        });

        s.on(CLAIMS + "/query", true, r -> {
            String vin = vin(r.s("frameno"));
            JsonObject v = vehicle("vin", vin);
            if (v == null || !v.has("claims")) {
                throw new Fail(1000802, "暂无该车辆的出险记录");
            }
            Wallet.charge(st, r.user, price(CLAIMS), r.i("coupon_id"), r.s("pass"), "出险查询", 2);
            Object result = claims(v);
            record(st, r.user, CLAIMS, vin.toUpperCase(), Catalog.title(inum(v, "model")), null, result, false);
            return result;
        });
        s.on(CLAIMS + "/history_show", true, r -> hist(r, CLAIMS, r.i("id")).result);

        s.on(VIOLATE + "/query", true, r -> {
            State.Hist old = blank(r.s("history_id")) ? null : hist(r, VIOLATE, r.i("history_id"));
            JsonObject ask = old != null ? old.ask : new JsonObject();
            if (old == null) {
                ask.addProperty("plate", (r.need("lsprefix", "请选择车牌归属地") + r.need("lsnum", "请输入车牌号")).toUpperCase());
                ask.addProperty("engineno", r.need("engineno", "请输入发动机号后6位"));
                ask.addProperty("frameno", r.need("frameno", "请输入车架号后6位"));
                ask.addProperty("lstype", r.s("lstype"));
            }
            String plate = str(ask, "plate");
            JsonObject v = vehicle("plate", plate);
            if (v == null) {
                throw new Fail(1000801, "未查询到该车辆信息");
            }
            if (!tail(str(v, "engine")).equalsIgnoreCase(tail(str(ask, "engineno")))
                    || !tail(str(v, "vin")).equalsIgnoreCase(tail(str(ask, "frameno")))) {
                throw new Fail(1000803, "发动机号或车架号与车牌不符");
            }
            List<Object> datas = new ArrayList<>();
            int score = 0;
            int money = 0;
            for (JsonElement e : v.has("violations") ? v.getAsJsonArray("violations") : new JsonArray()) {
                JsonArray a = e.getAsJsonArray();
                datas.add(m("date", a.get(0).getAsString(), "content", a.get(1).getAsString(), "address", a.get(2).getAsString(),
                        "score", a.get(3).getAsString(), "money", a.get(4).getAsString()));
                score += a.get(3).getAsInt();
                money += a.get(4).getAsInt();
            }
            Map<String, Object> result = m("plate", plate, "count", String.valueOf(datas.size()), "score", String.valueOf(score),
                    "money", String.valueOf(money), "datas", datas);
            record(st, r.user, VIOLATE, plate, plate, ask, result, true);
            return result;
        });

        s.on(MAINT + "/query", true, r -> {
            String vin = vin(r.s("vin"));
            JsonObject v = vehicle("vin", vin);
            if (v == null || !v.has("maintenance")) {
                throw new Fail(1000802, "暂无该车辆的维保记录");
            }
            Wallet.charge(st, r.user, price(MAINT), r.i("coupon_id"), r.s("pass"), "维保查询", 3);
            State.Hist h = record(st, r.user, MAINT, vin.toUpperCase(), Catalog.title(inum(v, "model")), null,
                    v.getAsJsonArray("maintenance"), false);
            st.msg(r.user, 4, "维保报告已生成", "VIN " + h.vin + " 的维保记录报告已生成，点击查看。", null,
                    "tools_car_maintenance_view", h.id);
            return m("id", h.id);
        });

        for (final String tool : new String[]{VIN, CLAIMS, VIOLATE, MAINT}) {
            s.on(tool + "/history", true, r -> page(each(r.user.hist(tool), h -> {
                Map<String, Object> row = m("id", h.id, "vin", h.vin, "name", h.name, "create_time", fmt(h.time, "yyyy-MM-dd HH:mm"));
                if (tool.equals(VIOLATE)) {
                    for (String k : new String[]{"count", "score", "money"}) {
                        row.put(k, ((Map<?, ?>) h.result).get(k));
                    }
                }
                return row;
            }), r.i("page"), 10));
            s.on(tool + "/history_delete", true, r -> {
                String key = tool.equals(VIOLATE) && !blank(r.s("history_id")) || blank(r.s("id")) ? "history_id" : "id";
                r.user.hist(tool).remove(hist(r, tool, r.i(key)));
                return null;
            });
            s.on(tool + "/history_clear", true, r -> {
                r.user.hist(tool).clear();
                return null;
            });
        }
    }

    private static double price(String tool) {
        return num(CATALOG.getAsJsonObject("prices"), tool);
    }

    private static String vin(String vin) {
        if (vin == null || !vin.trim().matches("[A-Za-z0-9]{17}")) {
            throw new Fail(1000804, "请输入17位车架号");
        }
        return vin.trim();
    }

    private static String tail(String s) {
        s = s == null ? "" : s.trim();
        return s.length() > 6 ? s.substring(s.length() - 6) : s;
    }

    private static List<Object> rows(String... nv) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < nv.length; i += 2) {
            out.add(m("name", nv[i], "value", nv[i + 1]));
        }
        return out;
    }

    private static State.Hist hist(Req r, String tool, int id) {
        for (State.Hist h : r.user.hist(tool)) {
            if (h.id == id) {
                return h;
            }
        }
        throw new Fail(1000805, "记录不存在");
    }

    /** Adds a history record on top; a free lookup of the same vehicle replaces its older record. */
    private static State.Hist record(State st, State.Account a, String tool, String vin, String name, JsonObject ask,
                                     Object result, boolean replace) {
        List<State.Hist> l = a.hist(tool);
        State.Hist h = new State.Hist();
        h.id = st.nextId();
        for (State.Hist old : new ArrayList<>(l)) {
            if (replace && old.vin.equalsIgnoreCase(vin)) {
                l.remove(old);
                h.id = old.id; // the record keeps its id and moves to the top
            }
        }
        h.vin = vin;
        h.name = name;
        h.ask = ask;
        h.result = result;
        l.add(0, h);
        return h;
    }

    /** The claims answer; money in fen. */
    private static Object claims(JsonObject v) {
        long claim = 0;
        long repair = 0;
        long renew = 0;
        int repairs = 0;
        int renews = 0;
        List<Object> recs = new ArrayList<>();
        for (JsonObject c : objs(v.getAsJsonArray("claims"))) {
            claim += (long) num(c, "damageMoney");
            repair += (long) num(c, "repairAmount");
            renew += (long) num(c, "renewalAmount");
            repairs += num(c, "repairAmount") > 0 ? 1 : 0;
            renews += num(c, "renewalAmount") > 0 ? 1 : 0;
            List<Object> details = each(c.getAsJsonArray("details"), d -> m("itemName", d.getAsJsonArray().get(0).getAsString(),
                    "itemType", d.getAsJsonArray().get(1).getAsString(), "itemAmount", d.getAsJsonArray().get(2).getAsString()));
            recs.add(m("licenseNo", str(v, "plate"), "vehicleModel", Catalog.title(inum(v, "model")), "frameNo", str(v, "vin"),
                    "dangerTime", str(c, "dangerTime"), "damageMoney", str(c, "damageMoney"), "repairAmount", str(c, "repairAmount"),
                    "renewalAmount", str(c, "renewalAmount"), "otherAmount", str(c, "otherAmount"), "claimDetails", details));
        }
        return m("summaryData", m("claimMoney", claim, "repairMoney", repair, "claimCount", recs.size(), "repairCount", repairs,
                "renewCount", renews, "renewMoney", renew), "carClaimRecords", recs);
    }
}
