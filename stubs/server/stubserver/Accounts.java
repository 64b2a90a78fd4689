// Stands in for the app's backend server: accounts, SMS codes, passwords, profile and store, push settings,
// feedback, messages, daily sign-in and points.
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.*;

final class Accounts {
    private static final SecureRandom RND = new SecureRandom();
    private static final JsonObject SIGNIN = CATALOG.getAsJsonObject("signin");

    private Accounts() {
    }

    static void register(StubServer s) {
        final State st = s.state;

        s.on("User/send_loginvalidate", false, r -> sendCode(st, phone(r.s("username")), "登录"));
        s.on("User/login", false, r -> {
            String phone = phone(r.s("username"));
            State.Account a = st.accounts.get(phone);
            boolean gift = false;
            if (r.i("type") == 1) {
                checkCode(st, phone, r.s("vcode"));
                if (a == null) { // a new account gets the newcomer package that the app's gift dialog announces
                    a = st.register(phone);
                    gift = true;
                    for (JsonObject c : cat("newcomer")) {
                        giveCoupon(a, c);
                    }
                }
            } else if (a == null || a.password == null || !a.password.equals(r.s("password"))) {
                throw new Fail(1000102, "账号或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            st.tokens.put(token, a);
            return m("token", token, "has_gift", gift);
        });
        s.on("User/loginout", true, r -> {
            st.tokens.remove(r.token());
            return null;
        });

        s.on("Safety/send_reset_pass_validate", false, r -> sendCode(st, "reset:" + known(st, r), "重置登录密码"));
        s.on("Safety/reset_pass", false, r -> {
            State.Account a = st.accounts.get(known(st, r));
            String pass = r.s("password");
            if (pass == null || pass.length() < 6) {
                throw new Fail(1000104, "密码不能少于6位");
            }
            checkCode(st, "reset:" + a.username, r.s("vcode"));
            a.password = pass;
            return null;
        });
        s.on("Safety/send_reset_paypass_validate", true, r -> sendCode(st, "paypass:" + r.user.username, "设置支付密码"));
        s.on("Safety/reset_paypass", true, r -> {
            String pass = r.s("paypass");
            if (pass == null || !pass.matches("\\d{6}")) {
                throw new Fail(1000104, "支付密码须为6位数字");
            }
            checkCode(st, "paypass:" + r.user.username, r.s("vcode"));
            r.user.payPass = pass;
            return null;
        });

        s.on("Information/show", true, r -> userInfo(r, r.user));
        s.on("Information/editor", true, r -> {
            JsonObject b = r.obj();
            State.Account a = r.user;
            a.nickname = blank(str(b, "nickname")) ? a.nickname : str(b, "nickname").trim();
            a.shopName = b.has("shop_name") ? nz(str(b, "shop_name")) : a.shopName;
            a.phone = b.has("phone") ? nz(str(b, "phone")) : a.phone;
            a.shopAddress = b.has("shop_address") ? nz(str(b, "shop_address")) : a.shopAddress;
            a.shopProvince = b.has("shop_province") ? inum(b, "shop_province") : a.shopProvince;
            a.shopCity = b.has("shop_city") ? inum(b, "shop_city") : a.shopCity;
            a.shopLat = b.has("shop_lat") ? num(b, "shop_lat") : a.shopLat;
            a.shopLng = b.has("shop_lng") ? num(b, "shop_lng") : a.shopLng;
            return null;
        });
        s.on("Information/shop_skin", true, r -> {
            if (Catalog.byId("skins", r.i("id")) == null) {
                throw new Fail(1000105, "店铺主题不存在");
            }
            r.user.skinId = r.i("id");
            return null;
        });
        s.on("Information/avatar", true, r -> {
            r.user.avatar = r.need("url", "请上传头像");
            return null;
        });

        s.on("Push/report_registrationid", false, r -> {
            if (r.user != null) {
                r.user.regId = r.s("reg_id");
            }
            return null;
        });
        s.on("Push/unbind_registrationid", false, r -> { // also sent after logout, so matched by the id itself
            st.accounts.values().forEach(a -> a.regId = a.regId != null && a.regId.equals(r.s("reg_id")) ? null : a.regId);
            return null;
        });
        Route getPush = r -> {
            State.Account a = r.user;
            Map<String, Object> remind = m();
            for (String k : new String[]{"1", "2", "3", "4", "5", "9"}) {
                remind.put(k, String.valueOf(a.pushSet.get("all_remind")));
            }
            Map<String, Object> out = m("id", a.id, "user_id", a.id);
            out.putAll(a.pushSet);
            out.putAll(m("remind", remind, "update_time", fmt(State.now(), "yyyy-MM-dd HH:mm:ss"),
                    "create_time", fmt(a.created, "yyyy-MM-dd HH:mm:ss")));
            return out;
        };
        s.on("UserSystem/get", true, getPush);
        s.on("UserSystem/set", true, r -> {
            for (String k : r.user.pushSet.keySet()) {
                r.user.pushSet.put(k, r.s(k) == null ? r.user.pushSet.get(k) : r.i(k) != 0 ? 1 : 0);
            }
            return getPush.run(r);
        });
        s.on("Feedback/add", true, r -> {
            if (r.obj().entrySet().isEmpty()) {
                throw new Fail(1000106, "请填写反馈内容");
            }
            JsonObject b = r.obj();
            b.addProperty("user_id", r.user.id);
            b.addProperty("create_time", State.now());
            st.feedback.add(b);
            return null;
        });

        // ---- messages (made by the server's own events: account created, car published, payments, reports) ----
        s.on("Message/index", true, r -> each(cat("msg_cats"), c -> {
            int cid = inum(c, "id");
            int unread = 0;
            State.Msg first = null;
            for (State.Msg msg : r.user.msgs) {
                if (msg.cid == cid) {
                    first = first == null ? msg : first;
                    unread += msg.read ? 0 : 1;
                }
            }
            return m("id", cid, "name", str(c, "name"), "icon", r.base() + "/img/msg" + cid + ".png", "unread_count", unread,
                    "first_msg", m("title", first == null ? "暂无消息" : first.title, "create_time", (int) (first == null ? State.now() : first.time)));
        }));
        s.on("Message/set_all_read", true, r -> {
            r.user.msgs.forEach(msg -> msg.read |= msg.cid == r.i("cid"));
            return null;
        });
        s.on("Message/list", true, r -> page(each(r.user.msgs, msg -> msg.cid != r.i("cid") ? null : m("list", Collections.singletonList(
                m("create_time", fmt(msg.time, "yyyy-MM-dd HH:mm"), "type", msg.title,
                        "body", msg.img == null ? m("type", 1, "text", msg.text)
                                : m("type", 2, "text", msg.text, "img_thumbnail", msg.img, "introduction", msg.text),
                        "has_callback", msg.viewCode == null ? 0 : 1,
                        "callback", msg.viewCode == null ? null : m("type", 2, "view_code", msg.viewCode, "params", m("id", msg.targetId)))))),
                r.i("page"), 10));
        s.on("Message/clear", true, r -> {
            r.user.msgs.removeIf(msg -> msg.cid == r.i("cid"));
            return null;
        });

        // ---- sign-in and points ----
        s.on("UserSignin/options", true, r -> m("cycle", inum(SIGNIN, "cycle"), "number", dayNumber(r.user),
                "switch", inum(SIGNIN, "switch"), "is_sign", r.user.lastSignDay == State.today(),
                "reward", each(SIGNIN.getAsJsonArray("reward"), day -> each(objs(day.getAsJsonArray()), rw -> {
                    JsonObject c = rw.getAsJsonObject("coupon");
                    return m("type", inum(rw, "type"), "integral", rw.has("integral") ? str(rw, "integral") : "0", "amount", num(rw, "amount"),
                            "coupon", c == null ? null : m("number", inum(c, "number"), "classs", inum(c, "classs"),
                                    "classs_text", Wallet.classText(inum(c, "classs")),
                                    "unit_text", inum(c, "type") == 3 ? num(c, "discount_rate") + "折" : num(c, "voucher_amount") + "元",
                                    "type", inum(c, "type"), "voucher_nums", 1, "discount_rate", num(c, "discount_rate"),
                                    "voucher_amount", num(c, "voucher_amount"), "expired", inum(c, "days"),
                                    "expired_time", State.now() + inum(c, "days") * 86400L));
                }))));
        s.on("UserSignin/signin", true, r -> {
            State.Account a = r.user;
            if (a.lastSignDay == State.today()) {
                throw new Fail(1000301, "今天已经签到过了");
            }
            int number = dayNumber(a);
            for (JsonObject rw : objs(SIGNIN.getAsJsonArray("reward").get(number).getAsJsonArray())) {
                JsonObject c = rw.getAsJsonObject("coupon");
                if (inum(rw, "type") == 1) {
                    st.addIntegral(a, inum(rw, "integral"), "每日签到");
                } else if (inum(rw, "type") == 2) {
                    a.balance = round2(a.balance + num(rw, "amount"));
                    st.log(a.walletLog, "签到返现", num(rw, "amount"), 2);
                }
                for (int i = 0; c != null && i < inum(c, "number"); i++) {
                    giveCoupon(a, c);
                }
            }
            a.streak = number + 1;
            a.lastSignDay = State.today();
            return null;
        });
        s.on("Integral/index", true, r -> page(each(r.user.integralLog, l -> r.i("flag") != 0 && l.flag != r.i("flag") ? null
                : m("type", l.type, "create_time", l.time, "flag", l.flag, "journals", (int) l.journals)), r.i("page"), 10));
    }

    /** Gives a coupon as a catalogue entry describes it (newcomer package, sign-in reward). */
    private static void giveCoupon(State.Account a, JsonObject c) {
        a.giveCoupon(inum(c, "classs"), inum(c, "type"), num(c, "voucher_amount"), num(c, "discount_rate"), inum(c, "days"));
    }

    static Map<String, Object> userInfo(Req r, State.Account a) {
        int coupons = 0;
        for (State.Coupon c : a.coupons) {
            coupons += c.usable() ? 1 : 0;
        }
        return m("username", a.username, "nickname", a.nickname, "avatar", a.avatar, "phone", a.phone,
                "set_pass", a.password != null, "set_paypass", a.payPass != null,
                "integral", a.integral, "integral_level", a.level(), "credit", a.credit, "coupon_total", coupons,
                "certificate", a.certificate, "certificate_status", a.certificateStatus,
                "first_name", a.firstName, "last_name", a.lastName, "wallet", m("balance", money(a.balance), "user_id", a.id),
                "shop_name", a.shopName, "shop_address", a.shopAddress, "shop_province", a.shopProvince,
                "shop_city", a.shopCity, "shop_lat", a.shopLat, "shop_lng", a.shopLng, "shop_link", r.base() + "/shop/",
                "shop_skin", m("id", a.skinId, "banner", r.base() + "/img/skin" + a.skinId + ".png"),
                "invite_link", r.base() + "/invite/" + a.id);
    }

    /** Index into the reward table for the next sign-in (or, once signed today, the days signed in a row). */
    private static int dayNumber(State.Account a) {
        long t = State.today();
        return a.lastSignDay == t ? a.streak : a.lastSignDay == t - 1 ? a.streak % inum(SIGNIN, "cycle") : 0;
    }

    private static String phone(String p) {
        if (p == null || !p.trim().matches("1\\d{10}")) {
            throw new Fail(1000101, "请输入正确的手机号");
        }
        return p.trim();
    }

    /** The phone number sent as username, which must have an account. */
    private static String known(State st, Req r) {
        String phone = phone(r.s("username"));
        if (!st.accounts.containsKey(phone)) {
            throw new Fail(1000103, "该手机号未注册");
        }
        return phone;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Stand-in for the SMS gateway: makes a 6-digit code, keeps it for 10 minutes and prints it. */
    private static Object sendCode(State st, String key, String why) {
        String code = String.format("%06d", RND.nextInt(1000000));
        st.codes.put(key, new String[]{code, String.valueOf(State.now() + 600)});
        System.out.println("[stub sms] " + why + " " + key + " 验证码: " + code);
        return null;
    }

    private static void checkCode(State st, String key, String code) {
        String[] c = st.codes.get(key);
        if (c == null || Long.parseLong(c[1]) < State.now() || code == null || !c[0].equals(code.trim())) {
            throw new Fail(1000201, "验证码错误或已过期");
        }
        st.codes.remove(key);
    }
}
