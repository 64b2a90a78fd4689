/*
 * Lets the user edit an existing car listing: the activity is opened with a serialized
 * MyCarSourceDetailModel, fills the form from it, and takes edits from pickers that post results
 * on EventBus, from a date picker, a label radio group and a photo picker and preview. Photos are
 * kept in three lists: remote URLs already on the server, new local paths, and their
 * concatenation, which drives the two thumbnail slots. On save, submit copies the form into an
 * AddCarSourceRe and validates it. It then either sends the request at once or fetches an upload
 * token, crops and saves each new photo, uploads them, and counts the finished uploads in a
 * main-thread Handler before sending. The big_pic field is built by sorting every photo URL on its
 * text from the last underscore and joining the URLs with commas.
 */
package com.lanrolio.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.activity.CustomizePickerPreviewActivity;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.model.CityModel;
import com.lanrolio.model.ColorModel;
import com.lanrolio.model.MyCarSourceDetailModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.BrandEb;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.AddCarSourceRe;
import com.lanrolio.util.DecimalInputWatcher;
import com.lanrolio.util.ImageUtils;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.ScreenUtil;
import com.lanrolio.util.DateUtil;
import com.lanrolio.util.StoragePaths;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.popup.PopupBuilder;
import com.lanrolio.widget.XRadioGroup;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Callback;
import retrofit2.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ModifyCarSourceActivity extends BaseActivity {
    /**
     * The views below are injected by ButterKnife from the ids in activity_edit_car_source and
     * stay null until the activity has been bound.
     */
    @BindView(R.id.first_photo_rl)
    RelativeLayout mFirstPhotoRl;
    @BindView(R.id.first_photo_img)
    ImageView mFirstPhotoImg;
    @BindView(R.id.second_photo_rl)
    RelativeLayout mSecondPhotoRl;
    @BindView(R.id.second_photo_img)
    ImageView mSecondPhotoImg;
    @BindView(R.id.second_delet_img)
    ImageView mSecondDeletImg;
    @BindView(R.id.second_photo_text_rl)
    RelativeLayout mSecondPhotoTextRl;
    @BindView(R.id.select_brand_tv)
    TextView mSelectBrandTv;
    @BindView(R.id.total_kilo_et)
    EditText mTotalKiloEt;
    @BindView(R.id.car_location_tv)
    TextView mCarLocationTv;
    @BindView(R.id.car_color_tv)
    TextView mCarColorTv;
    @BindView(R.id.transfers_et)
    EditText mTransfersEt;
    @BindView(R.id.on_time_tv)
    TextView mOnTimeTv;
    @BindView(R.id.year_examine_time_tv)
    TextView mYearExamineTimeTv;
    @BindView(R.id.vehicle_source_et)
    EditText mVehicleSourceEt;
    @BindView(R.id.promotion_slogan_et)
    EditText mPromotionSloganEt;
    /**
     * Radio buttons one to six map to label values 1 to 6 in both directions: showCarSourceDetail
     * checks a button from the stored label, and the listener in initData writes the label back.
     */
    @BindView(R.id.car_label_xrg)
    XRadioGroup mCarLabelXrg;
    @BindView(R.id.one)
    RadioButton mOne;
    @BindView(R.id.two)
    RadioButton mTwo;
    @BindView(R.id.three)
    RadioButton mThree;
    @BindView(R.id.four)
    RadioButton mFour;
    @BindView(R.id.five)
    RadioButton mFive;
    @BindView(R.id.six)
    RadioButton mSix;
    @BindView(R.id.sell_price_et)
    EditText mSellPriceEt;
    @BindView(R.id.receive_price_et)
    EditText mReceivePriceEt;
    @BindView(R.id.maintenance_costs_et)
    EditText mMaintenanceCostsEt;
    @BindView(R.id.parent_ll)
    LinearLayout mParentLl;
    /**
     * Must arrive under the intent extra "extra:bean"; initData dereferences it with no null
     * check, so opening this screen without it throws.
     */
    private MyCarSourceDetailModel carSourceDetail;
    /**
     * Reused across save attempts, and submit overwrites every field each time. Its model id stays
     * 0 until the first submit, which the brand click depends on.
     */
    private AddCarSourceRe request;
    /**
     * Start from the listing's values and are replaced by the EventBus picker events; they reach
     * the request only when submit runs.
     */
    private int modelId, locateCityId;
    /**
     * Starts as the listing's stored color string; after a pick it has the form "value|name" built
     * by getColorModelEB.
     */
    private String color;
    /**
     * Register date in seconds since the epoch: showCarSourceDetail multiplies it by 1000 for
     * display, and the date picker divides milliseconds by 1000.
     */
    private long registerDate;
    private int label;
    private PopupBuilder announcingPopup, releaseFailPopup;
    private Bundle extras;
    private TextView announcingTipTv, releaseFailTv, releaseFailTipTv;
    private ImageView closeIv;
    private ArrayList<String> newPhotoPaths = new ArrayList<>();//新照片本地路径集合
    /**
     * Normally the remote URLs followed by the new local paths. After the preview screen returns,
     * it holds whatever order the preview gave, and classifyPhotos splits it again.
     */
    private ArrayList<String> allPhotoPaths = new ArrayList<>();//所有照片路径集合(包括新增和原有)
    private ArrayList<String> httpPhotoPaths = new ArrayList<>();//原先的照片网络路径集合
    private ArrayList<String> uploadedUrls = new ArrayList<>();//已经上传成功的照片网络路径集合
    /**
     * Reset at the start of each upload batch and only incremented inside uploadHandler, so all
     * counting happens on one thread.
     */
    private int uploadedCount;//已经上传成功的照片数量
    private final int uploadDoneWhat = 111;//一张照片上传成功并且获取到其生成的url后的handler消息
    /**
     * Passed into buildBigPic and replaced by its return value, so it always holds the last joined
     * string.
     */
    private String bigPic;//所有车图
    /**
     * Cleared and refilled on every buildBigPic call; it is scratch space, not state kept between
     * saves.
     */
    private ArrayList<PhotoSortItem> sortItems = new ArrayList<>();//用来给照片排序的bean

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_car_source;
    }

    @Override
    public void onInitFinished() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void initView() {
        new TitleBarBuilder(this).setTitle(R.string.modify_car_source).setLeftImage(R.mipmap.ic_left_back).build();
        mTotalKiloEt.addTextChangedListener(new DecimalInputWatcher(mTotalKiloEt, 2, 2));
        mSellPriceEt.addTextChangedListener(new DecimalInputWatcher(mSellPriceEt, 4, 2));
        mReceivePriceEt.addTextChangedListener(new DecimalInputWatcher(mReceivePriceEt, 4, 2));
    }

    @Override
    public void initData() {
        // One Bundle is reused for every CarConfigActivity launch, so keys put earlier stay in it.
        extras = new Bundle();
        // Registered here and unregistered in onDestroy; the three @Subscribe methods receive the
        // brand, city and color picker results while the screen is alive.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            carSourceDetail = (MyCarSourceDetailModel) intent.getSerializableExtra("extra:bean");
        }
        request = new AddCarSourceRe();
        /*默认为原登记车辆信息*/
        modelId = carSourceDetail.getModel_id();
        locateCityId = carSourceDetail.getLocate_city();
        color = carSourceDetail.getColor();
        registerDate = carSourceDetail.getRegister_date();
        label = carSourceDetail.getLabel();
        //展示车源详情
        showCarSourceDetail();
        // The listener is attached after showCarSourceDetail has checked the stored button, so
        // that initial check does not go through it; label already holds the stored value from the
        // assignment above.
        mCarLabelXrg.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.one:
                        label = 1;
                        break;
                    case R.id.two:
                        label = 2;
                        break;
                    case R.id.three:
                        label = 3;
                        break;
                    case R.id.four:
                        label = 4;
                        break;
                    case R.id.five:
                        label = 5;
                        break;
                    case R.id.six:
                        label = 6;
                        break;
                    default:
                        break;
                }
            }
        });
        // The stored photos are one comma-separated string: "" yields no remote photos, and
        // "a.jpg,b.jpg" yields two entries in that order.
        String big_pic = carSourceDetail.getBig_pic();
        if (!"".equals(big_pic)) {
            String[] urls = big_pic.split(",");
            for (int i = 0; i < urls.length; i++) {
                httpPhotoPaths.add(urls[i]);
            }
        }
        // newPhotoPaths is still empty here, so allPhotoPaths starts as an exact copy of the
        // remote list.
        allPhotoPaths.addAll(httpPhotoPaths);
        allPhotoPaths.addAll(newPhotoPaths);
        // httpPhotoPaths and allPhotoPaths hold the same items at this point, which matters
        // because updatePhotoViews reads allPhotoPaths to choose the second slot's overlay.
        updatePhotoViews(httpPhotoPaths);
        // Both popups are built once and reused for every save attempt.
        initAnnouncingPopup();
        initReleaseFailPopup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the local id and the label text change here; the request picks up the id at the next
     * submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBrandEB(BrandEb brandEb) {
        modelId = brandEb.getId();
        mSelectBrandTv.setText(brandEb.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityModelEB(CityModel cityModel) {
        locateCityId = cityModel.getId();
        mCarLocationTv.setText(cityModel.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getColorModelEB(ColorModel colorModel) {
        // Stores value and name joined by a pipe, e.g. value "v" and name "n" give "v|n"; only the
        // name is shown.
        color = colorModel.getValue() + "|" + colorModel.getName();
        mCarColorTv.setText(colorModel.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is the photo picker. It was opened with newPhotoPaths preselected, so its
        // result replaces the new photos entirely, and the remote photos are kept in front.
        if (resultCode == RESULT_OK && requestCode == 5) {
            newPhotoPaths.clear();
            allPhotoPaths.clear();
            ArrayList<String> photoPaths = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            newPhotoPaths.addAll(photoPaths);
            allPhotoPaths.addAll(httpPhotoPaths);
            allPhotoPaths.addAll(newPhotoPaths);
            updatePhotoViews(allPhotoPaths);
        } else if (requestCode == 6) {
            allPhotoPaths.clear();
            ArrayList<String> finalPhotos = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            allPhotoPaths.addAll(finalPhotos);
            updatePhotoViews(allPhotoPaths);
            //对最新的一组照片进行分类
            classifyPhotos(allPhotoPaths);
        }
    }

    @OnClick({R.id.left_iv, R.id.select_brand_tv, R.id.total_kilo_et
            , R.id.car_location_tv, R.id.car_color_tv, R.id.on_time_tv
            , R.id.first_delet_img, R.id.second_delet_img, R.id.second_photo_img
            , R.id.second_photo_text_rl, R.id.keep_tv, R.id.add_photo_img})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                KeyboardUtil.hideKeyboard(view, MyApplication.getContext());
                finish();
                break;
            case R.id.select_brand_tv:
                // request.getModel_id() is set only in submit, so before the first save attempt
                // this opens the car-type chooser. After an attempt, it opens the config screen
                // with the submitted model id and the listing's original title.
                if (request.getModel_id() == 0) {
                    openActivity(ChooseCarTypeActivity.class);
                } else {
                    extras.putInt("carTypeId", request.getModel_id());
                    extras.putString("carType", carSourceDetail.getTitle());
                    openActivity(CarConfigActivity.class, extras);
                }
                break;
            case R.id.car_location_tv:
                openActivity(SelectCityActivity.class);
                break;
            case R.id.car_color_tv:
                openActivity(SelectColorActivity.class);
                break;
            // The delete icons remove thumbnail slot 0 or 1; removePhoto maps those indices onto
            // the remote-then-new ordering.
            case R.id.first_delet_img:
                removePhoto(0);
                break;
            case R.id.second_delet_img:
                removePhoto(1);
                break;
            case R.id.on_time_tv:
                KeyboardUtil.hideKeyboard(view, MyApplication.getContext());
                showDatePicker();
                break;
            // Both parts of the second slot open the preview of all photos, which returns with
            // request code 6.
            case R.id.second_photo_text_rl:
                previewPhotos();
                break;
            case R.id.second_photo_img:
                previewPhotos();
                break;
            case R.id.keep_tv:
                submit();
                break;
            case R.id.add_photo_img:
                choicePhotoWrapper();
                break;
        }
    }

    /**
     * 展示车源详情
     */
    private void showCarSourceDetail() {
        mSelectBrandTv.setText(carSourceDetail.getTitle());
        mTotalKiloEt.setText(carSourceDetail.getMile_age());
        mCarLocationTv.setText(carSourceDetail.getLocate_name());
        String color = carSourceDetail.getColor().replaceAll("[^\u4e00-\u9fa5]", "");
        mCarColorTv.setText(color);
        // The stored date is in seconds; multiplying by 1000L keeps the product in long arithmetic
        // before it is formatted as milliseconds.
        String onTime = DateUtil.formatDate(carSourceDetail.getRegister_date() * 1000L);
        String yearExamineTime = DateUtil.formatDate(System.currentTimeMillis());
        mOnTimeTv.setText(onTime);
        // The annual inspection text is derived by DateUtil from the register date and today's
        // date, and the date picker recomputes it the same way.
        mYearExamineTimeTv.setText(DateUtil.calcYearExamineTime(onTime, yearExamineTime));
        mTransfersEt.setText(String.valueOf(carSourceDetail.getTransfer_times()));
        mVehicleSourceEt.setText(carSourceDetail.getSource());
        mSellPriceEt.setText(String.valueOf(carSourceDetail.getSell_price()));
        mReceivePriceEt.setText(String.valueOf(carSourceDetail.getBuy_price()));
        mMaintenanceCostsEt.setText(String.valueOf(carSourceDetail.getWhole_price()));
        // A stored label outside 1 to 6 leaves every button unchecked, while label keeps that
        // value.
        switch (carSourceDetail.getLabel()) {
            case 1:
                mOne.setChecked(true);
                break;
            case 2:
                mTwo.setChecked(true);
                break;
            case 3:
                mThree.setChecked(true);
                break;
            case 4:
                mFour.setChecked(true);
                break;
            case 5:
                mFive.setChecked(true);
                break;
            case 6:
                mSix.setChecked(true);
                break;
        }
        mPromotionSloganEt.setText(carSourceDetail.getAdvertise());
    }

    /**
     * 初始化发布中的popup
     */
    private void initAnnouncingPopup() {
        // The width is two thirds of the screen with integer division first, e.g. 1000 px gives
        // 1000/3*2 = 666. Outside touches are disabled, so the user cannot dismiss the popup while
        // a save runs.
        announcingPopup = new PopupBuilder(this).setContentView(R.layout.pop_announcing)
                .setWidth(ScreenUtil.getScreenWidth(this) / 3 * 2).setOutsideTouchable(false).setFocusable(true)
                .setBackgroundAlpha(0.5f).build();
        announcingTipTv = (TextView) announcingPopup.findView(R.id.announcing_tip_tv);
        announcingTipTv.setText("车源正在修改中");
    }

    /**
     * 初始化发布失败的popup
     */
    private void initReleaseFailPopup() {
        // Unlike the progress popup, this one closes on outside touch and through its close icon;
        // onFail also dismisses it after 2 seconds.
        releaseFailPopup = new PopupBuilder(this).setContentView(R.layout.pop_releasefail)
                .setWidth(ScreenUtil.getScreenWidth(this) / 3 * 2).setOutsideTouchable(true).setFocusable(true)
                .setBackgroundAlpha(0.5f).build();
        closeIv = (ImageView) releaseFailPopup.findView(R.id.close_iv);
        releaseFailTv = (TextView) releaseFailPopup.findView(R.id.release_fail_tv);
        releaseFailTipTv = (TextView) releaseFailPopup.findView(R.id.release_failtip_tv);
        releaseFailTv.setText("修改车源失败");
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseFailPopup.dismiss();
            }
        });
    }

    /**
     * 对照片进行分类(两类：1、已存在网络上的  2、新增的)
     *
     * @param allPhotos 所有照片
     */
    private void classifyPhotos(ArrayList<String> allPhotos) {
        // Both lists are rebuilt from scratch. Anything starting with "http" after trimming, which
        // includes "https", counts as remote, and the relative order within each group is kept.
        httpPhotoPaths.clear();
        newPhotoPaths.clear();
        for (int i = 0; i < allPhotos.size(); i++) {
            if (allPhotos.get(i).trim().startsWith("http")) {
                httpPhotoPaths.add(allPhotos.get(i));
            } else {
                newPhotoPaths.add(allPhotos.get(i));
            }
        }
    }

    /**
     * 提交数据
     */
    private void submit() {
        // Fields are copied before validation, so the request holds the latest form values even
        // when a check below fails.
        request.setId(carSourceDetail.getId());
        request.setModel_id(modelId);
        request.setMile_age(mTotalKiloEt.getText().toString().trim());
        request.setLocate_city(locateCityId);
        request.setColor(color);
        request.setRegister_date(registerDate);
        request.setTransfer_times(mTransfersEt.getText().toString().trim());
        request.setSource(mVehicleSourceEt.getText().toString().trim());
        request.setSell_price(mSellPriceEt.getText().toString().trim());
        request.setBuy_price(mReceivePriceEt.getText().toString().trim());
        request.setWhole_price(mMaintenanceCostsEt.getText().toString().trim());
        request.setLabel(label);
        request.setAdvertise(mPromotionSloganEt.getText().toString().trim());
        // Checks run in this order and the first failure shows a toast and returns before the
        // progress popup appears; trimmed empty text fails the text checks.
        if (allPhotoPaths.size() == 0) {
            ToastUtils.show(ModifyCarSourceActivity.this, "请选择车辆照片");
            return;
        }
        if (request.getModel_id() == 0) {
            ToastUtils.show(ModifyCarSourceActivity.this, "请选择品牌车型");
            return;
        }
        if (TextUtils.isEmpty(String.valueOf(request.getMile_age()))) {
            ToastUtils.show(ModifyCarSourceActivity.this, "请输入总公里数");
            return;
        }
        // City ids below 1 are treated as unset, as are register dates below 1 second.
        if (request.getLocate_city() < 1) {
            ToastUtils.show(ModifyCarSourceActivity.this, "请选择车辆位置");
            return;
        }
        if (TextUtils.isEmpty(request.getColor())) {
            ToastUtils.show(ModifyCarSourceActivity.this, "请选择车辆颜色");
            return;
        }
        if (request.getRegister_date() < 1) {
            ToastUtils.show(ModifyCarSourceActivity.this, "请选择上牌时间");
            return;
        }
        if (TextUtils.isEmpty(String.valueOf(request.getSell_price()))) {
            ToastUtils.show(ModifyCarSourceActivity.this, "请输入销售价格");
            return;
        }
        if (TextUtils.isEmpty(String.valueOf(request.getBuy_price()))) {
            ToastUtils.show(ModifyCarSourceActivity.this, "请输入收车价格");
            return;
        }
        // Any new local photo forces the token and upload path; otherwise the request is sent with
        // only the remote URLs.
        if (newPhotoPaths.size() > 0) {
            //有新增照片，先请求七牛Token，然后上传到七牛
            requestUploadToken();
        } else {
            //无新增照片
            bigPic = buildBigPic(httpPhotoPaths, sortItems, bigPic);
            request.setBig_pic(bigPic);
            updateCarSource();//直接请求后台接口
        }
        // Shown on both branches. It is dismissed in the updateCarSource callbacks, or when the
        // token request, a photo's compression or an upload fails.
        announcingPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * 生成BigPic：按路径中最后一个"_"到"."之间的部分排序，再用逗号拼接
     *
     * @param allPhotos 所有照片，排序后按新顺序写回
     * @param sortItems 排序用的临时集合
     * @param bigPic    原先的BigPic
     * @return 拼接好的BigPic
     */
    private String buildBigPic(ArrayList<String> allPhotos, ArrayList<PhotoSortItem> sortItems, String bigPic) {
        // The sort key runs from the last "_" (inclusive) to the last "." (exclusive), e.g.
        // "p/5compression_1700.jpg" gives "_1700". Every URL must contain an underscore before its
        // last dot, or substring throws.
        sortItems.clear();
        // An empty list returns "" and leaves the caller's list empty, which also keeps the
        // joining code below from reaching a null buffer.
        if (allPhotos.size() == 0) {
            bigPic = "";
            return bigPic;
        }
        for (String url : allPhotos) {
            StringBuffer sb = new StringBuffer(url);
            int index = sb.lastIndexOf(".");
            int starIndex = sb.lastIndexOf("_");
            String sortKey = sb.substring(starIndex, index);
            sortItems.add(new PhotoSortItem(url, sortKey));
        }
        // Keys are compared as strings, so the order is lexicographic: "_10" sorts before "_9".
        // Collections.sort is stable, so equal keys keep their input order.
        Collections.sort(sortItems, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareKeys((PhotoSortItem) o1, (PhotoSortItem) o2);
            }

            public int compareKeys(PhotoSortItem p1, PhotoSortItem p2) {
                return p1.sortKey.compareTo(p2.sortKey);
            }
        });
        // The sorted order is written back into the caller's list, so allPhotoPaths or
        // httpPhotoPaths leaves here reordered.
        allPhotos.clear();
        for (PhotoSortItem sortItem : sortItems) {
            allPhotos.add(sortItem.url);
        }
        StringBuffer sb = null;
        for (String s : allPhotos) {
            if (sb == null) {
                sb = new StringBuffer();
                sb.append(s);
                sb.append(",");
            } else {
                sb.append(s);
                sb.append(",");
            }
        }
        // Every URL was followed by a comma, so the last one is dropped: ["a","b"] builds "a,b,"
        // and returns "a,b".
        bigPic = sb.substring(0, sb.length() - 1);
        return bigPic;
    }

    /**
     * 请求七牛云token
     */
    private void requestUploadToken() {
        // The token request body is the JSON {"type":2}, created with no media type, and the whole
        // response body is taken as the token text.
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        RequestBody requestBody = RequestBody.create(null, new com.google.gson.Gson().toJson(map));
        ApiClient.getApiService().getQiniuImageToken(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    // Retrofit gives a null body for unsuccessful responses; the progress popup is
                    // dismissed so the user is not left waiting.
                    if (body == null) {
                        announcingPopup.dismiss();
                        ToastUtils.showNetworkError(ModifyCarSourceActivity.this);
                        return;
                    }
                    // string() reads and closes the whole body and can throw IOException, which
                    // the catch below reports as a network error.
                    String token = body.string();
                    //获取到token后上传新增的照片
                    uploadPhotos(token);
                } catch (IOException e) {
                    e.printStackTrace();
                    announcingPopup.dismiss();
                    ToastUtils.showNetworkError(ModifyCarSourceActivity.this);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                announcingPopup.dismiss();
                ToastUtils.showNetworkError(ModifyCarSourceActivity.this);
            }
        });
    }

    /**
     * 预览照片
     */
    private void previewPhotos() {
        // The same list is used for preview and preselection, with the maximum set to its current
        // size, so the user can deselect photos but not add any; the result comes back with
        // request code 6.
        startActivityForResult(new CustomizePickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(allPhotoPaths)
                .selectedPhotos(allPhotoPaths)
                .maxChooseCount(allPhotoPaths.size())
                .currentPosition(0)
                .isFromTakePhoto(false)
                .build(), 6);
    }

    /**
     * 上传照片
     *
     * @param uploadToken 七牛云token
     */
    private void uploadPhotos(String uploadToken) {
        // The counter and uploadedUrls are reset for each batch, so a retry after a failed batch
        // starts counting from zero.
        uploadedCount = 0;
        // All whitespace, including newlines, is removed from the token text before it is used.
        String token = uploadToken.replaceAll("\\s", "").replace("\n", "");
        // Files above the 1 MiB threshold are uploaded in 512 KiB chunks; the host and the HTTPS
        // switch come from app resources.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时，单位秒
                .zone(new FixedZone(new String[]{getString(R.string.qiniu_upload_host)})).useHttps(getResources().getBoolean(R.bool.qiniu_use_https))     // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时，单位秒
                .build();
        UploadManager uploadManager = new UploadManager(config);
        uploadedUrls.clear();
        //--第1步--对本地照片进行压缩，然后重新存入本地卡
        ArrayList<String> newPaths = new ArrayList<>();
        for (int i = 0; i < newPhotoPaths.size(); i++) {
            Bitmap bitmap = ImageUtils.decodeFile(new File(newPhotoPaths.get(i)));
            //进行裁剪
            Bitmap newBitmap = cropBitmap(bitmap);
            //压缩
            newBitmap = compressBitmap(newBitmap);
            // The file name is the cache dir plus the millis and the index appended as text, e.g.
            // millis 1700000000000 and i = 2 give "17000000000002compression.jpg".
            String storePath = StoragePaths.CACHE_DIR + System.currentTimeMillis() + i + "compression.jpg";
            // On the first failed save, the popup is dismissed and the method returns before any
            // upload starts; newPhotoPaths still holds the original paths, and the index in the
            // toast counts from zero.
            if (!ImageUtils.saveBitmap(newBitmap, storePath, Bitmap.CompressFormat.JPEG)) {
                announcingPopup.dismiss();
                ToastUtils.show(ModifyCarSourceActivity.this, "第" + i + "张图片压缩保存失败");
                return;
            }
            newPaths.add(storePath);
        }
        // newPhotoPaths now holds the compressed copies; its size does not change, which the
        // completion count in uploadHandler relies on.
        newPhotoPaths.clear();
        newPhotoPaths.addAll(newPaths);

        //--第2步--上传到七牛
        long stamp = System.currentTimeMillis();
        for (int i = 0; i < newPhotoPaths.size(); i++) {
            File file = new File(newPhotoPaths.get(i));
            StringBuffer sb = new StringBuffer(file.getName());
            int index = sb.lastIndexOf(".");
            // Inserts "_" plus the millis at loop start, plus the index, before the extension, so
            // "5compression.jpg" becomes "5compression_1234.jpg". buildBigPic later sorts on the
            // part after the last underscore of each URL.
            sb.insert(index, "_" + (stamp + i));
            // The key is the renamed file name, but buildBigPic later sorts the URL taken from the
            // response's data.url, not this key.
            uploadManager.put(file, sb.toString(), token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // Each success posts one message, so counting happens on the handler's
                            // thread. Uploads may finish in any order, so uploadedUrls is in
                            // completion order until buildBigPic sorts it.
                            if (info.isOK()) {
                                try {
                                    // A response missing data or url throws JSONException; that
                                    // upload is never counted, so the batch never reaches
                                    // updateCarSource.
                                    String bigUrlPre = res.getJSONObject("data").getString("url");
                                    uploadedUrls.add(bigUrlPre);
                                    Message message = Message.obtain();
                                    message.what = uploadDoneWhat;
                                    uploadHandler.sendMessage(message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    announcingPopup.dismiss();
                                    ToastUtils.show(ModifyCarSourceActivity.this, getResources().getString(R.string.saveError));
                                }
                            } else {
                                // A failed upload only dismisses the popup; the count cannot reach
                                // the total, so the request is not sent for this batch.
                                announcingPopup.dismiss();
                                ToastUtils.show(ModifyCarSourceActivity.this, getResources().getString(R.string.saveError));
                            }
                        }
                    }, null);
        }
    }

    //质量压缩
    public Bitmap compressBitmap(Bitmap bitmap) {
        //以JPEG质量90写入内存流（该流未被使用，返回的仍是原位图）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        return bitmap;
    }

    /**
     * 将位图裁剪为长宽比确定的形状
     *
     * @param srcBitmap 源位图
     * @return 裁剪过的位图
     */
    private Bitmap cropBitmap(Bitmap srcBitmap) {
        // The target is 1200 x 800 (3:2): smaller images are cut to 3:2 at their own size, and
        // larger ones are scaled and then cut to exactly 1200 x 800.
        Bitmap newBitmap;
        double w = srcBitmap.getWidth();
        double h = srcBitmap.getHeight();
        if (w == 1200 && h == 800) {
            newBitmap = srcBitmap;
        } else if (w < 1200 && h < 800) {
            // Example 1000 x 600, ratio 1.67: x = (1000 - 900) / 2 = 50 and the crop is 900 x 600.
            // Example 900 x 700: y = (700 - 600) / 2 = 50 and the crop is 900 x 600. A ratio of
            // exactly 1.5 gives y = 0 and keeps the whole image.
            if (w / h > 1.5) {//长宽比大于1.5，则按高度来裁
                int x = (int) ((w - h / 2 * 3) / 2);
                newBitmap = ImageUtils.clipBitmap(srcBitmap, x, 0, (int) (h / 2 * 3), (int) h);
            } else {
                int y = (int) ((h - w / 3 * 2) / 2);
                newBitmap = ImageUtils.clipBitmap(srcBitmap, 0, y, (int) w, (int) (w / 3) * 2);
            }
        } else if (w > 1200 && h < 800) {
            int x = (int) ((w - h / 2 * 3) / 2);
            newBitmap = ImageUtils.clipBitmap(srcBitmap, x, 0, (int) (h / 2 * 3), (int) h);
        } else if (w < 1200 && h > 800) {
            int y = (int) ((h - w / 3 * 2) / 2);
            newBitmap = ImageUtils.clipBitmap(srcBitmap, 0, y, (int) w, (int) (w / 3 * 2));
        } else {//其余情况(如长>1200,高>800)，先缩放再裁剪
            if (w / h > 1.5) {
                newBitmap = scaleBitmap(srcBitmap, (int) (800 * w / h), 800);
                newBitmap = ImageUtils.clipBitmap(newBitmap, (newBitmap.getWidth() - 1200) / 2, 0, 1200, 800);
            } else {
                newBitmap = scaleBitmap(srcBitmap, 1200, (int) (1200 * h / w));
                newBitmap = ImageUtils.clipBitmap(newBitmap, 0, (newBitmap.getHeight() - 800) / 2, 1200, 800);
            }
        }
        return newBitmap;
    }


    /**
     * 缩放位图
     *
     * @param origin 源位图
     * @param newWidth 新位图宽
     * @param newHeight 新位图长
     * @return 缩放过的新位图bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        // Width and height are scaled by separate factors, so the result has exactly the requested
        // size and the requested aspect ratio; filtering is on for smoother resampling.
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * EasyPermissions calls this method again once request code 5 is granted. The same number 5 is
     * reused as the picker's activity request code, which onActivityResult checks.
     */
    @AfterPermissionGranted(5)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            // Only newPhotoPaths is preselected, and the cap of 20 counts only new photos; remote
            // photos are not part of the picker at all.
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(20)
                    .selectedPhotos(newPhotoPaths)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(photoPickerIntent, 5);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\nA: 访问设备上的照片\nB: 拍照", R.string.go_open, R.string.cancel, 5, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which runs the @AfterPermissionGranted method
        // when the grant matches.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 展示时间选择器
     */
    private void showDatePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Month 0 is January, so the earliest selectable day is January 1 of the year fifteen
        // years back.
        startDate.set(selectedDate.get(Calendar.YEAR) - 15, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The latest selectable day is yesterday; on the first of a month, day 0 is normalized by
        // the lenient Calendar to the last day of the previous month.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH) - 1);
        new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String onTime = DateUtil.formatDate(date);
                String yearExamine = DateUtil.formatDate(System.currentTimeMillis());
                //Date转毫秒
                long millTime = DateUtil.toMillis(date);
                // Milliseconds are divided by 1000 and truncated, giving the seconds form that
                // registerDate and the request expect.
                registerDate = millTime / 1000;
                mOnTimeTv.setText(onTime);
                mYearExamineTimeTv.setText(DateUtil.calcYearExamineTime(onTime, yearExamine));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//显示类型
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentTextSize(16)
                .setTitleSize(15)
                .setSubCalSize(15)
                .setTitleText("选择时间")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.white))
                .setTextColorCenter(getResources().getColor(R.color.green))
                .setTextColorOut(getResources().getColor(R.color.lgray_txt))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.white))
                .setTitleBgColor(getResources().getColor(R.color.green))
                .setBgColor(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.green))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel(" 年", " 月", " 日", " 时", " 分", " 秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build()
                .show();
    }

    /**
     * 根据下标删除照片(第一张：0 第2张：1 第3张：2 以此类推)
     *
     * @param i 照片下标
     */
    private void removePhoto(int i) {
        // The slot index follows the remote-then-new ordering. With 2 remote and 1 new photo, i =
        // 1 removes the second remote one. With 1 remote and 2 new, i = 1 gives newIndex 0 and
        // removes the first new one. An index past both lists removes nothing, but the views are
        // still refreshed.
        if (httpPhotoPaths.size() > i) {
            httpPhotoPaths.remove(i);
        } else {
            //新增照片排在网络照片之后
            int newIndex = i - httpPhotoPaths.size();
            if (newPhotoPaths.size() > newIndex) {
                newPhotoPaths.remove(newIndex);
            }
        }
        allPhotoPaths.clear();
        allPhotoPaths.addAll(httpPhotoPaths);
        allPhotoPaths.addAll(newPhotoPaths);
        if (allPhotoPaths.size() > 0) {
            if (allPhotoPaths.get(0).startsWith("http")) {
                Glide.with(this).load(allPhotoPaths.get(0)).into(mFirstPhotoImg);
            } else {
                Glide.with(this).load(new File(allPhotoPaths.get(0))).into(mFirstPhotoImg);
            }
            if (allPhotoPaths.size() > 1) {
                if (allPhotoPaths.get(0).startsWith("http")) {
                    Glide.with(this).load(allPhotoPaths.get(1)).into(mSecondPhotoImg);
                } else {
                    Glide.with(this).load(new File(allPhotoPaths.get(1))).into(mSecondPhotoImg);
                }
                // With exactly two photos, the second slot shows its delete icon. With more, it
                // hides the icon and shows the overlay that opens the preview.
                if (allPhotoPaths.size() == 2) {
                    mSecondDeletImg.setVisibility(View.VISIBLE);
                    mSecondPhotoTextRl.setVisibility(View.INVISIBLE);
                } else {
                    mSecondDeletImg.setVisibility(View.INVISIBLE);
                    mSecondPhotoRl.setVisibility(View.VISIBLE);
                    mSecondPhotoTextRl.setVisibility(View.VISIBLE);
                }
            } else {
                mSecondPhotoRl.setVisibility(View.INVISIBLE);
            }
        } else {
            mFirstPhotoRl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新照片显示
     *
     * @param photoPaths 要显示的照片路径
     */
    private void updatePhotoViews(ArrayList<String> photoPaths) {
        // The given list decides which slots show and what they load, but the delete-icon choice
        // reads allPhotoPaths; callers pass lists that match it at the time of the call.
        int size = photoPaths.size();
        if (size > 0) {
            mFirstPhotoRl.setVisibility(View.VISIBLE);
            // Glide loads the string directly, whether it is an http URL or a local file path.
            Glide.with(MyApplication.getContext()).load(photoPaths.get(0)).into(mFirstPhotoImg);
            if (size > 1) {
                mSecondPhotoRl.setVisibility(View.VISIBLE);
                Glide.with(this).load(photoPaths.get(1)).into(mSecondPhotoImg);
                if (allPhotoPaths.size() == 2) {
                    mSecondDeletImg.setVisibility(View.VISIBLE);
                    mSecondPhotoTextRl.setVisibility(View.INVISIBLE);
                } else {
                    mSecondDeletImg.setVisibility(View.INVISIBLE);
                    mSecondPhotoRl.setVisibility(View.VISIBLE);
                    mSecondPhotoTextRl.setVisibility(View.VISIBLE);
                }
            } else {
                mSecondPhotoRl.setVisibility(View.INVISIBLE);
            }
        } else {
            mSecondPhotoRl.setVisibility(View.INVISIBLE);
            mFirstPhotoRl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 请求车源更新
     */
    private void updateCarSource() {
        ApiClient.getApiService().editCarSource(request).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel> response) {
                // Posts RefreshEb(1) for any EventBus subscriber, then closes the screen 2.5
                // seconds later so the success toast can be read.
                EventBus.getDefault().post(new RefreshEb(1));
                announcingPopup.dismiss();
                ToastUtils.showLong(getApplicationContext(), "修改车源成功");
                mParentLl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2500);
            }

            @Override
            public void onFail(int erroCode, String msg) {
                announcingPopup.dismiss();
                // The server's message goes into the fail popup, which dismisses itself after 2
                // seconds; the form stays open so the user can retry.
                releaseFailTipTv.setText(msg);
                releaseFailPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                mParentLl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        releaseFailPopup.dismiss();
                    }
                }, 2000);
            }
        });
    }

    /**
     * A Handler built with no Looper argument binds to the thread creating the activity, the main
     * thread, so handleMessage runs there. Every upload completion is funneled through this one
     * queue before uploadedCount changes.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == uploadDoneWhat) {
                uploadedCount++;
                // The request is sent only when every compressed photo has reported success. The
                // final list is the remote URLs followed by the uploaded ones, which buildBigPic
                // then sorts and joins.
                if (uploadedCount == newPhotoPaths.size()) {
                    //照片都上传完毕后，拼接字符串
                    allPhotoPaths.clear();
                    allPhotoPaths.addAll(httpPhotoPaths);
                    allPhotoPaths.addAll(uploadedUrls);
                    bigPic = buildBigPic(allPhotoPaths, sortItems, bigPic);
                    request.setBig_pic(bigPic);
                    updateCarSource();
                }
            }
        }
    };

    /**
     * Pairs each URL with its sort key so buildBigPic can sort on the key and rebuild the URL list
     * in that order.
     */
    private class PhotoSortItem {
        String url;//照片路径
        String sortKey;//用来排序的标准

        public PhotoSortItem(String url, String sortKey) {
            this.url = url;
            this.sortKey = sortKey;
        }
    }
}
