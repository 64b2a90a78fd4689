/*
 * Shows the screen reached after a car listing is published. From it the user can go to other
 * listing screens or share a promo page to WeChat or QQ. initView creates both share SDK clients
 * and reads the published listing from the intent. initData then asks the server for share content
 * for that listing's id and keeps the result in shareModel. Both share methods show a toast
 * instead of sharing while shareModel is null, so sharing works only after fetchShareModel has
 * succeeded.
 */
package com.lanrolio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import okhttp3.RequestBody;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.model.AddCarSourceSucModel;
import com.lanrolio.model.TopicImgShareModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.BitmapUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import retrofit2.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ReleaseSucActivity extends BaseActivity {

    private IWXAPI wxApi;

    private Tencent tencentApi;

    /**
     * Rebuilt on every QQ share. It holds the title, summary, target link, image link and flag
     * passed to the QQ SDK.
     */
    private Bundle shareBundle;

    /**
     * Share content from the server. It is null until fetchShareModel succeeds and stays null
     * after a failed fetch.
     */
    private TopicImgShareModel shareModel;

    /**
     * The published listing passed in under "extra:bean"; its id selects which share content is
     * requested.
     */
    private AddCarSourceSucModel carSourceModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_releasesus;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setLeftImage(R.mipmap.ic_left_back).setRightVisible(false).build();
    }

    @Override
    public void initView() {
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // The WeChat client is registered under the same app id it was created with, before any
        // request is sent through it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        Intent intent = getIntent();
        if (intent != null) {
            carSourceModel = (AddCarSourceSucModel) intent.getSerializableExtra("extra:bean");
        }
    }

    @Override
    public void initData() {
        // Depends on initView having read carSourceModel from the intent. The id is converted to
        // an int because fetchShareModel sends it as a JSON number.
        fetchShareModel(Integer.valueOf(carSourceModel.getId()));
    }

    @Override
    public void initListener() {

    }

    @OnClick
    @Override
    public void onClick(View view) {
        // Each navigation case finishes this screen after opening the next one, so going back does
        // not return here. The four share cases keep the screen open.
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.continue_release_tv:
                openActivity(AddCarSourceActivity.class);
                finish();
                break;
            case R.id.go_mycarsource_tv:
                openActivity(MyCarSourceActivity.class);
                finish();
                break;
            case R.id.thematic_sharing_tv:
                openActivity(ThematicShareActivity.class);
                finish();
                break;
            case R.id.oneclick_refresh_tv:
                openActivity(OneClickRefreshActivity.class);
                finish();
                break;
            case R.id.wechat_friend_tv:
                // Session sends to a single chat and Timeline posts to the moments feed; both
                // reuse the same message-building path.
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.wechat_friends_tv:
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.qq_friend_tv:
                // The friend button passes 2 and the zone button passes 1; shareToQq stores the
                // value under "cflag".
                shareToQq(2);
                break;
            case R.id.qq_zone_tv:
                shareToQq(1);
                break;
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    //微信分享
    private void shareToWeChat(final int scene) {
        // Builds a web-page message whose thumbnail is the cover image. The image is downloaded
        // and shrunk on a new thread because opening a URL stream is network I/O. Any IOException,
        // including a malformed cover link or an undecodable image, is only printed, so the user
        // sees no error and nothing is sent.
        if (shareModel != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareModel.getUrl();
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = shareModel.getSubject_info().getTitle();
                        msg.description = shareModel.getSubject_info().getSubtitle();
                        URL url = new URL(shareModel.getSubject_info().getCover_pic());
                        InputStream in = url.openStream();
                        Bitmap bmp;
                        // The stream is closed in finally so it is released even if decoding
                        // throws.
                        try {
                            bmp = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                        // decodeStream returns null for data it cannot decode. Throwing here
                        // routes that case to the same catch as network failures.
                        if (bmp == null) {
                            throw new IOException("cover could not be decoded");
                        }
                        // Scaled to a fixed 120 by 120 pixels whatever the cover's aspect ratio.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                        // createScaledBitmap can return the source itself when the size already
                        // matches, so the original is recycled only when a new bitmap was made.
                        if (thumbBmp != bmp) {
                            bmp.recycle();
                        }
                        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Gives the request an id made of "webpage" followed by the current
                        // millisecond time.
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = scene;

                        wxApi.sendReq(req);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            ToastUtils.show(ReleaseSucActivity.this, "网络异常");
        }
    }

    //QQ分享
    private void shareToQq(int flag) {
        // Unlike WeChat, no download is needed here. The cover link is passed as imageUrl, and the
        // SDK is called directly on the caller's thread with no result listener.
        if (shareModel != null) {
            shareBundle = new Bundle();
            shareBundle.putString("title", shareModel.getSubject_info().getTitle());
            shareBundle.putString("summary", shareModel.getSubject_info().getSubtitle());
            shareBundle.putString("targetUrl", shareModel.getUrl());
            shareBundle.putString("imageUrl", shareModel.getSubject_info().getCover_pic());
            shareBundle.putInt("cflag", flag);
            tencentApi.shareToQQ(ReleaseSucActivity.this, shareBundle, null);
        } else {
            ToastUtils.show(ReleaseSucActivity.this, "网络异常");
        }
    }

    private String buildTransaction(final String type) {
        // With a null type the id is just the millisecond digits; otherwise the type is used as a
        // prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void fetchShareModel(int carsourceId) {
        // The body is a JSON object with one field, so an id of 37 is sent as {"car_id":37}. The
        // request body is created with no media type.
        Map<String, Object> params = new HashMap<>();
        params.put("car_id", carsourceId);
        RequestBody body = RequestBody.create(null, new Gson().toJson(params));
        ApiClient.getApiService().shareTopicImg(body).enqueue(new ResultCallback<BaseCallModel<TopicImgShareModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<TopicImgShareModel>> result) {
                // A null response leaves shareModel untouched, so the share buttons keep showing
                // the network toast.
                if (result != null) {
                    shareModel = result.body().data;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Shows the failure message from the callback; shareModel stays null.
                ToastUtils.show(ReleaseSucActivity.this, msg);
            }
        });
    }
}
