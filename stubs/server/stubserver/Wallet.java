// Stands in for the app's backend server: wallet, recharge orders (created unpaid), spending and recharge logs,
// coupons, prices, and paying from the balance or a coupon.
package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.ToLongFunction;

import static stubserver.StubServer.*;

/**
 * Registers the stub's wallet, log, coupon and price endpoints on a StubServer and charges
 * accounts from their balance; any payment parameters it returns are built locally and not
 * obtained from a payment provider.
 */
final class Wallet {
    private Wallet() {
    }

    static String classText(int classs) {
        String t = str(CATALOG.getAsJsonObject("coupon_classes"), String.valueOf(classs));
        return t == null ? "通用" : t;
    }

    static void register(StubServer s) {
        final State st = s.state;

        s.on("Wallet/show", true, r -> m("balance", r.user.balance));
        s.on("Wallet/recharge", true, r -> {
            int type = r.i("type");
            double amount = round2(r.d("amount"));
            if (type != 10 && type != 20 || amount <= 0) {
                throw new Fail(1000501, "充值参数错误");
            }
            State.Order o = new State.Order();
            o.no = "R" + System.currentTimeMillis() + st.nextId();
            o.packageId = r.i("package_id");
            o.type = type;
            o.amount = amount;
            r.user.orders.add(0, o);
            if (type == 10) {
                String biz = GSON.toJson(m("out_trade_no", o.no, "total_amount", money(amount), "subject", "钱包充值"));
                // Unlike a real Alipay app-pay order string, which the server signs with its
                // merchant key, this one carries app_id "stub" and the fixed sign "unsigned".
                return m("params", "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + biz
                        + "&notify_url=" + r.base() + "/pay/notify&sign=unsigned");
            }
            String nonce = UUID.randomUUID().toString().replace("-", "");
            // Real WeChat Pay app parameters carry a prepay id issued by WeChat and a signature
            // over the fields; here prepayid is the stub's own order number, appid and partnerid
            // are "stub", and sign is "unsigned".
            return m("params", m("request_paramter", m("appid", "stub", "partnerid", "stub", "prepayid", o.no,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(State.now()), "sign", "unsigned")));
        });
        s.on("WalletLog/index", true, r -> {
            long from = parseTime(r.s("start_time"));
            long to = parseTime(r.s("end_time"));
            List<State.Log> items = new ArrayList<>();
            for (State.Log l : r.user.walletLog) {
                if ((r.i("flag") == 0 || l.flag == r.i("flag")) && l.time >= from && (to == 0 || l.time <= to)) {
                    items.add(l);
                }
            }
            return grouped(items, r.i("page"), l -> l.time,
                    l -> m("type", l.type, "create_time", l.time, "journals", (l.flag == 1 ? "-" : "+") + money(l.journals)));
        });
        s.on("WalletRechargeLog/index", true, r -> {
            List<State.Order> paid = new ArrayList<>();
            for (State.Order o : r.user.orders) {
                if (o.paid) {
                    paid.add(o);
                }
            }
            return grouped(paid, r.i("page"), o -> o.paidTime, o -> m("type", o.type, "payment_time", o.paidTime, "real_payment", money(o.amount)));
        });
        s.on("Coupon/list", true, r -> page(each(r.user.coupons, c -> {
            boolean used = c.used >= c.nums;
            boolean expired = !used && c.expire <= State.now();
            int status = used ? 3 : expired ? 2 : 1;
            return status != Math.max(1, r.i("type")) || r.i("business") != 0 && c.classs != r.i("business") ? null
                    : m("id", c.id, "classs_text", classText(c.classs), "type", c.type, "voucher_nums", c.nums,
                    "voucher_nums_used", c.used, "voucher_amount", c.amount, "discount_rate", c.rate,
                    "is_expired", expired ? 1 : 0, "is_used", used ? 1 : 0, "status_text", used ? "已使用" : expired ? "已过期" : "未使用",
                    "expired_time", c.expire, "create_time", fmt(c.created, "yyyy-MM-dd"));
        }), r.i("page"), 10));
        for (Map.Entry<String, JsonElement> e : CATALOG.getAsJsonObject("prices").entrySet()) {
            final double price = e.getValue().getAsDouble();
            s.on(e.getKey() + "/config", true, r -> m("price", price));
        }
    }


    /** A page of rows grouped by month: {page, data:[{month, list:[…]}]} (paging counts rows). */
    private static <T> Map<String, Object> grouped(List<T> all, int pageNo, ToLongFunction<T> time, Function<T, Object> row) {
        Map<String, Object> p = page(all, pageNo, 10);
        Map<String, List<Object>> months = new LinkedHashMap<>();
        for (Object o : (List<?>) p.get("data")) {
            @SuppressWarnings("unchecked") T t = (T) o;
            months.computeIfAbsent(fmt(time.applyAsLong(t), "yyyy-MM"), k -> new ArrayList<>()).add(row.apply(t));
        }
        p.put("data", each(months.entrySet(), e -> m("month", e.getKey(), "list", e.getValue())));
        return p;
    }

    /**
     * Pays {@code price} for {@code what} from the balance, lowered by the coupon {@code couponId} (0 = none) whose
     * class is one of {@code classes}. Checks the pay password first (1000203 when wrong); refuses when the balance
     * does not cover what is left to pay. Returns the amount taken from the balance.
     */
    static double charge(State st, State.Account a, double price, int couponId, String pass, String what, int... classes) {
        if (a.payPass == null) {
            throw new Fail(1000202, "请先设置支付密码");
        }
        if (pass == null || !pass.equals(a.payPass)) {
            throw new Fail(1000203, "支付密码错误");
        }
        State.Coupon coupon = null;
        if (couponId > 0) {
            for (State.Coupon c : a.coupons) {
                coupon = c.id == couponId ? c : coupon;
            }
            boolean fits = false;
            for (int k : classes) {
                fits |= coupon != null && coupon.classs == k;
            }
            if (!fits || !coupon.usable()) {
                throw new Fail(1000205, "优惠券不可用");
            }
        }
        double pay = price;
        if (coupon != null && coupon.type == 2) {
            pay = Math.max(0, round2(price - coupon.amount));
        } else if (coupon != null && coupon.type == 3) {
            pay = round2(price * coupon.rate / 10.0);
        }
        if (a.balance + 1e-9 < pay) {
            throw new Fail(1000204, "余额不足，请先充值");
        }
        a.balance = round2(a.balance - pay);
        if (coupon != null) {
            coupon.used++;
        }
        if (pay > 0) {
            st.log(a.walletLog, what, pay, 1);
        }
        st.msg(a, 3, "消费通知", what + "，支付" + money(pay) + "元" + (coupon != null ? "（已使用优惠券）" : "") + "。", null, null, 0);
        return pay;
    }
}
