// Stand-in for com.xgr.alipay.alipay.AlipayInfoImpl (EasyPay's Alipay channel, served by no registry): the signed
// order string from the server.
package com.xgr.alipay.alipay;

import com.xgr.easypay.base.IPayInfo;

public class AlipayInfoImpl implements IPayInfo {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
