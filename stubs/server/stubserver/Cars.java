// Stands in for the app's backend server: car sources (add, edit, lists, show, shelve, delete, share, promotion
// packages, refresh and sync paid from the wallet) and the data board.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

final class Cars {
    private Cars() {
    }

    static void register(StubServer s) {
        final State st = s.state;

        Route add = r -> {
            State.Car c = save(st, r.user, null, r.obj());
            st.addIntegral(r.user, 10, "发布车源");
            st.msg(r.user, 2, "车源发布成功", title(c) + " 已发布上架。", cover(c), "Mission_CarSource", c.id);
            return m("id", c.id);
        };
        s.on("CarManage/add_2_03", true, add);
        s.on("CarManage/add", true, add);
        s.on("CarManage/edit", true, r -> {
            save(st, r.user, own(r, r.i("id")), r.obj());
            return null;
        });
        s.on("CarManage/lists", true, r -> page(list(r, false), r.i("page"), 10));
        s.on("CarManage/share_lists", true, r -> page(list(r, true), r.i("page"), 10));
        s.on("CarManage/show", true, r -> detail(own(r, r.i("id"))));
        s.on("CarManage/up", true, r -> {
            State.Car c = own(r, r.i("id"));
            if (c.sold == 1) {
                throw new Fail(1000603, "已售车源不能上架");
            }
            c.status = 1;
            c.upTime = State.now();
            return null;
        });
        s.on("CarManage/down", true, r -> {
            own(r, r.i("id")).status = 0;
            return null;
        });
        s.on("CarManage/delete", true, r -> {
            r.user.cars.remove(own(r, r.i("id")));
            return null;
        });
        s.on("CarManage/share", true, r -> share(st, r));
        Route groups = r -> each(cat("packages"),
                p -> m("id", inum(p, "id"), "name", str(p, "name"), "price", num(p, "price"), "sites_logo", logos(r, p)));
        s.on("CarManage/group", true, groups);
        s.on("CarManage/group_sync", true, groups);
        Route promote = r -> {
            List<State.Car> cars = new ArrayList<>();
            for (String id : (r.s("car_id") == null ? "" : r.s("car_id")).split(",")) {
                if (!blank(id)) {
                    State.Car c = own(r, (int) toNum(id));
                    if (c.status != 1 || c.sold == 1) {
                        throw new Fail(1000604, "下架或已售车源不能推广");
                    }
                    cars.add(c);
                }
            }
            if (cars.isEmpty()) {
                throw new Fail(1000605, "请选择车源");
            }
            if (r.i("id") == 0) {
                return null; // submitted without buying a package: nothing to do
            }
            JsonObject p = Catalog.byId("packages", r.i("id"));
            if (p == null) {
                throw new Fail(1000606, "套餐不存在");
            }
            Wallet.charge(st, r.user, num(p, "price"), r.i("coupon_id"), r.s("pass"), "车源推广（" + str(p, "name") + "）", 6, 7);
            List<String> sites = new ArrayList<>();
            p.getAsJsonArray("sites").forEach(e -> sites.add(e.getAsString()));
            for (State.Car c : cars) {
                c.async = 1;
                c.syncSites = sites;
                c.siteLogos = logos(r, p);
                c.extend++;
                c.refreshed = State.now();
                r.user.refreshTimes.add(State.now());
            }
            st.msg(r.user, 2, "车源推广成功", cars.size() + "台车源已刷新并同步到" + String.join("、", sites) + "。",
                    null, "Mission_CarSource", cars.get(0).id);
            return null;
        };
        s.on("CarManage/refresh", true, promote);
        s.on("CarManage/sync", true, promote);
        s.on("CarManage/refresh_count", true, r -> {
            int extend = 0;
            int views = 0;
            int shares = 0;
            int refreshed = 0;
            int notRefreshed = 0;
            for (State.Car c : r.user.cars) {
                extend += c.extend;
                views += c.views;
                shares += c.share;
                if (c.refreshed >= State.since(false)) {
                    refreshed++;
                } else if (c.status == 1 && c.sold == 0) {
                    notRefreshed++;
                }
            }
            int ev = views + shares * 2 + extend * 10;
            return m("extend", extend, "views", views, "refreshed", refreshed, "no_refresh", notRefreshed, "ev", ev,
                    "ev_title", ev >= 100 ? "曝光较高" : ev >= 20 ? "曝光一般" : "曝光较低");
        });
        s.on("CarManage/refresh_lists", true, r -> page(each(r.user.cars, c -> {
            boolean done = c.refreshed >= State.since(false);
            if (c.status != 1 || c.sold == 1 || r.i("status") == 1 && done) {
                return null; // status 1: only the cars not refreshed today
            }
            Map<String, Object> it = item(c);
            it.put("refresh_status", done ? "今日已刷新" : "");
            return it;
        }), r.i("page"), 10));

        Route board = r -> {
            State.Account a = r.user;
            long day = State.since(false);
            long month = State.since(true);
            int deals = 0;
            double turnover = 0;
            for (JsonObject k : a.contracts) {
                if ((long) num(k, "sign_date") >= month) {
                    deals++;
                    turnover += num(k, "sell_price");
                }
            }
            int leads = 0;
            for (JsonObject c : a.clients) {
                leads += (long) num(c, "create_time") >= day ? 1 : 0;
            }
            return m("car", a.onShelf(), "deal", deals, "share", count(a.shareTimes, day), "views", count(a.viewTimes, day),
                    "custom", a.clients.size(), "price", round2(turnover), "extend", count(a.refreshTimes, day), "opportunity", leads);
        };
        s.on("DataBoard/index", true, board);
        s.on("Statistic/index", true, r -> each(r.user.cars, c -> m("id", c.id, "title", title(c), "views", c.views, "share", c.share, "extend", c.extend)));
    }

    private static int count(List<Long> times, long since) {
        int n = 0;
        for (long t : times) {
            n += t >= since ? 1 : 0;
        }
        return n;
    }

    static State.Car own(Req r, int id) {
        State.Car c = r.user.car(id);
        if (c == null) {
            throw new Fail(1000602, "车源不存在");
        }
        return c;
    }

    /** A car of any dealer, with its owner. */
    static Object[] anyCar(State st, int id) {
        for (State.Account a : st.accounts.values()) {
            State.Car c = a.car(id);
            if (c != null) {
                return new Object[]{a, c};
            }
        }
        return null;
    }

    /** Creates (c == null) or updates a car from the fields the app sent. */
    private static State.Car save(State st, State.Account a, State.Car c, JsonObject b) {
        JsonObject d = merge(c == null ? new JsonObject() : c.d.deepCopy(), b, "id", "token");
        if (Catalog.model(inum(d, "model_id")) == null) {
            throw new Fail(1000601, "请选择车型");
        }
        if (pics(d).isEmpty()) {
            throw new Fail(1000601, "请上传车辆照片");
        }
        if (num(d, "sell_price") <= 0) {
            throw new Fail(1000601, "请填写参考价格");
        }
        if (c == null) {
            c = new State.Car();
            c.id = st.nextId();
            a.cars.add(0, c);
        }
        c.d = d;
        return c;
    }

    static List<String> pics(JsonObject d) {
        List<String> out = new ArrayList<>();
        for (String k : new String[]{"big_pic", "cover_pic"}) {
            for (String p : (str(d, k) == null ? "" : str(d, k)).split(",")) {
                if (!blank(p) && !out.contains(p.trim())) {
                    out.add(p.trim());
                }
            }
            if (!out.isEmpty()) {
                break;
            }
        }
        return out;
    }

    static String cover(State.Car c) {
        List<String> p = pics(c.d);
        return p.isEmpty() ? "" : p.get(0);
    }

    static String title(State.Car c) {
        return Catalog.title(inum(c.d, "model_id"));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    static Map<String, Object> item(State.Car c) {
        return m("id", c.id, "title", title(c), "cover_pic", cover(c), "register_date", (long) num(c.d, "register_date"),
                "mile_age", orEmpty(str(c.d, "mile_age")), "locate_city", Catalog.cityName(inum(c.d, "locate_city")),
                "create_time", fmt(c.created, "yyyy-MM-dd"), "sell_price", orEmpty(str(c.d, "sell_price")),
                "status", c.status, "sold_status", c.sold, "async", c.async);
    }

    static Map<String, Object> detail(State.Car c) {
        JsonObject d = c.d;
        JsonObject[] mo = Catalog.model(inum(d, "model_id"));
        int city = inum(d, "locate_city");
        Map<String, Object> out = m("id", c.id, "title", title(c), "cover_pic", cover(c), "big_pic", String.join(",", pics(d)));
        for (String k : new String[]{"mile_age", "color", "sell_price", "whole_price", "help_price", "buy_price", "advertise", "source", "remark"}) {
            out.put(k, orEmpty(str(d, k)));
        }
        for (String k : new String[]{"register_date", "compulsory_date", "commercial_date"}) {
            out.put(k, (long) num(d, k));
        }
        for (String k : new String[]{"model_id", "locate_city", "transfer_times", "label"}) {
            out.put(k, inum(d, k));
        }
        out.putAll(m("status", c.status, "sold_status", c.sold, "async", c.async, "create_time", c.created,
                "gearbox", mo == null ? "" : str(mo[2], "gearbox"), "displacement", mo == null ? "" : str(mo[2], "displacement"),
                "locate_name", Catalog.cityName(city), "ascription_name", Catalog.cityName(inum(d, "ascription_city") > 0 ? inum(d, "ascription_city") : city),
                "label_text", Catalog.label(inum(d, "label")), "extend", c.extend, "share", c.share, "views", c.views,
                "sync_sites", c.syncSites, "site_logo", c.siteLogos));
        return out;
    }

    private static List<Object> list(Req r, boolean forShare) {
        List<State.Car> cars = new ArrayList<>();
        for (State.Car c : r.user.cars) {
            double price = num(c.d, "sell_price");
            double mile = num(c.d, "mile_age");
            JsonObject[] mo = Catalog.model(inum(c.d, "model_id"));
            if (forShare && (c.status != 1 || c.sold == 1)
                    || !blank(r.s("status")) && c.status != r.i("status")
                    || !blank(r.s("min_price")) && price < r.d("min_price")
                    || !blank(r.s("max_price")) && price > r.d("max_price")
                    || !blank(r.s("min_mile")) && mile < r.d("min_mile")
                    || !blank(r.s("max_mile")) && mile > r.d("max_mile")
                    || r.i("brand_id") > 0 && (mo == null || inum(mo[0], "id") != r.i("brand_id"))) {
                continue;
            }
            cars.add(c);
        }
        int order = r.i("order") == 0 ? 1 : r.i("order");
        Comparator<State.Car> cmp = order <= 2 ? Comparator.comparingLong((State.Car c) -> c.created)
                : order <= 4 ? Comparator.comparingLong((State.Car c) -> c.upTime)
                : Comparator.comparingDouble((State.Car c) -> num(c.d, "sell_price"));
        cmp = cmp.thenComparingInt(c -> c.id);
        cars.sort(order % 2 == 1 ? cmp.reversed() : cmp);
        return each(cars, Cars::item);
    }

    private static List<String> logos(Req r, JsonObject pkg) {
        List<String> out = new ArrayList<>();
        pkg.getAsJsonArray("sites").forEach(e -> out.add(r.base() + "/img/site" + Math.abs(e.getAsString().hashCode() % 1000) + ".png"));
        return out;
    }

    private static Object share(State st, Req r) {
        State.Account a = r.user;
        String ids = r.s("car_id") == null ? "" : r.s("car_id");
        if (r.s("cover_id") == null) {
            Object[] found = anyCar(st, (int) toNum(ids));
            if (found == null) {
                throw new Fail(1000602, "车源不存在");
            }
            State.Car c = (State.Car) found[1];
            c.share++;
            ((State.Account) found[0]).shareTimes.add(State.now());
            JsonObject d = c.d;
            String year = fmt((long) num(d, "register_date"), "yyyy年");
            return m("url", r.base() + "/car/" + c.id, "subject_info", m("title", title(c),
                    "subtitle", str(d, "sell_price") + "万 | " + year + " | " + str(d, "mile_age") + "万公里",
                    "cover_pic", cover(c)));
        }
        if (blank(a.shopAddress) || blank(a.shopName)) {
            throw new Fail(1020013, "请先完善店铺信息");
        }
        int current = 1; // cover_id 0: the dealer's current cover (as SubjectShare/getCover shows it)
        for (State.Share old : st.shares.values()) {
            current = old.ownerId == a.id ? old.coverId : current;
        }
        JsonObject cover = Catalog.byId("covers", r.i("cover_id") > 0 ? r.i("cover_id") : current);
        cover = cover != null ? cover : cat("covers").get(0);
        State.Share sh = new State.Share();
        sh.id = st.nextId();
        sh.ownerId = a.id;
        sh.coverId = inum(cover, "id");
        for (String id : ids.split(",")) {
            if (!blank(id)) {
                State.Car c = own(r, (int) toNum(id));
                c.share++;
                a.shareTimes.add(State.now());
                sh.carIds.add(c.id);
            }
        }
        if (sh.carIds.isEmpty()) {
            throw new Fail(1000605, "请选择车源");
        }
        st.shares.put(sh.id, sh);
        return m("url", r.base() + "/subject/" + sh.id, "subject_info", m("title", a.shopName + " · " + str(cover, "theme"),
                "subtitle", "精选" + sh.carIds.size() + "台好车，欢迎到店看车", "cover_pic", r.base() + "/img/cover" + sh.coverId + ".png"));
    }
}
