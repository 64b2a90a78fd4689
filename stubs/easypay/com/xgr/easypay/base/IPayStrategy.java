// Stand-in for com.xgr.easypay.base.IPayStrategy (EasyPay, served by no registry): one payment channel.
package com.xgr.easypay.base;

import android.app.Activity;

import com.xgr.easypay.callback.IPayCallback;

public interface IPayStrategy<T extends IPayInfo> {
    void pay(Activity activity, T payInfo, IPayCallback callback);
}
