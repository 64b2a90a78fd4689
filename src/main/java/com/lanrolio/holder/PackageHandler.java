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
import com.xgr.alipay.a.c_2;

import org.greenrobot.eventbus.EventBus;

import d.l;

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
    private transient Activity mActivity;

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

        tvRecharge.setOnClickListener(view1 -> {
            mType = 20;
            initPaymentPopup(context, data, position);
            mPaymentPriceTv.setText(data.getPrice() + "");
            mProjectTypeTv.setText(data.getType());
            mPaymentPop.show(view1, Gravity.CENTER_VERTICAL, 0, 0);
        });
        return view;
    }

    private void initPaymentPopup(Context context, PackageTypeModel data, int position) {
        mPaymentPop = new PopupBuilder(context)
                .layout(R.layout.pop_payment_recharge)
                .width(ScreenUtil.getScreenWidth(context) / 75 * 63)
                .focusable(false)
                .outsideTouchable(true)
                .dimAmount(0.5f)
                .create();
        mPaymentPopCloseIv = (ImageView) mPaymentPop.getView(R.id.close_iv);
        mPaymentPriceTv = (TextView) mPaymentPop.getView(R.id.payment_price_tv);
        mProjectTypeTv = (TextView) mPaymentPop.getView(R.id.project_type_tv);
        mWechatRl = (RelativeLayout) mPaymentPop.getView(R.id.wechat_rl);
        mAlipayRl = (RelativeLayout) mPaymentPop.getView(R.id.alipay_rl);
        mWechatIv = (ImageView) mPaymentPop.getView(R.id.wechat_iv);
        mAlipayIv = (ImageView) mPaymentPop.getView(R.id.alipay_iv);
        mPayImmediatelyTv = (TextView) mPaymentPop.getView(R.id.pay_immediately_tv);
        mPaymentPopCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaymentPop.isShowing()) {
                    mPaymentPop.dismiss();
                }
            }
        });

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

    private void aliPay(String params) {
        //设置支付宝配置
        com.xgr.alipay.a.a_2 aliPayConfig = new com.xgr.alipay.a.a_2();
        //设置订单信息
        c_2 aliPayOrder = new c_2();
        aliPayOrder.a(params);
        //开始支付
        com.xgr.easypay.a_2.a(aliPayConfig, mActivity, aliPayOrder, new com.xgr.easypay.b.a_2() {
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

    private void wxPay(WechatPayModel.ParamsBean.RequestParamterBean params) {
        //设置微信配置
        com.xgr.wechatpay.a.a_2 mWxPayConfig = com.xgr.wechatpay.a.a_2.a(mActivity, "");
        //设置订单信息
        com.xgr.wechatpay.a.b_2 mWxPayOrder = new com.xgr.wechatpay.a.b_2();
        mWxPayOrder.b(params.getTimestamp());
        mWxPayOrder.a(params.getSign());
        mWxPayOrder.g(params.getPrepayid());
        mWxPayOrder.c(params.getPartnerid());
        mWxPayOrder.e(params.getAppid());
        mWxPayOrder.f(params.getNoncestr());
        mWxPayOrder.d(params.getPackageX());
        //开始支付
        com.xgr.easypay.a_2.a(mWxPayConfig, mActivity, mWxPayOrder, new com.xgr.easypay.b.a_2() {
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

    private void getPayParam(int typePos, String price, int payType) {
        Map<String, String> params = new HashMap<>();
        params.put("package_id", String.valueOf(typePos));
        params.put("amount", "0.01");
        params.put("type", String.valueOf(payType));

        if (payType == 10) {
            ApiClient.getInstance().createAliPay(params).a(new ResultCallback<BaseCallModel<AliPayModel>>() {
                @Override
                public void onSuc(String msg, l<BaseCallModel<AliPayModel>> response) {

                    if (response != null) {
                        AliPayModel transactionModel = response.c().data;

                        aliPay(transactionModel.getParams());

                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtils.show(mActivity, msg);
                }
            });
        } else if (payType == 20) {
            ApiClient.getInstance().createWechatPay(params).a(new ResultCallback<BaseCallModel<WechatPayModel>>() {
                @Override
                public void onSuc(String msg, l<BaseCallModel<WechatPayModel>> response) {

                    if (response != null) {
                        WechatPayModel transactionModel = response.c().data;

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
