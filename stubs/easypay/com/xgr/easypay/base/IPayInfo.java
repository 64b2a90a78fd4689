// Stand-in for com.xgr.easypay.base.IPayInfo (EasyPay, served by no registry): the order data of one payment channel.
package com.xgr.easypay.base;

public interface IPayInfo {
}
