/*
 * Builds a contract record from a form, optionally uploads up to nine chosen photos to Qiniu cloud
 * storage, and then posts the record to the server. The car and customer ids come either from the
 * launching intent or from EventBus events sent back by picker screens. The price and three dates
 * come from the form and the date pickers, and all of these values gather in the shared
 * contractDetail. On release, checkBeforeRelease and submitContract validate the form, then either
 * save at once or fetch an upload token and upload every photo. A main-thread Handler counts
 * successful uploads and, once all are in, joins their URLs in selection order before saveContract
 * sends the record, while popups report progress, success and failure.
 */
package com.lanrolio.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.activity.CustomizePickerPreviewActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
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
import com.lanrolio.model.ContractInfoDetailModel;
import com.lanrolio.model.MyCarSourceDetailModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.ContractInfoEb;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.DateUtil;
import com.lanrolio.util.DecimalInputWatcher;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.ScreenUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.popup.PopupBuilder;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers with EventBus in initData so that picker screens can send their choice back, and
 * unregisters in onDestroy so that events stop reaching a finished screen.
 */
public class AddContractInfoActivity extends BaseActivity {

    @BindView(R.id.brand_models_tv)
    TextView mBrandModelsTv;
    @BindView(R.id.second_delet_img)
    ImageView mSecondDeletImg;
    @BindView(R.id.second_photo_text_rl)
    RelativeLayout mSecondPhotoTextRl;
    @BindView(R.id.first_photo_rl)
    RelativeLayout mFirstPhotoRl;
    @BindView(R.id.first_photo_img)
    ImageView mFirstPhotoImg;
    @BindView(R.id.second_photo_rl)
    RelativeLayout mSecondPhotoRl;
    @BindView(R.id.second_photo_img)
    ImageView mSecondPhotoImg;
    @BindView(R.id.contract_time_tv)
    TextView mContractTimeTv;
    @BindView(R.id.customer_name_tv)
    TextView mCustomerNameTv;
    @BindView(R.id.commercial_insurance_expires_tv)
    TextView mCommercialInsuranceExpiresTv;
    @BindView(R.id.phone_num_tv)
    TextView mPhoneNumTv;
    @BindView(R.id.mandatory_insurance_expires_tv)
    TextView mMandatoryInsuranceExpiresTv;
    @BindView(R.id.year_examine_time_tv)
    TextView mYearExamineTimeTv;
    @BindView(R.id.contract_price_et)
    EditText mContractPriceEt;
    @BindView(R.id.phone_num_ll)
    LinearLayout mPhoneNumLl;
    @BindView(R.id.phone_num_ve)
    View mPhoneNumVe;
    @BindView(R.id.parent_ll)
    LinearLayout mParentLl;


    /**
     * Car passed in by the caller. It is read only when tag is 1, and then it must not be null,
     * because its title and id are used at once.
     */
    private MyCarSourceDetailModel carSourceBean;
    /**
     * Request body for addContractInfo, filled step by step: ids from the intent or from events,
     * dates in seconds from the pickers, and price and pics just before sending. An id at 0 or
     * below and a date at 0 both count as not chosen.
     */
    private ContractInfoDetailModel contractDetail;
    private int tag;    //1:已传入车源，品牌车型不可再选


    /**
     * Shared by both picker launches, each of which puts extra:flag 1 into it before calling
     * openActivity.
     */
    private Bundle bundle;

    /**
     * Local file paths of the current selection, in picking order. The first two are shown as
     * thumbnails, and the list size decides when every upload has reported back.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Reset to 0 at the start of each upload round and raised only inside the Handler, so it
     * changes only on the main thread.
     */
    private int uploadedCount;      //已上传至七牛的图片数量
    /**
     * Filled by upload callbacks in the order they complete, then rewritten in selection order by
     * joinPicUrls.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();         //已上传至七牛云的照片url
    private final int uploadDoneWhat = 111;         //图片已上传到七牛云后的Handler消息
    /**
     * Scratch list that joinPicUrls clears and refills on each call.
     */
    private ArrayList<PhotoItem> photoItems = new ArrayList<>();    //按文件名中的时间戳对照片进行排序用



    private PopupBuilder releaseFailPopup;       //发布失败提示
    private ImageView closeImg;
    private TextView releaseFailTv;
    /**
     * Receives the server message each time saving fails.
     */
    private TextView releaseFailTipTv;

    /**
     * Shown for the whole save. Its image and tip are set to the saving state once in
     * initAnnouncingPopup and switched to the success state by saveContract.
     */
    private PopupBuilder announcingPopup;
    private ImageView announcingIv;
    private TextView announcingTipTv;

    /**
     * Asks whether to save while some optional fields are still empty.
     */
    private PopupBuilder completeInfoPopup;

    /**
     * Comma-joined photo URLs from the last finished upload round.
     */
    private String pics;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contractinfo;
    }

    @Override
    public void initView() {
        TitleBarBuilder builder = new TitleBarBuilder(this);
        builder.setTitle(R.string.add_data).setLeftImage(R.mipmap.ic_left_back).build();

        mContractPriceEt.addTextChangedListener(new DecimalInputWatcher(mContractPriceEt, 4, 2));
    }

    @Override
    public void initData() {
        // Created before any click can run, since onClick writes into bundle.
        bundle = new Bundle();
        // A fresh model for each screen, so every id and date keeps its default until it is set.
        contractDetail = new ContractInfoDetailModel();
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which keeps the brand and model field selectable.
            tag = intent.getIntExtra("extra:tag", 0);
            // getSerializableExtra returns null when the extra is absent.
            carSourceBean = (MyCarSourceDetailModel) intent.getSerializableExtra("extra:bean");

        }
        // With a car already chosen, the arrow drawable is removed and clicks are turned off so
        // the car cannot be swapped. The id goes straight into contractDetail so that validation
        // passes.
        if (tag == 1) {
            mBrandModelsTv.setCompoundDrawables(null,null,null,null);
            mBrandModelsTv.setClickable(false);
            mBrandModelsTv.setText(carSourceBean.getTitle());
            contractDetail.setCar_id(carSourceBean.getId());
        }


        // All three popups are built once here and reused for every save attempt.
        initCompleteInfoPopup();
        initAnnouncingPopup();
        initReleaseFailPopup();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Each bound id leads to one action. The date fields hide the keyboard first so it does not
     * cover the picker, and both the second thumbnail and its overlay open the same preview.
     */
    @OnClick({R.id.release_tv, R.id.left_iv, R.id.brand_models_tv, R.id.second_photo_img, R.id.second_photo_text_rl, R.id.second_delet_img, R.id.add_photo_img, R.id.first_delet_img, R.id.contract_time_tv, R.id.customer_name_tv, R.id.commercial_insurance_expires_tv, R.id.mandatory_insurance_expires_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.release_tv:
                checkBeforeRelease();
                break;
            case R.id.left_iv:
                KeyboardUtil.hideKeyboard(mParentLl, MyApplication.getAppContext());
                finish();
                break;
            case R.id.brand_models_tv:
                // The chosen car does not come back as an activity result; it arrives as an
                // EventBus event handled in getContractInfoEB.
                bundle.putInt("extra:flag", 1);
                openActivity(MyCarSourceActivity.class, bundle);
                break;
            case R.id.second_photo_img:
                openPhotoPreview();
                break;
            case R.id.second_photo_text_rl:
                openPhotoPreview();
                break;
            case R.id.second_delet_img:
                // Index 1 removes the second selected photo and index 0 removes the first.
                removePhoto(1);
                break;
            case R.id.add_photo_img:
                choicePhotoWrapper();
                break;
            case R.id.first_delet_img:
                removePhoto(0);
                break;
            case R.id.contract_time_tv:
                KeyboardUtil.hideKeyboard(mParentLl, MyApplication.getAppContext());
                showDatePicker(1, mContractTimeTv);
                break;
            case R.id.customer_name_tv:
                bundle.putInt("extra:flag", 1);
                openActivity(MyClientActivity.class, bundle);
                break;
            case R.id.commercial_insurance_expires_tv:
                KeyboardUtil.hideKeyboard(mParentLl, MyApplication.getAppContext());
                showDatePicker(3, mCommercialInsuranceExpiresTv);
                break;
            case R.id.mandatory_insurance_expires_tv:
                KeyboardUtil.hideKeyboard(mParentLl, MyApplication.getAppContext());
                showDatePicker(2, mMandatoryInsuranceExpiresTv);
                break;
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 5 is the picker, and its result counts only when it returns RESULT_OK. Request 6
        // is the preview, and its result is used whatever its result code is.
        if (resultCode == RESULT_OK && requestCode == 5) {
            handlePickedPhotos(data);
        } else if (requestCode == 6) {
            handlePickedPhotos(data);
        }


    }


    /**
     * Runs on the main thread because it changes views. Flag 0 carries a customer: its id is
     * stored and the phone row is made visible with the customer's name and number. Flag 1 carries
     * a car: its id and title are stored, and its time is formatted by DateUtil.formatRegisterDate
     * into the annual inspection field. Any other flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getContractInfoEB(ContractInfoEb eb) {
        if (eb.getFlag() == 0) {
            contractDetail.setCustom_id(eb.getCustom_id());
            mPhoneNumLl.setVisibility(View.VISIBLE);
            mPhoneNumVe.setVisibility(View.VISIBLE);
            mCustomerNameTv.setText(eb.getName());
            mPhoneNumTv.setText(eb.getPhone());
        } else if (eb.getFlag() == 1) {
            contractDetail.setCar_id(eb.getCar_id());
            mBrandModelsTv.setText(eb.getTitle());
            long time = eb.getTime();
            mYearExamineTimeTv.setText(DateUtil.formatRegisterDate(time));
        }

    }

    /**
     * Both buttons dismiss the popup, but only keep_back_tv then submits anyway, leaving the empty
     * fields as they are.
     */
    private void initCompleteInfoPopup() {
        // Width is two thirds of the screen, with the division done before the multiplication. A
        // 1080 px screen gives 360 * 2 = 720, and a 1000 px screen gives 333 * 2 = 666; the other
        // two popups use the same formula.
        completeInfoPopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_completeinfo)
                .setWidth(ScreenUtil.getScreenWidth(this) / 3 * 2)
                .setOutsideTouchable(true)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();

        View continueEditTv = completeInfoPopup.findView(R.id.continue_edit_tv);
        View keepBackTv = completeInfoPopup.findView(R.id.keep_back_tv);

        continueEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeInfoPopup.dismiss();
            }
        });

        keepBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeInfoPopup.dismiss();
                submitContract();
            }
        });
    }

    private void initAnnouncingPopup() {
        // Unlike the other popups this one is not outside-touchable, so a tap outside does not
        // close it while saving runs.
        announcingPopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_announcing)
                .setWidth(ScreenUtil.getScreenWidth(this) / 3 * 2)
                .setOutsideTouchable(false)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();

        announcingIv = (ImageView) announcingPopup.findView(R.id.announcing_iv);
        announcingTipTv = (TextView) announcingPopup.findView(R.id.announcing_tip_tv);

        // Starts in the saving state; saveContract changes these views on success.
        announcingIv.setImageResource(R.mipmap.ic_keeping);
        announcingTipTv.setText("资料保存中");
    }

    private void initReleaseFailPopup() {
        releaseFailPopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_releasefail)
                .setWidth(ScreenUtil.getScreenWidth(this) / 3 * 2)
                .setOutsideTouchable(true)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();

        closeImg = (ImageView) releaseFailPopup.findView(R.id.close_iv);
        releaseFailTv = (TextView) releaseFailPopup.findView(R.id.release_fail_tv);
        releaseFailTipTv = (TextView) releaseFailPopup.findView(R.id.release_failtip_tv);

        // Only the title is fixed here; the detail line is set for each failure in saveContract.
        releaseFailTv.setText("资料保存失败");

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseFailPopup.dismiss();
            }
        });
    }

    /**
     * Replaces the whole selection with the result from the picker or the preview, then updates
     * the two thumbnail slots. With one photo only the first slot shows. With exactly two, the
     * second slot gets its delete button. With three or more, the second slot shows its overlay
     * text instead of the delete button, and the extra photos are reached through the preview.
     */
    private void handlePickedPhotos(Intent data) {
        Logger.d(selectedPhotos.size() + "", new Object[0]);

        // Clearing first means photos deselected in the picker or preview do not stay behind.
        selectedPhotos.clear();
        ArrayList<String> picList = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
        selectedPhotos.addAll(picList);
        int size = selectedPhotos.size();
        if (size > 0) {
            mFirstPhotoRl.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(new File(selectedPhotos.get(0)))
                    .into(mFirstPhotoImg);

            if (size > 1) {
                mSecondPhotoRl.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(new File(selectedPhotos.get(1)))
                        .into(mSecondPhotoImg);

                if (selectedPhotos.size() == 2) {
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
            // An empty result hides both slots.
            mSecondPhotoRl.setVisibility(View.INVISIBLE);
            mFirstPhotoRl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Previews the whole selection starting at the first photo. maxChooseCount equals the current
     * count, so the preview can drop photos but cannot add any. Its result comes back under
     * request code 6.
     */
    private void openPhotoPreview() {
        Intent photoPickerPreviewIntent = new CustomizePickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(selectedPhotos)
                .selectedPhotos(selectedPhotos)
                .maxChooseCount(selectedPhotos.size())
                .currentPosition(0)
                .isFromTakePhoto(false)
                .build();
        startActivityForResult(photoPickerPreviewIntent, 6);
    }

    /**
     * Removes a photo by position, then redraws from the shortened list, so removing index 0 moves
     * the old second photo into the first slot. The index must be below the list size, or
     * ArrayList.remove throws IndexOutOfBoundsException.
     */
    private void removePhoto(int index) {
        selectedPhotos.remove(index);
        int size = selectedPhotos.size();
        if (size > 0) {
            Glide.with(this)
                    .load(new File(selectedPhotos.get(0)))
                    .into(mFirstPhotoImg);

            // Example: with three photos, deleting index 0 leaves two, so the second slot switches
            // to showing its delete button and hides the overlay.
            if (size > 1) {
                Glide.with(this)
                        .load(new File(selectedPhotos.get(1)))
                        .into(mSecondPhotoImg);

                if (selectedPhotos.size() == 2) {
                    mSecondDeletImg.setVisibility(View.VISIBLE);
                    mSecondPhotoTextRl.setVisibility(View.INVISIBLE);
                } else {
                    mSecondDeletImg.setVisibility(View.INVISIBLE);
                    mSecondPhotoTextRl.setVisibility(View.VISIBLE);
                }
            } else {
                // Down to one photo, the second slot is hidden.
                mSecondPhotoRl.setVisibility(View.INVISIBLE);
            }

        } else {
            // With nothing left, the first slot is hidden too.
            mFirstPhotoRl.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * EasyPermissions calls this method again once permission request 5 is granted, so the picker
     * opens without a second tap.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(5)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(this, perms)) {
            // 选择照片
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            // Allows at most nine photos. The current selection is passed in so the picker starts
            // from it, and the result arrives as request 5 in onActivityResult.
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)                 // 保存图片的目录
                    .maxChooseCount(9)
                    .selectedPhotos(selectedPhotos)       // 当前已选中的图片路径集合
                    .pauseOnScroll(false)
                    .build();

            startActivityForResult(photoPickerIntent, 5);
        } else {
            // Request code 5 ties the grant back to the annotated method.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\nA: 访问设备上的照片\nB: 拍照", R.string.go_open, R.string.cancel, 5, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what lets it call the annotated method again
        // after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Opens a year-month-day picker set to today. type picks the contractDetail field: 1 for the
     * sign date, 2 for the compulsory insurance date, 3 for the commercial insurance date; any
     * other value only sets the text. Dates are stored in seconds through integer division, for
     * example 1,234,567 ms becomes 1,234 s.
     */
    private void showDatePicker(final int type, final TextView text) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so month 1 is February. The allowed range runs from
        // February 23 ten years back to March 28 ten years ahead.
        startDate.set(selectedDate.get(Calendar.YEAR) - 10, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 10, 2, 28);
        new TimePickerBuilder(AddContractInfoActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = DateUtil.formatDate(date);
                if (type == 1) {
                    contractDetail.setSign_date(DateUtil.toMillis(date) / 1000);
                } else if (type == 2) {
                    contractDetail.setCompulsory_date(DateUtil.toMillis(date) / 1000);
                } else if (type == 3) {
                    contractDetail.setCommercial_date(DateUtil.toMillis(date) / 1000);
                }

                text.setText(time);
            }
        })        //年月日时分秒 的显示与否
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

    /**
     * Two paths lead to submitContract. When car and customer are both set but the price is blank
     * or any of the three dates is still 0, the completeInfo popup asks first. When the car or the
     * customer is missing, submitContract is called directly and shows the toast naming what to
     * pick. Example: car 5, customer 8, price "12.5" and all three dates set submits at once,
     * while the same with a blank price shows the popup.
     */
    private void checkBeforeRelease() {
        if (contractDetail.getCar_id() > 0 && contractDetail.getCustom_id() > 0) {
            if (mContractPriceEt.getText().toString().trim().isEmpty() || contractDetail.getSign_date() == 0
                    || contractDetail.getCompulsory_date() == 0 || contractDetail.getCommercial_date() == 0) {
                completeInfoPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
            } else {
                submitContract();
            }
        } else {
            submitContract();
        }

    }

    /**
     * The price string is copied as typed, possibly empty. A missing car or customer returns
     * before the saving popup appears. Otherwise the save or the token request is started and the
     * popup is shown right after; the async calls report back only after this method returns, so
     * the popup is already up when they dismiss it.
     */
    private void submitContract() {
        contractDetail.setSell_price(mContractPriceEt.getText().toString());

        if (contractDetail.getCar_id() <= 0) {
            ToastUtils.show(getApplicationContext(), "请选择品牌车型");
            return;
        } else if (contractDetail.getCustom_id() <= 0) {
            ToastUtils.show(getApplicationContext(), "请选择或添加客户");
            return;
        } else if (selectedPhotos.size() == 0) {
            // With no photos, the record is saved with pics unset.
            saveContract();
        } else {
            requestUploadToken();
        }
        announcingPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Asks the server for a Qiniu upload token using a JSON body with type 2, and the raw response
     * text becomes the token. A null body, a read error or a failed call closes the saving popup
     * and shows a network error, so nothing is uploaded.
     */
    private void requestUploadToken() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);     //type 2 图片
        RequestBody body = RequestBody.create(null, new com.google.gson.Gson().toJson(map));
        ApiClient.getApiService().getQiniuImageToken(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        announcingPopup.dismiss();
                        ToastUtils.showNetworkError(AddContractInfoActivity.this);
                        return;
                    }
                    // string() reads the body once and closes it.
                    String json = responseBody.string();
                    uploadPhotos(json);
                } catch (IOException e) {
                    e.printStackTrace();
                    announcingPopup.dismiss();
                    ToastUtils.showNetworkError(AddContractInfoActivity.this);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                announcingPopup.dismiss();
                ToastUtils.showNetworkError(AddContractInfoActivity.this);
            }
        });
    }

    /**
     * Each selected file is uploaded under its own name with "_" and a millis stamp, kept above the
     * previous file's, inserted before the last dot, e.g. "IMG_1.jpg" becomes
     * "IMG_1_1700000000123.jpg". The timestamps follow selection order, which joinPicUrls later
     * sorts on.
     */
    private void uploadPhotos(String token) {
        // Resets the counter for this round, so the Handler compares only this round's successes
        // with the selection size.
        uploadedCount = 0;
        // All whitespace, including line breaks, is stripped so the token is sent as one unbroken
        // string.
        String getToken = token.replaceAll("\\s", "").replace("\n", "");

        // Uploads go to the single host in R.string.qiniu_upload_host, over https when
        // R.bool.qiniu_use_https is true. Both timeouts are given in seconds.
        Configuration config = new Configuration.Builder().
                chunkSize(512 * 1024)        //分片上传时，每块的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .zone(new FixedZone(new String[]{getString(R.string.qiniu_upload_host)})).useHttps(getResources().getBoolean(R.bool.qiniu_use_https))               // 是否使用 https 上传域名
                .responseTimeout(60)          // 服务器响应超时
                .build();

        // One manager serves every file of this round.
        UploadManager uploadManager = new UploadManager(config);

        // Cleared here rather than in the callbacks, so URLs from an earlier round are gone before
        // any new one is added.
        uploadedUrls.clear();
        long lastStamp = 0;
        for (String path : selectedPhotos) {
            File file = new File(path);
            StringBuffer s = new StringBuffer(file.getName());
            int index = s.lastIndexOf(".");
            // Example: two files started in the same millisecond 5000 get the stamps 5000 and
            // 5001.
            long stamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
            lastStamp = stamp;
            // The stamp lands just before the extension, which is where joinPicUrls later finds
            // it, between the last "_" and the last ".".
            s.insert(index, "_" + stamp);
            // Every put is started before any of them completes, so completions can arrive in any
            // order.
            uploadManager.put(file, s.toString(), getToken
                    , new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // Only a successful upload adds its URL and posts uploadDoneWhat. A
                            // failure closes the popup, shows a toast and posts nothing.
                            if (info.isOK()) {
                                try {
                                    // The server reply must hold data.url. Without it a
                                    // JSONException takes the failure path, and no message is
                                    // sent.
                                    JSONObject jsonObject = response.getJSONObject("data");
                                    String p = jsonObject.getString("url");
                                    uploadedUrls.add(p);
                                    // The message hands the counting to the Handler, which runs it
                                    // on the main thread.
                                    Message message = Message.obtain();
                                    message.what = uploadDoneWhat;
                                    handler.sendMessage(message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    announcingPopup.dismiss();
                                    ToastUtils.show(AddContractInfoActivity.this, getResources().getString(R.string.saveError));
                                }
                            } else {
                                announcingPopup.dismiss();
                                ToastUtils.show(AddContractInfoActivity.this, getResources().getString(R.string.saveError));
                            }
                        }
                    }, null);
        }
    }

    /**
     * Turns the uploaded URLs into one comma-separated string in selection order, and also
     * reorders uploadedUrls in place. An empty list gives "". Each URL's sort key runs from its
     * last "_" up to its last ".", so ".../IMG_1_5001.jpg" gives "_5001".
     */
    private String joinPicUrls(ArrayList<String> uploadedUrls, ArrayList<PhotoItem> tempList, String pics) {
        String re;
        tempList.clear();
        if (uploadedUrls.size() == 0) {
            re = "";
        } else {
            //筛选排序照片
            for (String picPath : uploadedUrls) {
                StringBuffer picName = new StringBuffer(picPath);
                //含时间标签
                int index = picName.lastIndexOf("_");
                int firstIndex = picName.lastIndexOf(".");
                // Every key starts with "_", so that prefix does not change the order.
                PhotoItem item = new PhotoItem(picPath, picName.substring(index, firstIndex));
                tempList.add(item);
            }
            // Uploads finish in any order, so URLs are sorted by that "_millis" key to return to
            // selection order. Comparing as strings works because the keys have the same number of
            // digits.
            Collections.sort(tempList, new Comparator() {
                @Override
                public int compare(Object t1, Object t2) {
                    PhotoItem p1 = (PhotoItem) t1;
                    PhotoItem p2 = (PhotoItem) t2;
                    return p1.sortKey.compareTo(p2.sortKey);
                }
            });

            uploadedUrls.clear();
            // Rebuilding the caller's list keeps it in the same order as the returned string.
            for (PhotoItem item : tempList) {
                uploadedUrls.add(item.path);
            }

            StringBuffer result = new StringBuffer();
            for (String url : uploadedUrls) {
                result.append(url).append(",");
            }
            int lastIndex = result.length();
            // Drops the trailing comma, so "a_1.jpg,b_2.jpg," becomes "a_1.jpg,b_2.jpg". The list
            // is not empty here, so at least one comma exists to cut.
            re = result.substring(0, lastIndex - 1);

        }
        return re;
    }

    /**
     * Pairs a URL with its stamp key for sorting.
     */
    private class PhotoItem {
        String path;
        String sortKey;

        public PhotoItem(String path, String sortKey) {
            this.path = path;
            this.sortKey = sortKey;
        }
    }

    /**
     * Created on the main thread along with the activity, so its messages run there one at a time
     * and the counter needs no locking. The URLs are joined and the record saved only when the
     * number of successes equals the selection size. A failed upload posts nothing, so the count
     * stops short and no save follows.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == uploadDoneWhat) {
                uploadedCount++;
                if (uploadedCount == selectedPhotos.size()) {
                    pics = joinPicUrls(uploadedUrls, photoItems, pics);

                    contractDetail.setPics(pics);
                    saveContract();
                }
            }
        }

    };

    /**
     * Posts contractDetail to the server. On success, a RefreshEb(1) event goes out and the saving
     * popup shows success, then after 2.5 s it closes and the screen finishes. On failure, the
     * saving popup closes and the failure popup shows the server message for 2 s, while the screen
     * stays open with every entry kept so release can be tapped again.
     */
    private void saveContract() {
        ApiClient.getApiService()
                .addContractInfo(contractDetail)
                .enqueue(new ResultCallback<BaseCallModel>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel> response) {

                        if (response != null) {
                            // Sent before finishing so that subscribed screens can reload their
                            // lists.
                            EventBus.getDefault().post(new RefreshEb(1));
                            announcingIv.setImageResource(R.mipmap.ic_paysuccess);
                            announcingTipTv.setText("保存成功");
                            // The delayed task is posted on a view, so it runs on the main thread
                            // after the success message has been shown.
                            mParentLl.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    announcingPopup.dismiss();
                                    finish();
                                }
                            }, 2500);

                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        announcingPopup.dismiss();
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

}
