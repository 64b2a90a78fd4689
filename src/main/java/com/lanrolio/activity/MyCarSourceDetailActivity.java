/*
 * Shows one of the user's own car listings, picked by the id in the launching intent, and lets the
 * user edit, put on or take off the shelf, delete, mark as sold, promote and share it. initView
 * builds the popups in the order that later steps need, and initData calls loadDetail, whose
 * response fills every text view, the image banner and both platform lists, and stores the model
 * in detail. Actions that need that model check detail for null and show a no-data toast
 * otherwise. Shelf, unshelf and delete send JSON bodies keyed by carId, then reload the detail or
 * finish. Refreshes are coordinated over EventBus with RefreshEb(1): receiving it reloads the
 * detail and sets refreshed, which makes leaving the screen post the same event.
 */
package com.lanrolio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.ExamineHolder;
import com.lanrolio.holder.PlatformHolder;
import com.lanrolio.model.MyCarSourceDetailModel;
import com.lanrolio.model.PlatformModel;
import com.lanrolio.model.TopicImgShareModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.dialog.DialogBuilder;
import com.lanrolio.util.popup.PopupBuilder;
import com.lanrolio.util.GlideApp;
import com.lanrolio.util.ScreenUtil;
import com.lanrolio.util.DensityUtil;
import com.lanrolio.util.DateUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.BitmapUtil;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.BindSuperAdapterManager;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的车源详情页
 */
public class MyCarSourceDetailActivity extends BaseActivity {
    @BindView(R.id.banner)
    BGABanner mBGABanner;//顶部轮播
    @BindView(R.id.sloganTv)
    TextView mSloganTv;//slogan
    @BindView(R.id.name_tv)
    TextView mNameTv;//车名
    @BindView(R.id.soldprice_tv)
    TextView mSoldPriceTv;//售价
    @BindView(R.id.originalprice_tv)
    TextView mOriginalPriceTv;//原价
    /**
     * Horizontal row of synced platforms, bound in initPlatformList and replaced through
     * setListData on each loadDetail.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecycler;//同步平台
    @BindView(R.id.kilometer_tv)
    TextView mKilometerTv;//公里数
    @BindView(R.id.time_tv)
    TextView mTimeTv;//上牌时间
    @BindView(R.id.releasetime_tv)
    TextView mReleaseTimeTv;//发布时间
    @BindView(R.id.transmission_tv)
    TextView mTransmissionTv;//变速箱
    @BindView(R.id.displacement_tv)
    TextView mDisplacementTv;//排量
    @BindView(R.id.city_tv)
    TextView mCityTv;//城市
    @BindView(R.id.carmark_tv)
    TextView mCarMarkTv;//车定位标签
    @BindView(R.id.carcolor_tv)
    TextView mCarColorTv;//车身颜色
    @BindView(R.id.inspectiontime_tv)
    TextView mInspectionTimeTv;//年检时间
    @BindView(R.id.scantotal_tv)
    TextView mScanTotalTv;//浏览总数
    @BindView(R.id.sharetotal_tv)
    TextView mShareTotalTv;//分享总数
    @BindView(R.id.promotiontotal_tv)
    TextView mPromotionTotalTv;//推广总数
    /**
     * Also the anchor for the shelf menu popup and the view whose postDelayed finishes the screen
     * after a delete.
     */
    @BindView(R.id.right_iv)
    ImageView mRightIv;//右上角弹出按钮
    @BindView(R.id.synctotal_tv)
    TextView mSyncPlatformTv;//同步平台数
    /**
     * Restyled in three places: initView and loadDetail for sold cars, refreshEB back to blue, and
     * loadDetail for the synced or unsynced text.
     */
    @BindView(R.id.synctitle_tv)
    TextView mSyncTv;//同步按钮
    @BindView(R.id.shelf_tv)
    TextView mShelfTv;//上架按钮
    @BindView(R.id.bottom_ll)
    LinearLayout mBottomLl;//底部容器
    @BindView(R.id.share_ll)
    LinearLayout mShareLl;

    private Intent intent;
    /**
     * Read from extra:id, and 0 if that extra is missing. It is sent as the id in the detail,
     * shelf and delete requests and passed to the promotion screen.
     */
    private int carId;//车源id
    /**
     * Starts at 2 and is overwritten by extra:status. Only the value 1 changes the UI in initView,
     * which hides the shelf controls of a sold car before any data has loaded.
     */
    private int status = 2;//车源状态 1 已售
    /**
     * Set by refreshEB. When true, leaving by the back icon or the back key posts RefreshEb(1) so
     * other subscribers reload.
     */
    private boolean refreshed;//是否刷新过
    /**
     * One Bundle reused for every screen this activity opens and for the QQ share, so keys put by
     * earlier actions (extra:tag, extra:id, extra:bean and the share fields) are still present for
     * later ones.
     */
    private Bundle extras;
    private BindSuperAdapter platformAdapter;//平台
    private BindSuperAdapterManager platformConfig;
    private PopupBuilder sharePopup;
    private Tencent tencent;
    private IWXAPI wxApi;
    /**
     * Filled by loadShareModel. The share sheet only opens once it is non-null, and both share
     * methods read it.
     */
    private TopicImgShareModel shareModel;

    private BindSuperAdapter examineAdapter;//同步平台适配器

    private BindSuperAdapterManager examineConfig;
    private LinearLayoutManager layoutManager;

    /**
     * Initial backing list for platformAdapter; loadDetail later points this field at a new list
     * and passes that list to setListData.
     */
    private List platforms = new ArrayList();
    /**
     * Full-size image URLs from the last detail load, shared by the banner and the full-screen
     * preview; null until the first load returns.
     */
    private ArrayList<String> picUrls;//需要预览的大图集合
    /**
     * Banner index remembered by showImg, so showPendingImg can open the same image after
     * permission 1 is granted.
     */
    private int pendingPosition;
    /**
     * Initial backing list for examineAdapter; loadDetail replaces it with the site_logo list.
     */
    private List logoUrls = new ArrayList();//平台logo
    private TextView syncPlatformTitle, shelfPopupTv;
    private RecyclerView examineRecycler;
    private ImageView closeButton;
    private TitleBarBuilder titleBar;
    /**
     * Last loaded detail, null until loadDetail succeeds. Edit, mark as sold, the shelf toggle and
     * share all check it first.
     */
    private MyCarSourceDetailModel detail;

    private PopupBuilder examinePopup, shelfPopup;
    private BGANinePhotoLayout photoLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycar_source_detail;
    }

    @Override
    public void initTitleBar() {
        // Kept in a field so that the sold state can later remove the right icon through
        // setRightImage(0).
        titleBar = new TitleBarBuilder(this);
        titleBar.setTitle(R.string.car_detail).setLeftImage(R.mipmap.ic_left_back).setRightImage(R.mipmap.ic_right).build();
    }

    @Override
    public void initView() {
        extras = new Bundle();
        // Paired with the unregister in onDestroy, so refreshEB receives RefreshEb posts for the
        // whole life of the screen, including the ones this activity posts itself.
        EventBus.getDefault().register(this);

        // 实例化
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // The WeChat API object is created and registered once here; shareToWeChat only sends
        // requests through it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        //轮播图监听
        mBGABanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                showImg(position);
            }
        });

        initSharePopup();

        //接收数据
        intent = getIntent();
        if (intent != null) {
            // When the extras are missing, carId stays 0 and status stays 2, which takes the
            // not-sold path below.
            carId = intent.getIntExtra("extra:id", 0);
            status = intent.getIntExtra("extra:status", 2);
        }

        // Status 1 means sold. The sync label becomes a grey sold label, the title bar loses its
        // menu icon, and the shelf button and bottom action bar are hidden. loadDetail applies the
        // same styling when sold_status is 1.
        if (status == 1) {
            //已售
            mSyncTv.setBackgroundResource(R.drawable.bg_unrefreshframe);
            mSyncTv.setText(getResources().getString(R.string.solded));
            mSyncTv.setTextColor(getResources().getColor(R.color.lgray_txt));
            titleBar.setRightImage(0);

            mShelfTv.setVisibility(View.GONE);
            mBottomLl.setVisibility(View.GONE);
        }

        // initShelfPopup must run before any detail arrives, because loadDetail writes
        // shelfPopupTv. initExaminePopup must run before initPlatformList, which sets the layout
        // manager and adapter on examineRecycler taken from that popup; in the other order
        // examineRecycler would still be null.
        initShelfPopup();
        initExaminePopup();
        initPlatformList();
    }

    //左右的布局
    private void initPlatformList() {
        //顶部的平台列表
        platformConfig = new BindSuperAdapterManager();
        // Each PlatformModel is drawn with item_platform by PlatformHolder. Pull refresh, load
        // more and animation are turned off because the list only changes when loadDetail replaces
        // it.
        platformConfig.bind(PlatformModel.class, R.layout.item_platform, PlatformHolder.class)
                .setPullRefreshEnabled(false).setLoadingMoreEnabled(false).setNeedAnimation(false);

        platformAdapter = new BindSuperAdapter(this, platformConfig, platforms);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(platformAdapter);

        //pop中同步平台头像
        examineConfig = new BindSuperAdapterManager();
        // The popup list binds plain String items (the logo URLs from site_logo) to ExamineHolder,
        // four to a row.
        examineConfig.bind(String.class, R.layout.item_examine, ExamineHolder.class)
                .setPullRefreshEnabled(false).setLoadingMoreEnabled(false).setNeedAnimation(false);
        examineAdapter = new BindSuperAdapter(this, examineConfig, logoUrls);
        examineRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        examineRecycler.setAdapter(examineAdapter);
    }

    //显示大图
    @AfterPermissionGranted(1)
    private void showPendingImg() {
        showImg(pendingPosition);
    }

    /**
     * Opens the full-screen preview of picUrls at position, asking for storage permission first if
     * it is not held. The position is saved before the check: for example, tapping banner item 2
     * without permission stores 2, and a later grant leads to showPendingImg calling showImg(2).
     */
    private void showImg(int position) {
        pendingPosition = position;
        if (photoLayout == null) photoLayout = new BGANinePhotoLayout(this);

        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            BGAPhotoPreviewActivity.IntentBuilder intentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this);
            intentBuilder.previewPhotos(picUrls);
            intentBuilder.currentPosition(position);
            startActivity(intentBuilder.build());
        } else {
            // Request code 1 has to match the value in @AfterPermissionGranted(1) on
            // showPendingImg.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\nA: 访问设备上的照片", 1, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the @AfterPermissionGranted
        // method; without it a grant would not reopen the preview.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    // 同步平台点击的弹窗
    private void initExaminePopup() {
        // Centred popup listing all synced platform logos. It is 250dp high, 40dp narrower than
        // the screen, and dims the window behind it to half alpha; the close icon dismisses it.
        examinePopup = new PopupBuilder(this).setContentView(R.layout.pop_examine)
                .setHeight(DensityUtil.dp2px(250.0F)).setWidth(ScreenUtil.getScreenWidth(this) - DensityUtil.dp2px(40.0F))
                .setFocusAndOutsideEnable(true).setBackgroundAlpha(0.5f).build();
        syncPlatformTitle = (TextView) examinePopup.findView(R.id.epackage_tv);
        closeButton = (ImageView) examinePopup.findView(R.id.close_iv);
        examineRecycler = (RecyclerView) examinePopup.findView(R.id.recycler);

        syncPlatformTitle.setText("同步平台");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                examinePopup.dismiss();
            }
        });
    }

    private void initShelfPopup() {
        // Menu opened from the title bar's right icon, with edit, shelf toggle and delete entries.
        // Each entry dismisses the menu after starting its action, and loadDetail sets the
        // toggle's label and icon to match the current status.
        shelfPopup = new PopupBuilder(this).setContentView(R.layout.pop_mycarsource_detaile)
                .setFocusAndOutsideEnable(true).setBackgroundAlpha(0.5f).build();
        shelfPopupTv = (TextView) shelfPopup.findView(R.id.shelfpop_tv);

        shelfPopup.findView(R.id.edit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // detail is null until the first load succeeds, and the edit form is filled from it.
                if (detail != null) {
                    extras.putSerializable("extra:bean", detail);
                    openActivity(ModifyCarSourceActivity.class, extras);
                } else {
                    ToastUtils.showNoData(MyCarSourceDetailActivity.this);
                }
                shelfPopup.dismiss();
            }
        });
        shelfPopupTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom shelf button turns orange as soon as the entry is tapped, before any
                // request or dialog result; loadDetail restyles it again when status is 0.
                mShelfTv.setBackgroundResource(R.drawable.bg_shelfframe);
                mShelfTv.setTextColor(getResources().getColor(R.color.orange));
                // Status 0 means the car is off the shelf, so this action puts it on the shelf;
                // any other value asks before taking it off. This matches the label set in
                // loadDetail. Before the first load succeeds there is no status to act on.
                if (detail == null) {
                    ToastUtils.showNoData(MyCarSourceDetailActivity.this);
                } else if (detail.getStatus() == 0) {
                    //上架
                    shelfCar();
                } else {
                    //下架
                    showOffShelfDialog();
                }

                shelfPopup.dismiss();
            }
        });
        shelfPopup.findView(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
                shelfPopup.dismiss();
            }
        });
    }

    @Override
    public void initData() {
        // The only network load at start. Apart from the sold styling based on the intent,
        // everything on screen comes from its response.
        loadDetail();
    }

    @Override
    public void initListener() {

    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Dispatches clicks by view id; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.left_iv://返回
                // Posts RefreshEb(1) only if a refresh was received here, so the previous screen
                // reloads only when something may have changed.
                if (refreshed) {
                    EventBus.getDefault().post(new RefreshEb(1));//通知刷新
                }
                finish();
                break;
            case R.id.examine_all_tv://查看全部同步平台的pop
                examinePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.right_iv://弹出上下架\编辑\删除的弹窗
                shelfPopup.showAtAnchorView(mRightIv, 2, 1, DensityUtil.dp2px(43.0F), 0);
                break;
            case R.id.share_ll:
                if (detail != null) {
                    // Sharing needs share data fetched from the server for this car, so the sheet
                    // opens only after loadShareModel returns.
                    loadShareModel(detail.getId());
                } else {
                    ToastUtils.showNoData(MyCarSourceDetailActivity.this);
                }
                break;
            case R.id.promotion_sync_ll://推广同步
                // extra:tag is set to 2 here and to 1 in showMarkSoldDialog. Because extras is
                // shared, the screen opened next reads whichever value was put last.
                extras.putInt("extra:tag", 2);
                extras.putInt("extra:id", carId);
                openActivity(RefreshPackageActivity.class, extras);
                break;
            case R.id.mark_sold_ll:
                // The contract form takes the loaded detail, so there is nothing to mark before it.
                if (detail != null) {
                    showMarkSoldDialog();
                } else {
                    ToastUtils.showNoData(MyCarSourceDetailActivity.this);
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView. Without it, EventBus would keep a reference to this
        // finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    //刷新EventBus刷新接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEB(RefreshEb eb) {
        // Only refresh code 1 is handled. The sync label is set back to the blue synced look
        // before the reload, because loadDetail restyles it only for sold or unsynced cars. This
        // method also receives this screen's own posts from deleteCar, onBackPressed and the back
        // icon.
        if (eb.getRefresh() == 1) {
            //刷新详情
            refreshed = true;
            mSyncTv.setBackgroundResource(R.drawable.bg_syncframe);
            mSyncTv.setTextColor(getResources().getColor(R.color.blue));
            loadDetail();
        }
    }

    //标记已售的弹窗
    private void showMarkSoldDialog() {
        // The caller has already checked that detail is non-null. Confirming opens
        // AddContractInfoActivity with extra:tag 1 and the loaded detail; cancelling only closes
        // the dialog.
        new DialogBuilder.Builder(this).setCancelable(true).setMessage("是否标记为已售?")
                .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                extras.putInt("extra:tag", 1);
                                extras.putSerializable("extra:bean", detail);
                                openActivity(AddContractInfoActivity.class, extras);
                            }
                        }
                ).setNegativeButton("取消", null, R.color.lgray_txt).show();
    }

    /**
     * 如果点了物理返回刷新
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same rule as the back icon in onClick: the event is posted only after a refresh was
        // received.
        if (refreshed) {
            EventBus.getDefault().post(new RefreshEb(1));
        }
        finish();
    }

    //请求车源的详情数据
    private void loadDetail() {
        // Requests the detail for carId and, on success, stores it in detail and redraws
        // everything from it. The body is JSON built from a map: carId 57 gives {"id":"57"}, with
        // the id sent as a string. RequestBody.create with a null media type sends no content
        // type. On failure only the server message is shown, and the previous data stays on
        // screen.
        Map map = new HashMap();
        map.put("id", String.valueOf(carId));
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));

        ApiClient.getApiService().showCarSource(body).enqueue(new ResultCallback<BaseCallModel<MyCarSourceDetailModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<MyCarSourceDetailModel>> response) {
                if (response != null) {
                    detail = response.body().data;

                    picUrls = new ArrayList<>();
                    // big_pic is a comma-separated URL list: "a,b" gives two banner pages. An
                    // empty string gives one empty entry, because split returns the whole input
                    // when there is no separator.
                    String[] banner = detail.getBig_pic().split(",");
                    for (int i = 0; i < banner.length; i++) {
                        picUrls.add(banner[i]);
                    }

                    //轮播预览的图片
                    mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            // Images are loaded with the application context, so Glide ties these
                            // loads to the app's lifecycle rather than to this activity's.
                            GlideApp.with(MyApplication.getAppContext()).load(model).into(itemView);
                        }
                    });
                    mBGABanner.setData(picUrls, null);

                    //车名
                    mNameTv.setText(detail.getTitle());
                    //售价
                    mSoldPriceTv.setText(detail.getSell_price());
                    //原价
                    mOriginalPriceTv.setText("收车价格: " + detail.getBuy_price() + "万元");
                    // sold_status 1 gets the same sold styling as initView. Otherwise status sets
                    // the shelf label and the menu toggle, and async sets the sync label.
                    if (detail.getSold_status() == 1) {
                        //1已售
                        mSyncTv.setBackgroundResource(R.drawable.bg_unrefreshframe);
                        mSyncTv.setText(getResources().getString(R.string.solded));
                        mSyncTv.setTextColor(getResources().getColor(R.color.lgray_txt));
                        titleBar.setRightImage(0);

                        mShelfTv.setVisibility(View.GONE);
                        mBottomLl.setVisibility(View.GONE);
                    } else {
                        //在售
                        if (detail.getStatus() == 0) {
                            //0下架
                            mShelfTv.setText(getResources().getString(R.string.under_shelf));
                            mShelfTv.setTextColor(getResources().getColor(R.color.lgray_txt));
                            mShelfTv.setBackgroundResource(R.drawable.bg_unrefreshframe);
                            //设置"上架"
                            Drawable upon_shelf = getResources().getDrawable(R.mipmap.ic_upon_shelf);
                            // setCompoundDrawables draws nothing for a drawable without bounds, so
                            // the bounds are first set to the drawable's minimum size.
                            upon_shelf.setBounds(0, 0, upon_shelf.getMinimumWidth(), upon_shelf.getMinimumHeight());//左上右下
                            shelfPopupTv.setCompoundDrawables(upon_shelf, null, null, null);
                            shelfPopupTv.setText("上架");
                        } else {
                            //上架
                            mShelfTv.setText(getResources().getString(R.string.upon_shelf));
                            //设置"下架"
                            Drawable under_shelf = getResources().getDrawable(R.mipmap.ic_under_shelf);
                            under_shelf.setBounds(0, 0, under_shelf.getMinimumWidth(), under_shelf.getMinimumHeight());//左上右下
                            shelfPopupTv.setCompoundDrawables(under_shelf, null, null, null);
                            shelfPopupTv.setText("下架");
                        }

                        // async 0 shows the grey unsynced label. Any other value changes only the
                        // text and keeps the label's current colour and background, which is blue
                        // after refreshEB.
                        if (detail.getAsync() == 0) {
                            mSyncTv.setText(getResources().getString(R.string.unsync));
                            mSyncTv.setTextColor(getResources().getColor(R.color.lgray_txt));
                            mSyncTv.setBackgroundResource(R.drawable.bg_unrefreshframe);
                        } else {
                            mSyncTv.setText(getResources().getString(R.string.sync));
                        }
                    }
                    //当前车源已同步平台数
                    mSyncPlatformTv.setText("当前车辆已同步" + detail.getSite_logo().size() + "个平台");

                    //弹窗中的平台
                    if (examineAdapter != null) {
                        // The popup list shows the same logo URLs as the horizontal row.
                        logoUrls = detail.getSite_logo();
                        examineAdapter.setListData(detail.getSite_logo());
                    }

                    //同步平台列表
                    List<PlatformModel> platformBeanList = new ArrayList<>();
                    // Pairs the i-th logo with the i-th entry of sync_sites, so sync_sites must
                    // hold at least as many entries as site_logo.
                    for (int i = 0; i < detail.getSite_logo().size(); i++) {
                        platformBeanList.add(new PlatformModel(detail.getSite_logo().get(i), detail.getSync_sites().get(i)));
                    }
                    if (platformAdapter != null) {
                        platforms = platformBeanList;
                        platformAdapter.setListData(platformBeanList);
                    }

                    //公里数
                    mKilometerTv.setText(detail.getMile_age());
                    //上牌时间
                    mTimeTv.setText(DateUtil.formatDate(detail.getRegister_date() * 1000L));
                    //发布时间
                    mReleaseTimeTv.setText(DateUtil.formatDate(detail.getCreate_time() * 1000L));
                    //变速箱
                    mTransmissionTv.setText(detail.getGearbox());
                    //排量
                    mDisplacementTv.setText(detail.getDisplacement());
                    //城市
                    mCityTv.setText(detail.getLocate_name());
                    //车定位标签
                    mCarMarkTv.setText(detail.getLabel_text());
                    //车身颜色
                    if (!TextUtils.isEmpty(detail.getColor())) {
                        // Shows the part after the first "|": "a|b" gives "b". With no "|",
                        // indexOf returns -1, so the substring starts at 0 and the whole value is
                        // shown. An empty or null colour leaves the earlier text in place.
                        String color = detail.getColor().substring(detail.getColor().indexOf("|") + 1, detail.getColor().length());
                        mCarColorTv.setText(color);
                    }

                    //年检时间
                    String registerTime = DateUtil.formatDate(detail.getRegister_date() * 1000L);
                    String currTime = DateUtil.formatDate(System.currentTimeMillis());
                    mInspectionTimeTv.setText(DateUtil.calcYearExamineTime(registerTime, currTime));
                    //统计总数
                    mScanTotalTv.setText(detail.getViews() + "");
                    mShareTotalTv.setText(detail.getShare() + "");
                    mPromotionTotalTv.setText(detail.getExtend() + "");

                    //广告语
                    mSloganTv.setText(detail.getAdvertise());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(getApplicationContext(), msg);
            }
        });
    }

    //上架
    private void shelfCar() {
        // Puts the car on the shelf, using the same id body as loadDetail, then reloads so the
        // labels and the menu toggle follow the new status. On failure only the server message is
        // shown.
        Map map = new HashMap();
        map.put("id", String.valueOf(carId));
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));

        ApiClient.getApiService().upCarSource(body).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel> response) {
                if (response != null) {
                    ToastUtils.show(getApplicationContext(), "上架成功");
                    loadDetail();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(getApplicationContext(), msg);
            }
        });
    }

    //下架弹出
    private void showOffShelfDialog() {
        // Confirms before taking the car off the shelf, warning that it will no longer show on the
        // personal page; cancelling only closes the dialog.
        new DialogBuilder.Builder(this).setCancelable(true).setMessage("下架后此车源在个人主页中不可见\n\n是否下架该车源?")
                .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                offShelfCar();//下架
                            }
                        }, R.color.lgray_txt
                ).setNegativeButton("取消", null).show();
    }

    //下架
    private void offShelfCar() {
        // Counterpart of shelfCar using downCarSource. The success toast is followed by
        // loadDetail, so the shelf button and menu entry switch back.
        Map map = new HashMap();
        map.put("id", String.valueOf(carId));
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));

        ApiClient.getApiService().downCarSource(body).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel> response) {
                if (response != null) {
                    ToastUtils.show(getApplicationContext(), "下架成功");
                    loadDetail();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(getApplicationContext(), msg);
            }
        });
    }

    private void showDeleteDialog() {
        // Guards deleteCar behind a confirmation; cancelling makes no request.
        new DialogBuilder.Builder(this).setCancelable(true).setMessage("是否删除该车源?")
                .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteCar();
                            }
                        }, R.color.lgray_txt
                ).setNegativeButton("取消", null).show();
    }

    //删除车辆
    private void deleteCar() {
        // Deletes the car, posts RefreshEb(1) so list screens reload, and finishes 2.5 seconds
        // later through a Runnable posted on mRightIv, so the screen stays up while the success
        // toast shows.
        Map map = new HashMap();
        map.put("id", String.valueOf(carId));
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));

        ApiClient.getApiService().deleteCarSource(body).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel> response) {
                if (response != null) {
                    ToastUtils.show(getApplicationContext(), "删除成功！");
                    //通知刷新
                    EventBus.getDefault().post(new RefreshEb(1));

                    mRightIv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2500);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(getApplicationContext(), msg);
            }
        });
    }

    private void initSharePopup() {
        // Full-width share sheet with four targets. The WeChat targets run shareToWeChat on a new
        // thread because it downloads the cover image, and Android forbids network access on the
        // main thread. None of the targets dismisses the sheet; only cancel does.
        sharePopup = new PopupBuilder(this).setContentView(R.layout.pop_share)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFocusAndOutsideEnable(false).setBackgroundAlpha(0.5f).build();

        //微信好友
        sharePopup.findView(R.id.wechat_friend_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Scene 0 sends to a single chat. An IOException while downloading or
                            // decoding the cover is only printed, and nothing is sent.
                            shareToWeChat(0);//微信分享
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        //微信朋友圈
        sharePopup.findView(R.id.wechat_friends_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shareToWeChat(1);//微信分享
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        //QQ好友
        sharePopup.findView(R.id.qq_friend_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QQ targets pass the cover as a URL without downloading it here, so they run
                // on the main thread. cflag is 2 for QQ friends and 1 for Qzone.
                shareToQQ(2);
            }
        });
        //QQ空间
        sharePopup.findView(R.id.qq_zone_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQQ(1);
            }
        });

        //取消
        sharePopup.findView(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
    }

    //0好友，1对朋友圈
    private void shareToWeChat(final int scene) throws IOException {
        // Builds a webpage message from shareModel: the page URL, the title and subtitle, and a
        // 120x120 thumbnail made from the downloaded cover. sendReq then hands it to WeChat with
        // the given scene, 0 for a chat and 1 for Moments, as the calling comments state.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareModel.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareModel.getSubject_info().getTitle();
        msg.description = shareModel.getSubject_info().getSubtitle();

        //图片
        InputStream thumbStream = new URL(shareModel.getSubject_info().getCover_pic()).openStream();
        Bitmap thumb;
        try {
            thumb = BitmapFactory.decodeStream(thumbStream);
        } finally {
            thumbStream.close();
        }
        if (thumb == null) {
            throw new IOException("cover could not be decoded");
        }
        // createScaledBitmap can return the input itself when the size already matches, so the
        // original is recycled only when a new bitmap was made.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        if (scaledBitmap != thumb) {
            thumb.recycle();
        }
        msg.thumbData = BitmapUtil.bmpToByteArray(scaledBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current time in milliseconds, which gives
        // requests made at different milliseconds different tags.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    //qq分享
    private void shareToQQ(int cflag) {
        // Writes the share fields into the shared extras Bundle and hands it to the Tencent SDK
        // with no listener; these keys stay in extras for screens opened later.
        extras.putString("title", shareModel.getSubject_info().getTitle());
        extras.putString("summary", shareModel.getSubject_info().getSubtitle());
        extras.putString("targetUrl", shareModel.getUrl());
        extras.putString("imageUrl", shareModel.getSubject_info().getCover_pic());
        extras.putInt("cflag", cflag);
        tencent.shareToQQ(this, extras, null);
    }

    private String buildTransaction(String type) {
        // A null type returns only the millisecond time; otherwise the type is placed before it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //获取分享数据
    private void loadShareModel(int id) {
        // Fetches share data for the car and opens the share sheet at the bottom of the window
        // once it arrives. Unlike loadDetail, the key is car_id and the id is sent as a number: 57
        // gives {"car_id":57}. A null data object keeps the sheet closed, and a failure shows
        // nothing.
        HashMap map = new HashMap();
        map.put("car_id", id);
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));
        ApiClient.getApiService().shareTopicImg(body).enqueue(new ResultCallback<BaseCallModel<TopicImgShareModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<TopicImgShareModel>> response) {
                shareModel = response.body().data;

                if (shareModel != null) {
                    sharePopup.showAtLocation(mShareLl, Gravity.BOTTOM, 0, 0);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
    }
}
