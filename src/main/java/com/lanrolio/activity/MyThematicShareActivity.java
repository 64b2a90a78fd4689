/*
 * Shows a share screen for the car listings selected on the previous screen. The selection is
 * shown as recycler rows under a header holding the topic cover and the shop profile, and the
 * screen sends the share to WeChat or QQ. initData reads the MapModel selection, joins the car ids
 * into a comma string, builds the recycler and header views, and creates the share SDK handles and
 * the popup. loadThematicDetail fills the header, which can only happen after setupRecycler has
 * bound those views. The car ids and the cover id from TopicEb events go to submitShare. On
 * success it stores shareContent, which the popup's share handlers read, and sets refreshOnBack so
 * leaving the screen posts RefreshEb(1).
 */
package com.lanrolio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.CarSourcesHolder;
import com.lanrolio.model.MapModel;
import com.lanrolio.model.MyCarSourceModel;
import com.lanrolio.model.ShareContentModel;
import com.lanrolio.model.ThemticShareDetailModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.eventbus.TopicEb;
import com.lanrolio.util.popup.PopupBuilder;
import com.lanrolio.util.DensityUtil;
import com.lanrolio.util.GlideApp;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.BitmapUtil;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnLoadingListener;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyThematicShareActivity extends BaseActivity implements OnItemClickListener, OnLoadingListener {
    @BindView(R.id.head_ll)
    LinearLayout mHeadLl;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;//车辆列表
    @BindView(R.id.next_tv) //我要去分享
            TextView mNextTv;
    @BindView(R.id.loadstatus_ll)
    LinearLayout mLoadstatusLl;
    private View headView;
    /**
     * Handed to the adapter when it is built; bindData later points it at selectedList.
     */
    private List dataList = new ArrayList();
    private BindSuperAdapter adapter;
    private com.shuyu.bind.BindSuperAdapterManager bindBuilder;
    //主题头部控件区
    private ImageView topicIv;
    private ImageView storesIv;
    private TextView nameTv;
    private ImageView memberIv;
    private ImageView verifiedIv;
    private TextView creditScoreTv;
    private TextView vehiclesNumTv;
    private TextView telephoneTv;
    private TextView addressTv;
    private TextView modelNumTv;
    private MapModel mapModel;
    /**
     * Only the values are used; they are copied into selectedList in the map's key iteration
     * order.
     */
    private Map<Integer, MyCarSourceModel.DataBean> selectMap;
    private final Object lock = new Object();
    private List<MyCarSourceModel.DataBean> selectedList = new ArrayList<>();
    private ThemticShareDetailModel detailModel;
    private IWXAPI wxApi;
    private Tencent qqApi;
    private ShareContentModel shareContent;
    private Bundle shareBundle;
    /**
     * Collects each id followed by a comma; carIdsText holds a snapshot of it after each append.
     */
    private StringBuffer carIdsBuffer;
    /**
     * Stays 0 until a TopicEb arrives, and is sent as cover_id either way.
     */
    private int coverId;
    private String carIdsText;
    /**
     * Set only after a successful submitShare, so that leaving the screen asks subscribers to
     * refresh.
     */
    private boolean refreshOnBack;
    private PopupBuilder sharePopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_thematicshare;
    }

    @Override
    public void initView() {
        // The header content is shown as the recycler's header view instead, so these containers
        // stay hidden.
        mHeadLl.setVisibility(View.GONE);
        mLoadstatusLl.setVisibility(View.GONE);
        new TitleBarBuilder(this).setLeftImage(R.mipmap.ic_left_back).setTitle(R.string.thematic_sharing)
                .setRightText(R.string.change_topic).setRightTextColor(getResources().getColor(R.color.green)).build();
    }

    @Override
    public void initData() {
        // Lets getThematicTopic receive TopicEb events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        carIdsBuffer = new StringBuffer();

        Bundle extras = getIntent().getExtras();
        // The extras must be present and hold a MapModel under "extra:collection", or this line
        // throws.
        mapModel = (MapModel) extras.get("extra:collection");
        selectMap = mapModel.getSelectMap();
        for (Integer integer : selectMap.keySet()) {
            selectedList.add(selectMap.get(integer));
        }

        // Example: with ids 5 and 9 the buffer reads "5,9,", and the trim below turns it into
        // "5,9".
        for (int i = 0; i < selectedList.size(); i++) {
            carIdsText = carIdsBuffer.append(selectedList.get(i).getId()).append(",").toString();
        }
        // With an empty selection the loop never runs and carIdsText stays null, which this guard
        // allows for.
        if (carIdsText != null && carIdsText.length() > 0) {
            carIdsText = carIdsText.substring(0, carIdsText.length() - 1);
        }

        mNextTv.setText(getResources().getString(R.string.go_share));
        // setupRecycler binds the header views, so it must run before modelNumTv is used on the
        // next line.
        setupRecycler();
        modelNumTv.setText("" + selectedList.size());
        // Registering the app id here comes before any sendReq in shareWebpage.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // Built after both SDK handles, because its click handlers call wxApi and qqApi.
        initSharePopup();
    }

    @Override
    public void loadData() {
        loadThematicDetail();
    }

    @Override
    public void bindData() {
        // Replaces the field, not the list the adapter was built with, so the rows change only
        // through setListData.
        this.dataList = selectedList;
        if (adapter != null) {
            adapter.setListData(selectedList);
        }
    }

    @Override
    @OnClick({R.id.next_tv, R.id.left_iv, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_tv:
                submitShare();
                break;
            case R.id.left_iv:
                // After a successful submit, posts RefreshEb(1) before finishing so subscribers
                // can reload.
                if (refreshOnBack) {
                    EventBus.getDefault().post(new RefreshEb(1));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.right_tv:
                Bundle bundle = new Bundle();
                // Always sends type 1, and adds the current subject id only once
                // loadThematicDetail has filled detailModel.
                bundle.putInt("extra:type", 1);
                if (detailModel != null) {
                    bundle.putInt("extra:id", detailModel.getSubject().getId());
                }

                openActivity(ReplaceTopicActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Required by OnLoadingListener; pull refresh and load-more are both turned off in
        // setupRecycler.
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 0);
    }

    @Override
    public void onItemClick(Context context, int viewType) {

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it writes to topicIv. It keeps the chosen image id for the
     * next submitShare and shows the image, using the default figure while loading, on error or
     * when the URL is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getThematicTopic(TopicEb topicEb) {
        coverId = topicEb.getImgId();
        GlideApp.with(MyApplication.getAppContext()).load(topicEb.getImgUrl()).placeholder(R.mipmap.ic_thematic_figure)
                .error(R.mipmap.ic_thematic_figure).fallback(R.mipmap.ic_thematic_figure).into(topicIv);
    }

    @Override
    public void onBackPressed() {
        // Same leave logic as the left_iv click: it posts RefreshEb(1) only if a share has been
        // submitted.
        super.onBackPressed();
        if (refreshOnBack) {
            EventBus.getDefault().post(new RefreshEb(1));
            finish();
        } else {
            finish();
        }
    }

    private void setupRecycler() {
        // Inflated with no parent, because the adapter attaches it as a header view.
        headView = LayoutInflater.from(this).inflate(R.layout.head_thematic_share, null);
        // The header children must be looked up before initData, loadThematicDetail and
        // getThematicTopic write to them.
        bindViews(headView);

        bindBuilder = new com.shuyu.bind.BindSuperAdapterManager();
        // Registers a single row type: DataBean items drawn with item_oneclickrefresh through
        // CarSourcesHolder. Refresh and load-more are off, the header goes above the rows, and
        // this activity is the click and loading listener.
        bindBuilder.bind(MyCarSourceModel.DataBean.class, R.layout.item_oneclickrefresh, CarSourcesHolder.class).setPullRefreshEnabled(false)
                .setLoadingMoreEnabled(false).addHeaderView(headView).setRefreshProgressStyle(12).setLoadingMoreProgressStyle(25).setNeedAnimation(false).setOnItemClickListener((OnItemClickListener) this).setLoadingListener((OnLoadingListener) this);

        // Starts from dataList, which is still the empty list at this point; bindData supplies the
        // selection.
        adapter = new BindSuperAdapter(this, bindBuilder, dataList);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Draws 0.5dp dividers in the divider color between rows.
        mRecycler.addItemDecoration(new com.shuyu.bind.decoration.BindDecorationBuilder(adapter).setColor(getResources().getColor(R.color.divider))
                .setSpace(DensityUtil.dp2px(0.5f)).builder());
        mRecycler.setAdapter(adapter);
    }

    private void bindViews(View headView) {
        this.topicIv = (ImageView) headView.findViewById(R.id.topic_iv);
        this.storesIv = (ImageView) headView.findViewById(R.id.stores_iv);
        this.nameTv = (TextView) headView.findViewById(R.id.name_tv);
        this.memberIv = (ImageView) headView.findViewById(R.id.member_iv);
        this.verifiedIv = (ImageView) headView.findViewById(R.id.verified_iv);
        this.creditScoreTv = (TextView) headView.findViewById(R.id.credit_score_tv);
        this.vehiclesNumTv = (TextView) headView.findViewById(R.id.vehicles_num_tv);
        this.telephoneTv = (TextView) headView.findViewById(R.id.telephone_tv);
        this.addressTv = (TextView) headView.findViewById(R.id.address_tv);
        this.modelNumTv = (TextView) headView.findViewById(R.id.model_num_tv);
    }

    //初始化分享Poup
    private void initSharePopup() {
        // Full-width popup that wraps its content, is focusable and closes on an outside touch.
        sharePopup = new PopupBuilder(this).setContentView(R.layout.pop_share).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setFocusable(true).setOutsideTouchable(true)
                .setBackgroundAlpha(0.5f).build();

        sharePopup.findView(R.id.wechat_friend_ll).setOnClickListener(new View.OnClickListener() {//微信好友
            @Override
            public void onClick(View v) {
                // The WeChat share downloads the cover over the network, so it runs on a new
                // thread. An IOException is only printed, and the popup closes without waiting.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 0 is passed straight through as the WeChat scene; the moments option
                            // passes 1.
                            shareWebpage(0);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                sharePopup.dismiss();
            }
        });

        sharePopup.findView(R.id.wechat_friends_ll).setOnClickListener(new View.OnClickListener() { //微信朋友圈
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shareWebpage(1);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                sharePopup.dismiss();
            }
        });

        sharePopup.findView(R.id.qq_friend_ll).setOnClickListener(new View.OnClickListener() { //QQ好友
            @Override
            public void onClick(View v) {
                // 2 here and 1 for the QQ Zone option are passed through as "cflag".
                shareToQq(2);
                sharePopup.dismiss();
            }
        });

        sharePopup.findView(R.id.qq_zone_ll).setOnClickListener(new View.OnClickListener() { //QQ空间
            @Override
            public void onClick(View view) {
                shareToQq(1);
                sharePopup.dismiss();
            }
        });

        sharePopup.findView(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
            }
        });
    }

    private void shareWebpage(int flag) throws IOException {
        WXWebpageObject webpage = new WXWebpageObject();
        // Reads shareContent, which only a successful submitShare sets; that is also the only
        // place the popup is shown.
        webpage.webpageUrl = shareContent.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.getSubject_info().getTitle();
        msg.description = shareContent.getSubject_info().getSubtitle();

        // A blocking download; the finally block closes the stream even if decoding throws.
        InputStream thumbStream = new URL(shareContent.getSubject_info().getCover_pic()).openStream();
        Bitmap thumb;
        try {
            thumb = BitmapFactory.decodeStream(thumbStream);
        } finally {
            thumbStream.close();
        }
        // decodeStream returns null for data it cannot decode, and this turns that into an
        // IOException so no message is sent.
        if (thumb == null) {
            throw new IOException("cover could not be decoded");
        }
        // Scaled to 120x120 for the thumbnail. The original is recycled unless createScaledBitmap
        // returned the same instance, which it can do when the size already matches.
        Bitmap bmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        if (bmp != thumb) {
            thumb.recycle();
        }
        msg.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives "webpage" followed by the current millisecond count; a null type gives just the
        // count.
        req.transaction = newTransaction("webpage");
        req.message = msg;
        req.scene = flag;
        wxApi.sendReq(req);
    }

    private String newTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareToQq(int flag) {
        shareBundle = new Bundle();
        shareBundle.putString("title", shareContent.getSubject_info().getTitle());
        shareBundle.putString("summary", shareContent.getSubject_info().getSubtitle());
        shareBundle.putString("targetUrl", shareContent.getUrl());
        shareBundle.putInt("cflag", flag);
        // A null listener means no result callback comes back from QQ.
        qqApi.shareToQQ(this, shareBundle, null);
    }

    private void loadThematicDetail() {
        ApiClient.getApiService().getSubjectShareCover().enqueue(new ResultCallback<BaseCallModel<ThemticShareDetailModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<ThemticShareDetailModel>> response) {
                if (response != null) {
                    // Kept so the right_tv click can pass the subject id.
                    detailModel = response.body().data;
                    GlideApp.with(MyApplication.getAppContext()).load(detailModel.getSubject().getCover_pic())
                            .placeholder(R.mipmap.ic_thematic_figure).error(R.mipmap.ic_thematic_figure).fallback(R.mipmap
                            .ic_thematic_figure).into(topicIv);
                    GlideApp.with(MyApplication.getAppContext()).load(detailModel.getShop().getAvatar())
                            .placeholder(R.mipmap.ic_thematic_figure).error(R.mipmap.ic_thematic_figure).fallback(R.mipmap
                            .ic_thematic_figure).into(storesIv);
                    nameTv.setText(detailModel.getShop().getName());
                    // Levels 0 to 3 pick member badges; any other value leaves the layout's
                    // default image.
                    int level = detailModel.getShop().getLevel();
                    if (level == 0) {
                        memberIv.setImageResource(R.mipmap.ic_popular_member);
                    } else if (level == 1) {
                        memberIv.setImageResource(R.mipmap.ic_silver_member);
                    } else if (level == 2) {
                        memberIv.setImageResource(R.mipmap.ic_gold_member);
                    } else if (level == 3) {
                        memberIv.setImageResource(R.mipmap.ic_diamond_member);
                    }
                    int certificate = detailModel.getShop().getCertificate();
                    // Certificate 0 hides the badge and 1 shows the verified icon; any other value
                    // changes nothing.
                    if (certificate == 0) { //认证状态 0-未认证,1-认证已通过
                        verifiedIv.setVisibility(View.GONE);
                    } else if (certificate == 1) {
                        verifiedIv.setImageResource(R.mipmap.ic_verified);
                    }
                    // For example, credit 90 shows as "信用分:90分".
                    creditScoreTv.setText("信用分:" + detailModel.getShop().getCredit() + "分");
                    vehiclesNumTv.setText("车辆数:" + detailModel.getShop().getCar_count() + "辆");
                    telephoneTv.setText(detailModel.getShop().getPhone());
                    addressTv.setText(detailModel.getShop().getShop_address());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(getApplicationContext(), msg);
            }
        });
    }

    /**
     * Sends car_id as the comma-joined ids and cover_id as text.
     */
    private void submitShare() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("car_id", carIdsText);
        paramsMap.put("cover_id", String.valueOf(coverId));

        // JSON with no media type. Example: ids "5,9" and coverId 3 give car_id "5,9" and cover_id
        // "3" (HashMap key order is not fixed).
        RequestBody body = RequestBody.create(null, new Gson().toJson(paramsMap));
        ApiClient.getApiService().shareCarSource(body).enqueue(new ResultCallback<BaseCallModel<ShareContentModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<ShareContentModel>> response) {
                if (response != null) {
                    // Sets the back flag and notifies subscribers right away, then opens the popup
                    // and stores the content its share handlers read.
                    refreshOnBack = true;
                    EventBus.getDefault().post(new RefreshEb(1));
                    sharePopup.showAtLocation(mNextTv, Gravity.BOTTOM, 0, 0);
                    shareContent = response.body().data;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Code 1020013 shows the message and then opens StoreInfoActivity; every other
                // code only shows the message.
                if (code == 1020013) {
                    ToastUtils.show(MyThematicShareActivity.this, msg);
                    startActivity(new Intent(MyThematicShareActivity.this, StoreInfoActivity.class));
                } else {
                    ToastUtils.show(MyThematicShareActivity.this, msg);
                }
            }
        });
    }
}
