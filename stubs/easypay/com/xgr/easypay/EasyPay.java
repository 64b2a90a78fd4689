// Stand-in for com.xgr.easypay.EasyPay (EasyPay, served by no registry). No Alipay or WeChat client exists here, so
// every payment answers UNPAID: pay() hands the order to the package-private strategy below, whose default reports
// failed(), never success(), on the main looper. There is no public switch: only test code placed in this package
// may replace the strategy.
package com.xgr.easypay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xgr.easypay.base.IPayInfo;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public final class EasyPay {
    static final IPayStrategy<IPayInfo> UNPAID = new IPayStrategy<IPayInfo>() {
        @Override
        public void pay(Activity activity, IPayInfo payInfo, IPayCallback callback) {
            callback.failed();
        }
    };
    static volatile IPayStrategy<IPayInfo> strategy = UNPAID;

    private EasyPay() {
    }

    public static <T extends IPayInfo> void pay(final IPayStrategy<T> channel, final Activity activity, final T payInfo,
                                                final IPayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                strategy.pay(activity, payInfo, callback);
            }
        });
    }
}
