/*
 * Builds the cards of a package card slider and runs a recharge payment from them. onBind inflates
 * one card per package and wires its recharge button to build a payment popup. In the popup the
 * user picks WeChat (type 20) or Alipay (type 10); the choice is kept in the shared mType field,
 * and the pay button passes it to getPayParam. getPayParam asks the server for order parameters
 * through the matching API call and hands them to aliPay or wxPay, which start payment through
 * EasyPay. On success both post refresh events 13 and 4, dismiss the popup and finish the host
 * activity; failure and cancel only show a toast.
 */
package com.lanrolio.holder;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.model.AliPayModel;
import com.lanrolio.model.PackageTypeModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.WechatPayModel;
import com.lanrolio.util.ScreenUtil;
import com.lanrolio.util.popup.PopupBuilder;
import com.lanrolio.widget.cardslideview.CardAdapter;
import com.smz.baselibrary.util.ToastUtils;
import com.xgr.alipay.alipay.AlipayInfoImpl;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PackageHandler implements CardAdapter<PackageTypeModel> {

    private Random random = new Random();

    private transient PopupBuilder mPaymentPop;
    private transient ImageView mPaymentPopCloseIv;
    private transient TextView mPaymentPriceTv;
    private transient TextView mProjectTypeTv;
    private transient RelativeLayout mWechatRl;
    private transient RelativeLayout mAlipayRl;
    private transient ImageView mWechatIv;
    private transient ImageView mAlipayIv;
    private transient TextView mPayImmediatelyTv;
    /**
     * The host activity is passed to the payment calls, used for toasts and finished after a
     * successful payment.
     */
    private transient Activity mActivity;

    /**
     * Holds the chosen payment channel: 20 for WeChat, 10 for Alipay. It starts at 20 and is reset
     * to 20 each time a recharge button is tapped.
     */
    private transient int mType = 20;

    public PackageHandler(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View onBind(Context context, PackageTypeModel data, int position, int viewType) {
        View view = View.inflate(context, R.layout.item_package, null);
        RelativeLayout cardView = (RelativeLayout) view.findViewById(R.id.cardview);
        TextView tvType = (TextView) view.findViewById(R.id.type_tv);
        TextView tvPrice = (TextView) view.findViewById(R.id.price_tv);
        TextView tvGifts = (TextView) view.findViewById(R.id.gifts_tv);
        TextView tvContentOne = (TextView) view.findViewById(R.id.contentone_tv);
        TextView tvContentTwo = (TextView) view.findViewById(R.id.contenttwo_tv);
        TextView tvRecharge = (TextView) view.findViewById(R.id.recharge_tv);

        tvType.setText(data.getType());
        tvPrice.setText(data.getPrice() + "");
        tvContentOne.setText(data.getContentone());
        tvContentTwo.setText(data.getContenttwo());

        // A new popup is built on every recharge tap, so the popup fields always point at the
        // latest popup's views. initPaymentPopup must run before the price and type are set,
        // because it is what assigns mPaymentPriceTv and mProjectTypeTv.
        tvRecharge.setOnClickListener(clickedView -> {
            mType = 20;
            initPaymentPopup(context, data, position);
            mPaymentPriceTv.setText(data.getPrice() + "");
            mProjectTypeTv.setText(data.getType());
            mPaymentPop.showAtLocation(clickedView, Gravity.CENTER_VERTICAL, 0, 0);
        });
        return view;
    }

    private void initPaymentPopup(Context context, PackageTypeModel data, int position) {
        // Width is 63/75 of the screen width, computed in integer steps. On a 1080-pixel screen,
        // 1080 / 75 = 14 and 14 * 63 = 882, a little under the exact 907.
        mPaymentPop = new PopupBuilder(context)
                .setContentView(R.layout.pop_payment_recharge)
                .setWidth(ScreenUtil.getScreenWidth(context) / 75 * 63)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.5f)
                .build();
        mPaymentPopCloseIv = (ImageView) mPaymentPop.findView(R.id.close_iv);
        mPaymentPriceTv = (TextView) mPaymentPop.findView(R.id.payment_price_tv);
        mProjectTypeTv = (TextView) mPaymentPop.findView(R.id.project_type_tv);
        mWechatRl = (RelativeLayout) mPaymentPop.findView(R.id.wechat_rl);
        mAlipayRl = (RelativeLayout) mPaymentPop.findView(R.id.alipay_rl);
        mWechatIv = (ImageView) mPaymentPop.findView(R.id.wechat_iv);
        mAlipayIv = (ImageView) mPaymentPop.findView(R.id.alipay_iv);
        mPayImmediatelyTv = (TextView) mPaymentPop.findView(R.id.pay_immediately_tv);
        mPaymentPopCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss only runs while the popup is showing, so a repeated tap on the close
                // icon does nothing.
                if (mPaymentPop.isShowing()) {
                    mPaymentPop.dismiss();
                }
            }
        });

        // The two row listeners keep mType and the tick icons in step. Tapping WeChat sets 20 and
        // shows only its tick; tapping Alipay sets 10 and shows only its tick.
        mWechatRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 20;
                mWechatIv.setVisibility(View.VISIBLE);
                mAlipayIv.setVisibility(View.GONE);
            }
        });

        mAlipayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 10;
                mWechatIv.setVisibility(View.GONE);
                mAlipayIv.setVisibility(View.VISIBLE);
            }
        });

        // The pay button forwards the current channel. The card position is made 1-based, so the
        // card at position 0 sends package_id 1. An mType other than 10 or 20 sends no request.
        mPayImmediatelyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 10) {
                    getPayParam(position + 1, data.getPrice(), 10);
                } else if (mType == 20) {
                    getPayParam(position + 1, data.getPrice(), 20);
                }

            }
        });
    }

    /**
     * Wraps the order string returned by the server in an AlipayInfoImpl and starts payment on the
     * Alipay channel.
     */
    private void aliPay(String params) {
        //设置支付宝配置
        com.xgr.alipay.alipay.AliPay aliPayConfig = new com.xgr.alipay.alipay.AliPay();
        //设置订单信息
        AlipayInfoImpl aliPayOrder = new AlipayInfoImpl();
        aliPayOrder.setOrderInfo(params);
        //开始支付
        com.xgr.easypay.EasyPay.pay(aliPayConfig, mActivity, aliPayOrder, new com.xgr.easypay.callback.IPayCallback() {
            @Override
            public void success() {
                // Refresh events 13 and 4 are posted before the activity finishes, so subscribers
                // elsewhere can reload. The popup is dismissed first so it is not left attached to
                // a closing window.
                EventBus.getDefault().post(new RefreshEb(13));
                EventBus.getDefault().post(new RefreshEb(4));
                ToastUtils.show(mActivity, "");
                if (mPaymentPop != null) {
                    mPaymentPop.dismiss();
                }
                mActivity.finish();
            }

            @Override
            public void failed() {
                ToastUtils.show(mActivity, "");
            }

            @Override
            public void cancel() {
                ToastUtils.show(mActivity, "");
            }
        });
    }

    /**
     * Copies each field of the server's request parameters into a WXPayInfoImpl order. It then
     * starts payment through EasyPay with the same success, failure and cancel handling as aliPay.
     */
    private void wxPay(WechatPayModel.ParamsBean.RequestParamterBean params) {
        //设置微信配置
        com.xgr.wechatpay.wxpay.WXPay mWxPayConfig = com.xgr.wechatpay.wxpay.WXPay.getInstance(mActivity, "");
        //设置订单信息
        com.xgr.wechatpay.wxpay.WXPayInfoImpl mWxPayOrder = new com.xgr.wechatpay.wxpay.WXPayInfoImpl();
        mWxPayOrder.setTimestamp(params.getTimestamp());
        mWxPayOrder.setSign(params.getSign());
        mWxPayOrder.setPrepayId(params.getPrepayid());
        mWxPayOrder.setPartnerid(params.getPartnerid());
        mWxPayOrder.setAppid(params.getAppid());
        mWxPayOrder.setNonceStr(params.getNoncestr());
        mWxPayOrder.setPackageValue(params.getPackageX());
        //开始支付
        com.xgr.easypay.EasyPay.pay(mWxPayConfig, mActivity, mWxPayOrder, new com.xgr.easypay.callback.IPayCallback() {
            @Override
            public void success() {
                EventBus.getDefault().post(new RefreshEb(13));
                EventBus.getDefault().post(new RefreshEb(4));
                ToastUtils.show(mActivity, "");
                if (mPaymentPop != null) {
                    mPaymentPop.dismiss();
                }
                mActivity.finish();
            }

            @Override
            public void failed() {
                ToastUtils.show(mActivity, "");
            }

            @Override
            public void cancel() {
                ToastUtils.show(mActivity, "");
            }
        });
    }

    /**
     * package_id is the 1-based card position and type repeats the channel code. payType also
     * chooses which API call is made; any value other than 10 or 20 sends nothing.
     */
    private void getPayParam(int typePos, String price, int payType) {
        Map<String, String> params = new HashMap<>();
        params.put("package_id", String.valueOf(typePos));
        params.put("amount", "0.01");
        params.put("type", String.valueOf(payType));

        if (payType == 10) {
            ApiClient.getApiService().rechargeByAliPay(params).enqueue(new ResultCallback<BaseCallModel<AliPayModel>>() {
                @Override
                public void onSuc(String msg, Response<BaseCallModel<AliPayModel>> response) {

                    // Only a non-null response is used. The order string from its body's data goes
                    // straight to aliPay.
                    if (response != null) {
                        AliPayModel transactionModel = response.body().data;

                        aliPay(transactionModel.getParams());

                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // A failed request only shows the message. The popup stays open, so the user
                    // can pick again and retry.
                    ToastUtils.show(mActivity, msg);
                }
            });
        } else if (payType == 20) {
            ApiClient.getApiService().rechargeByWechat(params).enqueue(new ResultCallback<BaseCallModel<WechatPayModel>>() {
                @Override
                public void onSuc(String msg, Response<BaseCallModel<WechatPayModel>> response) {

                    if (response != null) {
                        // The WeChat response nests the order fields under
                        // params.request_paramter, which wxPay copies into the order.
                        WechatPayModel transactionModel = response.body().data;

                        wxPay(transactionModel.getParams().getRequest_paramter());

                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtils.show(mActivity, msg);
                }
            });
        }

    }
}
