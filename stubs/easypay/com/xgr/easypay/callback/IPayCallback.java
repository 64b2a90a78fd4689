// Stand-in for com.xgr.easypay.callback.IPayCallback (EasyPay, served by no registry): the outcome of a payment.
package com.xgr.easypay.callback;

public interface IPayCallback {
    void success();

    void failed();

    void cancel();
}
