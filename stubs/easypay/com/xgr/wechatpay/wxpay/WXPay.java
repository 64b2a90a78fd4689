// Stand-in for com.xgr.wechatpay.wxpay.WXPay (EasyPay's WeChat-pay channel, served by no registry). There is no
// WeChat client here, so no order is ever paid: it reports failed().
package com.xgr.wechatpay.wxpay;

import android.app.Activity;

import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public class WXPay implements IPayStrategy<WXPayInfoImpl> {
    public static WXPay getInstance(Activity activity, String appId) {
        return new WXPay();
    }

    @Override
    public void pay(Activity activity, WXPayInfoImpl payInfo, IPayCallback callback) {
        callback.failed();
    }
}
