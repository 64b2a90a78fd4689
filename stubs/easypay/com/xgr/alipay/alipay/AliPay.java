// Stand-in for com.xgr.alipay.alipay.AliPay (EasyPay's Alipay channel, served by no registry). There is no Alipay
// client here, so no order is ever paid: it reports failed().
package com.xgr.alipay.alipay;

import android.app.Activity;

import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public class AliPay implements IPayStrategy<AlipayInfoImpl> {
    @Override
    public void pay(Activity activity, AlipayInfoImpl payInfo, IPayCallback callback) {
        callback.failed();
    }
}
