// Stands in for the app's backend server: its in-memory state (accounts, cars, clients, contracts, coupons, ...).
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Everything the stand-in server holds. Public so that test code can look at it and change it (synchronized on it). */
public final class State {
    private int seq = 100;
    /** Accounts by phone number (username); login tokens. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Account> tokens = new HashMap<>();
    /** SMS codes: key "phone" (login), "reset:phone", "paypass:phone" → {code, expiry epoch s}. */
    public final Map<String, String[]> codes = new HashMap<>();
    /** Uploaded files and their content types by key; upload tokens handed out; resumable-upload blocks by ctx. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileTypes = new HashMap<>();
    public final Set<String> uploadTokens = new HashSet<>();
    final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    /** Thematic shares by id. */
    public final Map<Integer, Share> shares = new HashMap<>();
    /** The version that Version/last offers (version_code, description, is_force): test code may offer a newer one. */
    public final JsonObject version = StubServer.CATALOG.getAsJsonObject("version");

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long today() {
        return LocalDate.now().toEpochDay();
    }

    /** Epoch seconds of today's (or this month's, when {@code month}) first second. */
    static long since(boolean month) {
        LocalDate d = LocalDate.now();
        return (month ? d.withDayOfMonth(1) : d).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    int nextId() {
        return ++seq;
    }

    public static final class Account {
        public int id, shopProvince, shopCity, integral, certificate, certificateStatus, streak, skinId = 1, credit = 100;
        public String username, password, payPass, nickname, phone, regId;
        public String avatar = "", shopName = "", shopAddress = "", firstName = "", lastName = "";
        public double shopLat, shopLng, balance;
        public long lastSignDay = Long.MIN_VALUE, created = now();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Car> cars = new ArrayList<>();
        /** Clients and contracts: the fields the app sent, plus id and create_time. */
        public final List<JsonObject> clients = new ArrayList<>(), contracts = new ArrayList<>();
        public final List<Msg> msgs = new ArrayList<>();
        /** Tool histories by tool name (e.g. "ToolVinQueryCardata"), newest first. */
        public final Map<String, List<Hist>> hist = new HashMap<>();
        public final List<Log> walletLog = new ArrayList<>(), integralLog = new ArrayList<>();
        public final List<Order> orders = new ArrayList<>();
        public final Map<String, Object> pushSet = new LinkedHashMap<>();
        /** Epoch seconds of shares and views of this dealer's cars and of paid refreshes (for the data board). */
        public final List<Long> shareTimes = new ArrayList<>(), viewTimes = new ArrayList<>(), refreshTimes = new ArrayList<>();

        /** Gives a coupon (test code, sign-in rewards). type 1 none, 2 voucher, 3 discount; classs 2/3/6/7. */
        public Coupon giveCoupon(int classs, int type, double voucherAmount, double discountRate, int days) {
            Coupon c = new Coupon();
            c.classs = classs;
            c.type = type;
            c.amount = voucherAmount;
            c.rate = discountRate;
            c.expire = now() + days * 86400L;
            coupons.add(0, c);
            return c;
        }

        public List<Hist> hist(String tool) {
            return hist.computeIfAbsent(tool, k -> new ArrayList<>());
        }

        public int level() {
            return integral >= 10000 ? 3 : integral >= 4000 ? 2 : integral >= 500 ? 1 : 0;
        }

        public Car car(int id) {
            for (Car c : cars) {
                if (c.id == id) {
                    return c;
                }
            }
            return null;
        }

        String shop() {
            return shopName.trim().isEmpty() ? nickname : shopName;
        }

        int onShelf() {
            int n = 0;
            for (Car c : cars) {
                n += c.status == 1 && c.sold == 0 ? 1 : 0;
            }
            return n;
        }
    }

    public static final class Coupon {
        private static int seq = 1;
        public int id = seq++, classs, type, nums = 1, used;
        public double amount, rate;
        public long expire, created = now();

        public boolean usable() {
            return used < nums && expire > now();
        }
    }

    public static final class Car {
        public int id, status = 1, sold, async, extend, share, views;
        /** The fields the app sent (add/edit forms), keyed as in the request. */
        public JsonObject d = new JsonObject();
        public long created = now(), upTime = now(), refreshed;
        public List<String> syncSites = new ArrayList<>(), siteLogos = new ArrayList<>();
    }

    public static final class Msg {
        public int id, cid, targetId;
        public String title, text, img, viewCode;
        public boolean read;
        public long time = now();
    }

    public static final class Hist {
        public int id;
        public String vin, name;
        public long time = now();
        /** What was asked (violations: plate, engine and frame numbers) and the answer given. */
        public JsonObject ask;
        public Object result;
    }

    public static final class Log {
        public String type;
        public double journals;
        public int flag;
        public long time = now();
    }

    public static final class Order {
        public String no;
        public int packageId, type;
        public double amount;
        public boolean paid;
        public long created = now(), paidTime;
    }

    public static final class Share {
        public int id, ownerId, coverId;
        public List<Integer> carIds = new ArrayList<>();
    }

    // ---- actions shared by the areas ----

    Account register(String phone) {
        Account a = new Account();
        a.id = nextId();
        a.username = a.phone = phone;
        a.nickname = "车商" + phone.substring(Math.max(0, phone.length() - 4));
        for (String k : new String[]{"all_remind", "commercial_insurance_remind", "strong_insurance_remind",
                "vehicle_annual_inspect_remind", "user_message_remind"}) {
            a.pushSet.put(k, 1);
        }
        accounts.put(phone, a);
        msg(a, 1, "欢迎加入", "您的账号已开通，完善店铺信息后即可发布车源。", null, null, 0);
        return a;
    }

    Msg msg(Account a, int cid, String title, String text, String img, String viewCode, int targetId) {
        Msg m = new Msg();
        m.id = nextId();
        m.cid = cid;
        m.title = title;
        m.text = text;
        m.img = img;
        m.viewCode = viewCode;
        m.targetId = targetId;
        a.msgs.add(0, m);
        return m;
    }

    /** Adds a points (integral) or wallet log entry; flag 1 spent, 2 earned. */
    void log(List<Log> to, String why, double amount, int flag) {
        Log l = new Log();
        l.type = why;
        l.journals = amount;
        l.flag = flag;
        to.add(0, l);
    }

    void addIntegral(Account a, int points, String why) {
        a.integral += points;
        log(a.integralLog, why, points, points >= 0 ? 2 : 1);
    }
}
