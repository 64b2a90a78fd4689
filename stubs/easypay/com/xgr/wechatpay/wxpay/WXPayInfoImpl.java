// Stand-in for com.xgr.wechatpay.wxpay.WXPayInfoImpl (EasyPay's WeChat-pay channel, served by no registry): the
// prepay fields from the server.
package com.xgr.wechatpay.wxpay;

import com.xgr.easypay.base.IPayInfo;

/**
 * Holds the prepay fields write-only: EasyPay's class also has a getter for each, this stub has
 * none.
 */
public class WXPayInfoImpl implements IPayInfo {
    private String timestamp;
    private String sign;
    private String prepayId;
    private String partnerid;
    private String appid;
    private String nonceStr;
    private String packageValue;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
