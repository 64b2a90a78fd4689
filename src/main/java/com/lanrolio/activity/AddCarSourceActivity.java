/*
 * Builds a listing for a car from a form and sends it to the API after uploading its photos to
 * Qiniu storage. Brand, city and colour come from other screens as EventBus events, and the click
 * handlers fill in the rest; all of them write into the one shared addCarRequest. Releasing the
 * listing runs a fixed chain: submit validates the fields, requestUploadToken fetches a token, and
 * uploadPhotos crops and re-saves every photo, then uploads each one under a key that ends in a
 * millisecond suffix. The uploadHandler counts the finished uploads and, once all are in, joins
 * the URLs into big_pic and calls publishCarSource. photoPaths is shared by the picker, the
 * preview, the delete buttons and the upload, and after an upload starts it holds the compressed
 * copies.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.PromoteFreeLogoHolder;
import com.lanrolio.model.AddCarSourceSucModel;
import com.lanrolio.model.CityModel;
import com.lanrolio.model.ColorModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.BrandEb;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.AddCarSourceRe;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.DateUtil;
import com.lanrolio.util.DecimalInputWatcher;
import com.lanrolio.util.ImageUtils;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.ScreenUtil;
import com.lanrolio.util.StoragePaths;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.popup.PopupBuilder;
import com.lanrolio.widget.SwitchButton;
import com.lanrolio.widget.XRadioGroup;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.BindSuperAdapterManager;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Holds the form state between user actions. The announce popup stays up from the moment the user
 * taps release until the network chain ends in success or an error.
 */
public class AddCarSourceActivity extends BaseActivity {

    @BindView(R.id.first_photo_img)
    ImageView mFirstPhotoImg;
    @BindView(R.id.first_photo_rl)
    RelativeLayout mFirstPhotoRl;
    @BindView(R.id.second_photo_img)
    ImageView mSecondPhotoImg;
    @BindView(R.id.second_photo_text_rl)
    RelativeLayout mSecondPhotoTextRl;
    @BindView(R.id.second_photo_rl)
    RelativeLayout mSecondPhotoRl;
    @BindView(R.id.second_delet_img)
    ImageView mSecondDeletImg;
    @BindView(R.id.vehicle_source_et)
    EditText mVehicleSourceEt;
    @BindView(R.id.car_location_tv)
    TextView mCarLocationTv;
    @BindView(R.id.car_color_tv)
    TextView mCarColorTv;
    @BindView(R.id.total_kilo_et)
    EditText mTotalKiloEt;
    @BindView(R.id.on_time_tv)
    TextView mOnTimeTv;
    @BindView(R.id.year_examine_time_tv)
    TextView mYearExamineTimeTv;
    @BindView(R.id.transfers_et)
    EditText mTransfersEt;
    @BindView(R.id.sell_price_et)
    EditText mSellPriceEt;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.select_brand_tv)
    TextView mSelectBrandTv;
    @BindView(R.id.parent_ll)
    LinearLayout mParentLl;
    @BindView(R.id.receive_price_et)
    EditText mReceivePriceEt;
    @BindView(R.id.maintenance_costs_et)
    EditText mMaintenanceCostsEt;
    @BindView(R.id.promotion_slogan_et)
    EditText mPromotionSloganEt;
    @BindView(R.id.car_label_xrg)
    XRadioGroup mCarLabelXrg;
    @BindView(R.id.help_price_et)
    EditText mHelpPriceEt;
    @BindView(R.id.help_price_ll)
    LinearLayout mHelpPriceLl;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.switchbutton)
    SwitchButton mSwitchbutton;

    /**
     * Uses PromoteFreeLogoHolder to show String items in a horizontal list, built over emptyList.
     */
    private BindSuperAdapter photoAdapter;
    /**
     * Local file paths of the chosen photos, in picker order. Only the first two appear in the
     * fixed image slots. Picker and preview results replace this list, the delete buttons remove
     * single entries, and uploadPhotos replaces it with the compressed copies.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Scratch list for sortAndJoin, which clears it at the start of every call.
     */
    private ArrayList<PhotoSortEntry> sortEntries = new ArrayList<>();
    private BindSuperAdapterManager adapterConfig;
    /**
     * Message code 111, which every successful upload callback sends to uploadHandler.
     */
    private final int uploadDoneWhat = 111;
    private LinearLayoutManager layoutManager;
    /**
     * Millisecond suffix in the first photo's upload key. Uploads can finish in any order, so this
     * is how the first photo's URL is found afterwards.
     */
    private String firstPhotoTag;
    /**
     * Returned URLs in the order the uploads complete. Cleared at the start of each uploadPhotos
     * call.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    private PopupBuilder tipPopup;
    private CacheStore cacheStore;
    private String cityName;
    /**
     * Mirrors the help-price switch. When it is false, submit sends a null help price instead of
     * the field's text.
     */
    private boolean helpPriceEnabled = true;
    private AddCarSourceRe addCarRequest;
    private List emptyList = new ArrayList();
    private PopupBuilder announcePopup;
    private PopupBuilder failPopup;
    private ImageView closeImg;
    private TextView failTipTv;
    private String brandName;
    private String joinedPicUrls;
    private int cityCode;
    /**
     * Timer state for hiding the tip popup automatically. The runnable sets the handler back to
     * null once it has run.
     */
    private Handler tipHandler;
    private Runnable hideTipRunnable;
    /**
     * Label chosen in the radio group, from 1 to 6. It stays 0 until a button is checked.
     */
    private int labelType;
    /**
     * Read from the "extra:flag" intent extra, defaulting to 0. A value of 1 makes a successful
     * publish post RefreshEb(6).
     */
    private int sourceFlag;
    /**
     * One Bundle reused for every screen this activity opens with extras, so keys put in earlier
     * calls stay in it.
     */
    private Bundle extras;


    @Override
    public int getLayoutId() {
        return R.layout.activity_addcar_source;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Sets up the title bar with a back arrow. The left_iv click case finishes the activity.
        new TitleBarBuilder(this).setTitle(R.string.addcar_source).setLeftImage(R.mipmap.ic_left_back).build();
        // Attaches a DecimalInputWatcher to the mileage field and to each of the three price
        // fields. Mileage uses the arguments 2, 2 and the prices use 4, 2.
        mTotalKiloEt.addTextChangedListener(new DecimalInputWatcher(mTotalKiloEt, 2, 2));
        mSellPriceEt.addTextChangedListener(new DecimalInputWatcher(mSellPriceEt, 4, 2));
        mHelpPriceEt.addTextChangedListener(new DecimalInputWatcher(mHelpPriceEt, 4, 2));
        mReceivePriceEt.addTextChangedListener(new DecimalInputWatcher(mReceivePriceEt, 4, 2));
    }

    @Override
    public void initListener() {

    }

    /**
     * Everything here depends on order. The EventBus subscription and addCarRequest must exist
     * before the brand, city and colour screens can post back, and the popups must be built before
     * any click tries to show them.
     */
    @Override
    public void onInitFinished() {
        Intent intent = getIntent();
        if (intent != null) {
            sourceFlag = intent.getIntExtra("extra:flag", 0);
        }
        extras = new Bundle();
        EventBus.getDefault().register(this);
        addCarRequest = new AddCarSourceRe();
        cacheStore = CacheStore.getInstance(this, "location");
        cityName = cacheStore.getString("cache:city");
        // Pre-fills the location from the city code cached under the "location" store. With no
        // cached code, cityCode stays 0, and submit rejects that value until a city is picked.
        if(!TextUtils.isEmpty(cacheStore.getString("cache:city_code"))) {
            cityCode = Integer.valueOf(cacheStore.getString("cache:city_code"));
            // Integer division drops the last two digits, so a cached code of 110105 becomes
            // 110100.
            cityCode = (cityCode/100)*100;
        }
        addCarRequest.setLocate_city(cityCode);
        mCarLocationTv.setText(cityName);
        // Maps each radio button to a label number. An id not listed leaves labelType as it was,
        // but setLabel still runs with that value.
        mCarLabelXrg.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup xRadioGroup, int radioButtonId) {
                switch (radioButtonId){
                    case R.id.one:
                        labelType = 1;
                        break;
                    case R.id.two:
                        labelType = 2;
                        break;
                    case R.id.three:
                        labelType = 3;
                        break;
                    case R.id.four:
                        labelType = 4;
                        break;
                    case R.id.five:
                        labelType = 5;
                        break;
                    case R.id.six:
                        labelType = 6;
                        break;
                }
                addCarRequest.setLabel(labelType);
            }
        });
        // Only toggles the help-price row and the flag. The field's text is read later, in submit.
        mSwitchbutton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                helpPriceEnabled = isChecked;
                if (helpPriceEnabled) {
                    mHelpPriceLl.setVisibility(View.VISIBLE);
                } else {
                    mHelpPriceLl.setVisibility(View.GONE);
                }
            }
        });
        initTipPopup();
        initAnnouncePopup();
        initFailPopup();
        initRecycler();
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBrandEB(BrandEb brandEb) {
        brandName = brandEb.getName();
        addCarRequest.setModel_id(brandEb.getId());
        mSelectBrandTv.setText(brandName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityModelEB(CityModel cityModel) {
        cityName = cityModel.getName();
        cityCode = cityModel.getId();
        addCarRequest.setLocate_city(cityCode);
        mCarLocationTv.setText(cityName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getColorModelEB(ColorModel colorModel) {
        mCarColorTv.setText(colorModel.getName());
        // Stored as value and name joined by a pipe, so value 3 with name Red gives "3|Red".
        addCarRequest.setColor(colorModel.getValue()+"|"+colorModel.getName());
    }

    @Override
    @OnClick({R.id.add_photo_img, R.id.first_delet_img, R.id.second_delet_img, R.id.second_photo_img,
            R.id.second_photo_text_rl, R.id.car_location_tv, R.id.car_color_tv, R.id.tip_tv, R.id.left_iv,
            R.id.release_tv, R.id.on_time_tv, R.id.select_brand_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_photo_img:
                choicePhotoWrapper();
                break;
            case R.id.first_delet_img:
                // The two delete icons always remove slot 0 or slot 1 of photoPaths. Later photos
                // then move up into the visible slots.
                removePhoto(0);
                break;
            case R.id.second_delet_img:
                removePhoto(1);
                break;
            case R.id.second_photo_img:
                // Opens the preview when the second image or its text overlay is tapped. The
                // result comes back as request code 6.
                openPhotoPreview();
                break;
            case R.id.second_photo_text_rl:
                openPhotoPreview();
                break;
            case R.id.car_location_tv:
                openActivity(SelectCityActivity.class);
                break;
            case R.id.car_color_tv:
                openActivity(SelectColorActivity.class);
                break;
            case R.id.tip_tv:
                // Cancels any pending hide first, so a timer from an earlier tap cannot close the
                // popup that is being shown again.
                if (tipHandler != null) {
                    tipHandler.removeCallbacks(hideTipRunnable);
                }
                tipPopup.showAtAnchorView(view, 1, 2, -50, 0);
                if (tipHandler == null) {
                    tipHandler = new Handler();
                }
                hideTipRunnable = new Runnable() {
                    @Override
                    public void run() {
                        tipPopup.dismiss();
                        tipHandler = null;
                    }
                };
                // Hides the tip 3.5 seconds after the latest tap.
                tipHandler.postDelayed(hideTipRunnable, 3500);
                break;
            case R.id.left_iv:
                // Hides the keyboard before finishing the activity.
                KeyboardUtil.hideKeyboard(view, MyApplication.getAppContext());
                finish();
                break;
            case R.id.release_tv:
                submit();
                break;
            case R.id.on_time_tv:
                KeyboardUtil.hideKeyboard(view, this);
                showTimePicker();
                break;
            case R.id.select_brand_tv:
                // A model id of 0 means no brand has been chosen yet. Once one is set, the current
                // id and name are sent through extras to the config screen.
                if(addCarRequest.getModel_id() == 0) {
                    openActivity(ChooseCarTypeActivity.class);
                }else{
                    extras.putInt("carTypeId",addCarRequest.getModel_id());
                    extras.putString("carType",brandName);
                    openActivity(CarConfigActivity.class,extras);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onInitFinished, so events stop reaching this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (resultCode == RESULT_OK && requestCode == 5) {
                loadPhotosFromIntent(data);
            } else if (requestCode == 6) {
                loadPhotosFromIntent(data);
            }
        }
    }

    private void initRecycler() {
        adapterConfig = new BindSuperAdapterManager();
        adapterConfig.bind(String.class, R.layout.item_promotefreelogo, PromoteFreeLogoHolder.class)
                .setPullRefreshEnabled(false).setLoadingMoreEnabled(false).setNeedAnimation(false);
        photoAdapter = new BindSuperAdapter(this, adapterConfig, emptyList);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(photoAdapter);
    }


    /**
     * Removes by list index, then redraws both slots from what is left. For example, with three
     * photos, deleting slot 0 leaves two: the second slot then shows its delete icon and hides the
     * text overlay. With three or more left, the overlay that opens the preview is shown instead.
     * The slots are only hidden here, never shown again, because they were already visible.
     */
    private void removePhoto(int index) {
        photoPaths.remove(index);
        if (photoPaths.size() > 0) {
            Glide.with(this).load(new File(photoPaths.get(0))).into(mFirstPhotoImg);
            if (photoPaths.size() > 1) {
                Glide.with(this).load(new File(photoPaths.get(1))).into(mSecondPhotoImg);
                if (photoPaths.size() == 2) {
                    mSecondDeletImg.setVisibility(View.VISIBLE);
                    mSecondPhotoTextRl.setVisibility(View.INVISIBLE);
                } else {
                    mSecondDeletImg.setVisibility(View.INVISIBLE);
                    mSecondPhotoTextRl.setVisibility(View.VISIBLE);
                }
            } else {
                // When one photo is left, the second slot is hidden.
                mSecondPhotoRl.setVisibility(View.INVISIBLE);
            }
        } else {
            mFirstPhotoRl.setVisibility(View.INVISIBLE);
        }
    }

    private void openPhotoPreview() {
        // Sends photoPaths as both the preview list and the selection, and sets the maximum count
        // to the current size. This means the preview can only drop photos, not add new ones.
        startActivityForResult(new CustomizePickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(photoPaths)
                .selectedPhotos(photoPaths)
                .maxChooseCount(photoPaths.size())
                .currentPosition(0)
                .isFromTakePhoto(false)
                .build(), 6);
    }

    private void initTipPopup() {
        // Outside-touchable, so a tap outside can close it before the 3.5-second timer does.
        tipPopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_addcar_prompt)
                .setOutsideTouchable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .build();
    }

    private void initAnnouncePopup() {
        // Integer division gives two thirds of the screen width, so a 1080 px screen gives 720. It
        // cannot be closed from outside, and it dims the background to half alpha while an upload
        // or publish is running.
        announcePopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_announcing)
                .setWidth(ScreenUtil.getScreenWidth(this) / 3 * 2)
                .setOutsideTouchable(false)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();
    }

    private void initFailPopup() {
        // Gets the same width and dimming as the announce popup. The close icon dismisses it, and
        // onFail puts the server's error text into failTipTv.
        failPopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_releasefail)
                .setWidth(ScreenUtil.getScreenWidth(this) / 3 * 2)
                .setOutsideTouchable(true)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();
        closeImg = (ImageView) failPopup.findView(R.id.close_iv);
        failTipTv = (TextView) failPopup.findView(R.id.release_failtip_tv);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failPopup.dismiss();
            }
        });
    }

    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Allows dates from 1 January fifteen years before the current year up to the day before
        // today.
        startDate.set(selectedDate.get(Calendar.YEAR) - 15, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar is lenient, so on the first of a month the day minus one rolls back to the last
        // day of the previous month.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE) - 1);
        new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String timeStrShow = DateUtil.formatDate(date);//已选时间
                // Stores the registration date in seconds, not milliseconds. It also fills the
                // annual inspection text, computed from the chosen date and today.
                addCarRequest.setRegister_date(DateUtil.toMillis(date)/1000);
                mOnTimeTv.setText(timeStrShow);
                String timeStrNow = DateUtil.formatDate(System.currentTimeMillis());//当前时间
                mYearExamineTimeTv.setText(DateUtil.calcYearExamineTime(timeStrShow,timeStrNow));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确认")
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
                .setRangDate(startDate, endDate)
                .setLabel(" 年", " 月", " 日", " 时", " 分", " 秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build()
                .show();
    }

    private void submit() {
        // Copies every field into the request before validating anything. The checks then run in a
        // fixed order, and the first one that fails shows a toast and stops the release.
        // Transfers, source, maintenance cost, slogan and help price are never checked.
        addCarRequest.setMile_age(mTotalKiloEt.getText().toString().trim());
        addCarRequest.setTransfer_times(mTransfersEt.getText().toString().trim());
        addCarRequest.setSource(mVehicleSourceEt.getText().toString().trim());
        addCarRequest.setSell_price(mSellPriceEt.getText().toString().trim());
        addCarRequest.setBuy_price(mReceivePriceEt.getText().toString().trim());
        addCarRequest.setWhole_price(mMaintenanceCostsEt.getText().toString().trim());
        addCarRequest.setAdvertise(mPromotionSloganEt.getText().toString().trim());
        if (helpPriceEnabled) {
            addCarRequest.setHelp_price(mHelpPriceEt.getText().toString().trim());
        } else {
            addCarRequest.setHelp_price(null);
        }
        if (photoPaths.size() == 0) {
            ToastUtils.show(this, "请选择车辆照片");
            return;
        }
        if (addCarRequest.getModel_id() == 0) {
            ToastUtils.show(this, "请选择品牌车型");
            return;
        }
        if (TextUtils.isEmpty(addCarRequest.getMile_age())) {
            ToastUtils.show(this, "请输入总公里数");
            return;
        }
        // 0 is the default when no city came from the cache or from an event.
        if (addCarRequest.getLocate_city() <1) {
            ToastUtils.show(this, "请选择车辆位置");
            return;
        }
        if (TextUtils.isEmpty(addCarRequest.getColor())) {
            ToastUtils.show(this, "请选择车辆颜色");
            return;
        }
        // The date stays 0 until a date is picked, so any value below 1 counts as unset.
        if (addCarRequest.getRegister_date() <1) {
            ToastUtils.show(this, "请选择上牌时间");
            return;
        }
        if (TextUtils.isEmpty(addCarRequest.getSell_price())) {
            ToastUtils.show(this, "请输入销售价格");
            return;
        }
        if (TextUtils.isEmpty(addCarRequest.getBuy_price())) {
            ToastUtils.show(this, "请输入收车价格");
            return;
        }

        // The announce popup cannot be closed by touching outside; publishCarSource's callbacks
        // dismiss it, as does a failed token request or upload.
        requestUploadToken();
        // The token request is asynchronous, so this popup is already showing when any of its
        // callbacks dismisses it.
        announcePopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
    }

    @AfterPermissionGranted(5)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "LanroLio");
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(10)
                    .selectedPhotos(photoPaths)
                    .pauseOnScroll(false)
                    .build(), 5);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\nA: 访问设备上的照片\nB: 拍照",
                    R.string.go_open, R.string.cancel, 5, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the results to EasyPermissions, which is what lets @AfterPermissionGranted
        // re-run choicePhotoWrapper.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void loadPhotosFromIntent(Intent data) {
        // Replaces the whole list with the selection returned by the picker or preview.
        photoPaths.clear();
        ArrayList<String> fullPaths = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
        photoPaths.addAll(fullPaths);
        int photoSize = photoPaths.size();
        if (photoSize > 0) {
            // Unlike removePhoto, this path makes the slots visible again, because a new selection
            // can bring photos back after every one was deleted.
            mFirstPhotoRl.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(photoPaths.get(0))).into(mFirstPhotoImg);
            if (photoSize > 1) {
                mSecondPhotoRl.setVisibility(View.VISIBLE);
                Glide.with(this).load(new File(photoPaths.get(1))).into(mSecondPhotoImg);
                if (photoPaths.size() == 2) {
                    mSecondDeletImg.setVisibility(View.VISIBLE);
                    mSecondPhotoTextRl.setVisibility(View.INVISIBLE);
                } else {
                    // With three or more photos, the second slot shows the text overlay that opens
                    // the preview instead of a delete icon.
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
     * Sorts paths in place by the key between each path's last "_" and its last ".", then returns
     * them joined with commas. Every path must contain "_" before its final "."; otherwise
     * lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException. For example,
     * "x_1001.jpg" gets the key "_1001". An empty list returns "".
     */
    private String sortAndJoin(ArrayList<String> paths, ArrayList<PhotoSortEntry> entryList, String joinedPicUrls) {
        entryList.clear();
        if (paths.size() == 0) {
            return "";
        }
        for (String path : paths) {
            StringBuffer sb = new StringBuffer(path);
            int dotIndex = sb.lastIndexOf(".");
            String key = sb.substring(sb.lastIndexOf("_"), dotIndex);
            entryList.add(new PhotoSortEntry(path, key));
        }
        // Compares the keys as strings. Keys of equal length, such as millisecond stamps,
        // therefore sort in numeric order, and Collections.sort keeps equal keys in their existing
        // order.
        Collections.sort(entryList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareEntryKeys((PhotoSortEntry) o1, (PhotoSortEntry) o2);
            }

            public int compareEntryKeys(PhotoSortEntry entry1, PhotoSortEntry entry2) {
                return entry1.sortKey.compareTo(entry2.sortKey);
            }
        });
        paths.clear();
        for (PhotoSortEntry entry : entryList) {
            paths.add(entry.path);
        }

        StringBuffer sb = new StringBuffer();
        for (String path : paths) {
            sb.append(path);
            sb.append(",");
        }
        // Drops the trailing comma, so the URLs u1 and u2 become "u1,u2".
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * 处理七牛上传请求结果
     */
    Handler uploadHandler = new Handler() {
        // Each message stands for one successful upload. Publishing happens only when the count
        // equals the size of photoPaths, which by then is the list of compressed copies. A failed
        // upload sends no message, so that round never reaches publishCarSource.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case uploadDoneWhat:
                    uploadedCount++;
                    if (uploadedCount == photoPaths.size()) {
                        // Moves the URL that contains the first photo's key suffix to the front
                        // before the list is sorted and joined.
                        if (uploadedUrls.size() > 1) {
                            String firstPhotoUrl = "";
                            for (int i = 0; i < uploadedUrls.size(); i++) {
                                if (uploadedUrls.get(i).indexOf(firstPhotoTag) != -1) {
                                    firstPhotoUrl = uploadedUrls.remove(i);
                                    break;
                                }
                            }
                            uploadedUrls.add(0, firstPhotoUrl);
                        }

                        joinedPicUrls = sortAndJoin(uploadedUrls, sortEntries, joinedPicUrls);
                        // The joined URL string becomes big_pic, and then the listing is posted.
                        addCarRequest.setBig_pic(joinedPicUrls);
                        publishCarSource();
                    }
                    break;
            }
        }
    };
    /**
     * Reset at the start of every uploadPhotos call, so each release counts from zero.
     */
    private int uploadedCount;

    private void uploadPhotos(String token) {
        uploadedCount = 0;
        // The token is the raw response body with all whitespace removed.
        token = token.replaceAll("\\s", "").replace("\n", "");
        // Uploads use 512 KiB chunks once a file is over 1 MiB, with a 10-second connect timeout
        // and a 60-second response timeout. The upload host and the HTTPS choice come from
        // resources.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)        // 启用分片上传阀值
                .connectTimeout(10)            // 链接超时
                .zone(new FixedZone(new String[]{getString(R.string.qiniu_upload_host)})).useHttps(getResources().getBoolean(R.bool.qiniu_use_https))                // 是否使用https上传域名
                .responseTimeout(60)        // 服务器响应超时
                .build();

        UploadManager uploadManager = new UploadManager(config);
        uploadedUrls.clear();

        // All photos are cropped and saved before any upload starts. If one save fails, the popup
        // is dismissed and the method returns without uploading anything.
        ArrayList<String> compressedPhotoPaths = new ArrayList<>();
        for (int i = 0; i < photoPaths.size(); i++) {
            Bitmap bitmap = ImageUtils.decodeFile(new File(photoPaths.get(i)));
            bitmap = cropToStandard(bitmap);
            bitmap = compressBitmap(bitmap);
            // Appends the time and the index directly, so time 1234 with index 5 gives
            // "12345compression.jpg" in the cache directory.
            String savePath = StoragePaths.cacheDir + System.currentTimeMillis() + i + "compression.jpg";
            if (ImageUtils.saveBitmap(bitmap, savePath, Bitmap.CompressFormat.JPEG)) {
                compressedPhotoPaths.add(savePath);
            } else {
                announcePopup.dismiss();
                ToastUtils.show(this, "第" + i + "张图片压缩保存失败");
                return;
            }
        }
        // From here on, photoPaths holds the compressed copies, and a second release would
        // compress those copies again.
        photoPaths.clear();
        photoPaths.addAll(compressedPhotoPaths);

        // Every key takes one base time plus its index, so the keys are distinct and increase in
        // photo order. The first photo's key therefore has the smallest suffix.
        long stamp = System.currentTimeMillis();
        for (int i = 0; i < photoPaths.size(); i++) {
            File file = new File(photoPaths.get(i));
            StringBuffer sb = new StringBuffer(file.getName());
            int dotIndex = sb.lastIndexOf(".");
            long time = stamp + i;
            // Puts "_<millis>" (the loop's start plus the index) before the extension, e.g.
            // "5compression.jpg" becomes "5compression_1234.jpg"; sortAndJoin later sorts on this
            // suffix.
            sb.insert(dotIndex, "_" + time);
            if (i == 0) {
                firstPhotoTag = "" + time;
                Logger.d(firstPhotoTag, new Object[0]);
            }

            // The key is the compressed file's name with the suffix added. On success the URL
            // comes from data.url in the JSON response, and a missing field goes to the
            // JSONException branch.
            uploadManager.put(file, sb.toString(), token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                try {
                                    JSONObject data = response.getJSONObject("data");
                                    String url = data.getString("url");
                                    Logger.d(url, new Object[0]);
                                    uploadedUrls.add(url);

                                    Message msg = Message.obtain();
                                    msg.what = uploadDoneWhat;
                                    uploadHandler.sendMessage(msg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    announcePopup.dismiss();
                                    ToastUtils.show(AddCarSourceActivity.this, getResources().getString(R.string.saveError));
                                }
                            } else {
                                // On a failed upload the popup is dismissed and an error is shown.
                                // No message is sent to uploadHandler.
                                announcePopup.dismiss();
                                ToastUtils.show(AddCarSourceActivity.this, getResources().getString(R.string.saveError));
                            }
                        }
                    }, null);
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 90 into a local byte stream, then returns the same
     * bitmap object it was given.
     */
    public Bitmap compressBitmap(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, baos);// 质量压缩，把压缩后的数据存放到baos中
        return image;
    }

    /**
     * Crops the image to a 3:2 shape. Images of exactly 1200x800 are returned unchanged. When both
     * sides are smaller, it crops around the centre without scaling: 900x500 becomes 750x500 at
     * x=75, and 600x500 becomes 600x400 at y=50. A wide but short image is cropped in width, so
     * 1500x600 becomes 900x600 at x=300. A narrow but tall image is cropped in height, so 900x1000
     * becomes 900x600 at y=200.
     */
    private Bitmap cropToStandard(Bitmap bitmap) {

        double width = bitmap.getWidth();
        double height = bitmap.getHeight();
        Bitmap scaled;
        int x, y, w, h;
        double cropLength;

        //宽为1200,高为800直接返回
        if (width == 1200 && height == 800) {
            return bitmap;
        } else if (width < 1200 && height < 800) {//宽度小于1200,高度也小于800
            if ((width / height) > (3d / 2d)) {//大于3:2 截取宽度对于比例的宽
                cropLength = height / 2d * 3d;
                w = (int) cropLength;
                x = (int) ((width - cropLength) / 2d);
                y = 0;
                h = (int) height;
            } else {//截取高度
                cropLength = width / 3d;
                w = (int) width;
                // The cast happens before the doubling, so a width of 601 gives a cropLength of
                // 200.33, which becomes 200, and h=400.
                h = (int) cropLength * 2;
                x = 0;
                y = (int) ((height - cropLength * 2d) / 2d);
            }
        } else if (width > 1200 && height < 800) {//宽度大于1200,高度小于800直接按比例截取宽度对于高度的3:2
            cropLength = height / 2d * 3d;
            w = (int) cropLength;
            x = (int) ((width - cropLength) / 2d);
            y = 0;
            h = (int) height;
        } else if (width < 1200 && height > 800) {//宽度小于1200,高度大于800直接按比例截取高度对于宽度的3:2
            cropLength = width / 3d * 2d;
            w = (int) width;
            h = (int) cropLength;
            x = 0;
            y = (int) ((height - cropLength) / 2d);
        } else {//大于1200,且高度大于800
            // This branch also catches sizes where a side equals 1200 or 800. The image is scaled
            // so one side fits and then cut to exactly 1200x800. For example, 2000x1000 is scaled
            // to 1600x800 and cropped at x=200, 1600x1600 is scaled to 1200x1200 and cropped at
            // y=200, and 1200x600 is scaled up to 1600x800.
            if ((width / height) > (3d / 2d)) {//宽度与高度比例大于3:2,高度拉伸处理
                scaled = scaleBitmap(bitmap, (int) ((800 * width) / height), 800);
                x = (scaled.getWidth() - 1200) / 2;
                y = 0;
                w = 1200;
                h = 800;
            } else {//宽度与高度比例小于等于3:2,宽度拉伸处理
                scaled = scaleBitmap(bitmap, 1200, (int) ((1200 * height) / width));
                x = 0;
                y = (scaled.getHeight() - 800) / 2;
                w = 1200;
                h = 800;
            }
            return ImageUtils.clipBitmap(scaled, x, y, w, h);
        }
        //截取
        return ImageUtils.clipBitmap(bitmap, x, y, w, h);
    }


    /**
     * 按长宽缩放
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {

        // 获取图片的宽高
        int width = bitmap.getWidth();

        int height = bitmap.getHeight();

        // 计算压缩的比率
        float scaleWidth = ((float) newWidth) / width;

        // Width and height get separate factors, so the aspect ratio can change. In the crop
        // callers they match: 2000x1000 to 1600x800 is 0.8 on both axes.
        float scaleHeight = ((float) newHeight) / height;

        // 获取想要缩放的matrix

        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);

        // 获取新的bitmap
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    /**
     * 上传图片前，先向服务器请求七牛token
     */
    private void requestUploadToken() {

        // Sends {"type":2} as a JSON body with no media type.
        Map<String, Object> param = new HashMap<>();
        param.put("type", 2);
        RequestBody requestBody = RequestBody.create(null, new com.google.gson.Gson().toJson(param));

        ApiClient.getApiService().getQiniuImageToken(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body is reported as a network error and ends the release. Otherwise
                    // the whole body text is passed to uploadPhotos as the token.
                    if (response.body() == null) {
                        announcePopup.dismiss();
                        ToastUtils.showNetworkError(AddCarSourceActivity.this);
                        return;
                    }
                    String returnJson = response.body().string();
                    uploadPhotos(returnJson);
                } catch (IOException e) {
                    e.printStackTrace();
                    announcePopup.dismiss();
                    ToastUtils.showNetworkError(AddCarSourceActivity.this);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // A transport failure dismisses the popup, so the user can release again.
                announcePopup.dismiss();
                ToastUtils.showNetworkError(AddCarSourceActivity.this);
            }
        });
    }

    private void publishCarSource() {
        // Runs only after every photo URL is in big_pic. The result decides whether the activity
        // moves on to the promotion screen or shows the failure popup.
        ApiClient.getApiService().addCarSource(addCarRequest)
                .enqueue(new ResultCallback<BaseCallModel<AddCarSourceSucModel>>() {
                    @Override
                    public void onSuc(String code, Response<BaseCallModel<AddCarSourceSucModel>> response) {
                        if (response != null) {
                            // On success, the returned model is put in extras and the promotion
                            // screen opens. This activity then finishes, so going back does not
                            // return to the filled form.
                            AddCarSourceSucModel sucModel = response.body().data;
                            announcePopup.dismiss();
                            // The refresh event is posted only when the screen was opened with
                            // flag 1.
                            if(sourceFlag == 1){
                                EventBus.getDefault().post(new RefreshEb(6));
                            }
                            extras.putSerializable("extra:bean",sucModel);
                            openActivity(PromoteCarSourceActivity.class,extras);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int errno, String error) {
                        announcePopup.dismiss();
                        // Shows the server's error text and closes the popup automatically after 2
                        // seconds. A runnable posted on the parent layout does the closing.
                        failTipTv.setText(error);
                        failPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                        mParentLl.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                failPopup.dismiss();
                            }
                        }, 2000);
                    }
                });
    }

    /**
     * Pairs a path or URL with the key that sortAndJoin sorts it by.
     */
    private class PhotoSortEntry {
        String path;
        String sortKey;

        public PhotoSortEntry(String path, String sortKey) {
            this.path = path;
            this.sortKey = sortKey;
        }
    }
}
