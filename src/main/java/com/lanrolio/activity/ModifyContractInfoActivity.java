/*
 * Lets the user edit a contract record passed in the launching intent: customer, sale price, sign
 * and insurance dates, and photos. It then saves the record to the server. Photos live in three
 * lists: oldPhotos holds entries starting with "http" that were already on the record, newPhotos
 * holds picked local file paths, and allPhotos holds old followed by new for display and preview.
 * On save with new photos, an upload token is requested, each file is uploaded, and uploadHandler
 * counts successes on the main thread. Only when the count matches newPhotos does it build the
 * sorted, comma-joined pics string and call submitContract; with no new photos, pics is built from
 * oldPhotos and submitted at once. A loading popup covers the whole save and is swapped to
 * success, or closed and replaced by a fail popup.
 */
package com.lanrolio.activity;

import android.Manifest;
import android.content.Intent;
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
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.ContractInfoEb;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.DecimalInputWatcher;
import com.lanrolio.util.DateUtil;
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
 * 修改合同
 */

public class ModifyContractInfoActivity extends BaseActivity {

    @BindView(R.id.mandatory_insurance_expires_tv)
    TextView mMandatoryInsuranceExpiresTv;
    @BindView(R.id.commercial_insurance_expires_tv)
    TextView mCommercialInsuranceExpiresTv;
    @BindView(R.id.first_photo_img)
    ImageView mFirstPhotoImg;
    @BindView(R.id.first_photo_rl)
    RelativeLayout mFirstPhotoRl;
    @BindView(R.id.second_delet_img)
    ImageView mSecondDeletImg;
    @BindView(R.id.second_photo_img)
    ImageView mSecondPhotoImg;
    @BindView(R.id.second_photo_rl)
    RelativeLayout mSecondPhotoRl;
    @BindView(R.id.parent_ll)
    LinearLayout mParentLl;
    @BindView(R.id.brand_models_tv)
    TextView mBrandModelsTv;
    @BindView(R.id.customer_name_tv)
    TextView mCustomerNameTv;
    @BindView(R.id.phone_num_tv)
    TextView mPhoneNumTv;
    @BindView(R.id.contract_price_et)
    EditText mContractPriceEt;
    @BindView(R.id.contract_time_tv)
    TextView mContractTimeTv;
    @BindView(R.id.year_examine_time_tv)
    TextView mYearExamineTimeTv;
    @BindView(R.id.second_photo_text_rl)
    RelativeLayout mSecondPhotoTextRl;

    /**
     * Built once in initLoadingPopup; submitContract later reuses its image and text for the
     * success state instead of opening another popup.
     */
    private PopupBuilder loadingPopup;
    private ImageView announcingImg;
    private TextView announcingTipTv;

    /**
     * Shown only from submitContract.onFail, and closed either by its close image or automatically
     * after 2000 ms.
     */
    private PopupBuilder failPopup;
    private ImageView closeImg;
    private TextView releaseFailTv;
    private TextView releaseFailTipTv;

    /**
     * Record from the "extra:bean" intent extra; save and the date picker call setters on it
     * directly, so they rely on it having been set in initData.
     */
    private ContractInfoDetailModel detail;
    /**
     * Seeded from detail, replaced by ContractInfoEb events, and copied back into detail only when
     * save runs.
     */
    private int customId;

    private ArrayList<String> newPhotos = new ArrayList<>();    //新上传待上传七牛云的图片
    private ArrayList<String> allPhotos = new ArrayList<>();    //新旧图片
    private ArrayList<String> oldPhotos = new ArrayList<>();    //旧的图片url
    private ArrayList<String> uploadedUrls = new ArrayList<>();//上传七牛云成功后返回的url
    /**
     * Holds the last built photo string; buildPicsString overwrites it on every save attempt.
     */
    private String pics;
    /**
     * Reset to 0 in uploadPhotos and raised by one per upload success message; the save proceeds
     * when it equals newPhotos.size().
     */
    private int uploadedCount;    //已经上传七牛云的个数
    /**
     * Reused for every customer click, so the "extra:flag" value of 1 is simply overwritten each
     * time.
     */
    private Bundle extras;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_contractinfo;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        new TitleBarBuilder(this).setTitle(R.string.modify_data).setLeftImage(R.mipmap.ic_left_back).build();
        mContractPriceEt.addTextChangedListener(new DecimalInputWatcher(mContractPriceEt, 4, 2));
    }

    @Override
    public void initData() {
        // Created here rather than at the click so the customer click can always put into it.
        extras=new Bundle();
        // Registered before any event can matter; the matching unregister is in onDestroy, and
        // handlers run on the main thread.
        EventBus.getDefault().register(this);
        detail = (ContractInfoDetailModel) getIntent().getSerializableExtra("extra:bean");
        if (detail != null) {
            customId = detail.getCustom_id();
            // The stored photo string is comma-separated; e.g. "u1,u2" yields two old photos,
            // while "" adds none.
            String pics = detail.getPics();
            if (!"".equals(pics)) {
                String[] picUrls = pics.split(",");
                for (int i = 0; i < picUrls.length; i++) {
                    oldPhotos.add(picUrls[i]);
                }
            }
            // newPhotos is still empty here, so allPhotos starts as a copy of oldPhotos.
            allPhotos.addAll(oldPhotos);
            allPhotos.addAll(newPhotos);
            showPhotos(oldPhotos);
            mBrandModelsTv.setText(detail.getTitle());
            mCustomerNameTv.setText(detail.getName());
            mPhoneNumTv.setText(detail.getPhone());
            if(!TextUtils.isEmpty(detail.getSell_price())){
                mContractPriceEt.setText(detail.getSell_price());
            }
            // Dates are stored in seconds; the long literal makes the product long even if the
            // getter returns int, e.g. 1700000000 * 1000 would overflow an int.
            mContractTimeTv.setText(DateUtil.formatDate(detail.getSign_date() * 1000L));
            mYearExamineTimeTv.setText(DateUtil.formatRegisterDate(detail.getRegister_date()));
            // Zero means the date was never set, so a hint is shown instead of a formatted date.
            if(detail.getCompulsory_date()==0){
                mMandatoryInsuranceExpiresTv.setHint("请选择");
            }else {
                mMandatoryInsuranceExpiresTv.setText(DateUtil.formatDate(detail.getCompulsory_date() * 1000L));
            }
            if(detail.getCommercial_date()==0){
                mCommercialInsuranceExpiresTv.setHint("请选择");
            }else{
                mCommercialInsuranceExpiresTv.setText(DateUtil.formatDate(detail.getCommercial_date() * 1000L));
            }
        }
        initLoadingPopup();
        initFailPopup();
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.left_iv, R.id.mandatory_insurance_expires_tv, R.id.commercial_insurance_expires_tv, R.id.contract_time_tv, R.id.first_delet_img,
            R.id.second_delet_img, R.id.second_photo_img, R.id.keep_tv, R.id.add_photo_img,R.id.customer_name_tv,R.id.second_photo_text_rl})
    @Override
    public void onClick(View v) {
        // Date-picker cases hide the keyboard first so the price field's soft keyboard is closed
        // before the picker appears.
        switch (v.getId()) {
            case R.id.left_iv:
                KeyboardUtil.hideKeyboard(v, MyApplication.getAppContext());
                finish();
                break;
            case R.id.mandatory_insurance_expires_tv:
                KeyboardUtil.hideKeyboard(mParentLl, MyApplication.getAppContext());
                showDatePicker(2, mMandatoryInsuranceExpiresTv);
                break;
            case R.id.commercial_insurance_expires_tv:
                KeyboardUtil.hideKeyboard(mParentLl, MyApplication.getAppContext());
                showDatePicker(3, mCommercialInsuranceExpiresTv);
                break;
            case R.id.contract_time_tv:
                KeyboardUtil.hideKeyboard(mParentLl, MyApplication.getAppContext());
                showDatePicker(1, mContractTimeTv);
                break;
            // The two delete images map to positions 0 and 1 of allPhotos, the only two photo
            // slots shown on screen.
            case R.id.first_delet_img:
                removePhoto(0);
                break;
            case R.id.second_delet_img:
                removePhoto(1);
                break;
            // Both the second image and the overlay layout on it open the full preview, where all
            // photos can be reviewed.
            case R.id.second_photo_img:
                openPreview();
                break;
            case R.id.keep_tv:
                save();
                break;
            case R.id.add_photo_img:
                choicePhotoWrapper();
                break;
            case R.id.customer_name_tv:
                extras.putInt("extra:flag",1);
                openActivity(MyClientActivity.class,extras);
                break;
            case R.id.second_photo_text_rl:
                openPreview();
                break;
            default:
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
        // Request 5 is the picker from choicePhotoWrapper; since it was given newPhotos as
        // preselected, its result replaces newPhotos wholesale while old photos stay in front.
        if (resultCode == RESULT_OK && requestCode == 5) {
            //新增图片选择器
            newPhotos.clear();
            allPhotos.clear();
            // newPhotoss is a temporary for the picker's returned list; its contents are copied
            // into newPhotos.
            ArrayList<String> newPhotoss = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            newPhotos.addAll(newPhotoss);
            allPhotos.addAll(oldPhotos);
            allPhotos.addAll(newPhotos);
            showPhotos(allPhotos);
        } else if (requestCode == 6) {
            // 预览
            allPhotos.clear();
            // Request 6 comes from openPreview and is handled whatever the result code; the
            // returned list becomes allPhotos and is split back into old and new.
            ArrayList<String> previewPhotos = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            allPhotos.addAll(previewPhotos);
            showPhotos(allPhotos);
            splitPhotos(allPhotos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getContractInfoEB(ContractInfoEb bean) {
        // Only flag 0 events change the customer; the new id reaches detail when save copies
        // customId.
        if (bean.getFlag() == 0) {
            customId = bean.getCustom_id();
            mCustomerNameTv.setText(bean.getName());
            mPhoneNumTv.setText(bean.getPhone());
        }
    }


    /**
     * 初始化正在加载的弹窗
     */
    private void initLoadingPopup() {
        // Width is two-thirds of the screen using integer division first, e.g. 1080 / 3 * 2 = 720;
        // outside touches do not close it.
        loadingPopup = new PopupBuilder(this).setContentView(R.layout.pop_announcing)
                .setWidth(ScreenUtil.getScreenWidth(this) / 3 * 2).setOutsideTouchable(false).setFocusable(true).setBackgroundAlpha(0.5f).build();
        announcingImg = (ImageView) loadingPopup.findView(R.id.announcing_iv);
        announcingTipTv = (TextView) loadingPopup.findView(R.id.announcing_tip_tv);
        announcingImg.setImageResource(R.mipmap.ic_keeping);
        announcingTipTv.setText("资料保存中");
    }

    /**
     * 初始化保存信息失败的弹窗
     */
    private void initFailPopup() {
        // Unlike the loading popup, this one can be closed by touching outside.
        failPopup = new PopupBuilder(this).setContentView(R.layout.pop_releasefail)
                .setWidth(ScreenUtil.getScreenWidth(this) / 3 * 2).setOutsideTouchable(true).setFocusable(true).setBackgroundAlpha(0.5f).build();
        closeImg = (ImageView) failPopup.findView(R.id.close_iv);
        releaseFailTv = (TextView) failPopup.findView(R.id.release_fail_tv);
        releaseFailTipTv = (TextView) failPopup.findView(R.id.release_failtip_tv);
        releaseFailTv.setText("资料保存失败");
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failPopup.dismiss();
            }
        });
    }

    /**
     * 打开图片预览
     */
    private void openPreview() {
        // Previews and preselects every current photo with the limit set to the current count; the
        // result returns as request 6 to onActivityResult.
        startActivityForResult(new CustomizePickerPreviewActivity.IntentBuilder(this).
                previewPhotos(allPhotos).
                selectedPhotos(allPhotos).
                maxChooseCount(allPhotos.size()).
                currentPosition(0).
                isFromTakePhoto(false).build(), 6);
    }

    /**
     * 删除图片
     *
     * @param position 要删除哪一张图片
     */
    private void removePhoto(int position) {
        // Positions count across allPhotos with old photos first; e.g. 1 old and 2 new, position 1
        // fails the first test (1 > 1 is false) and removes newPhotos index 0.
        if (oldPhotos.size() > position) {
            oldPhotos.remove(position);
        } else if (newPhotos.size() > position - oldPhotos.size()) {
            // 新图片排在旧图片之后
            newPhotos.remove(position - oldPhotos.size());
        }
        // allPhotos is rebuilt from the two source lists so it keeps the old-then-new order after
        // the removal.
        allPhotos.clear();
        allPhotos.addAll(oldPhotos);
        allPhotos.addAll(newPhotos);
        // Redraws the two slots itself; http entries load as URLs and others as local files.
        if (allPhotos.size() > 0) {
            //显示第一张
            if (allPhotos.get(0).startsWith("http")) {
                Glide.with(this).load(allPhotos.get(0)).into(mFirstPhotoImg);
            } else {
                Glide.with(this).load(new File(allPhotos.get(0))).into(mFirstPhotoImg);
            }
            if (allPhotos.size() > 1) {
                //显示第二张
                if (allPhotos.get(0).startsWith("http")) {
                    Glide.with(this).load(allPhotos.get(1)).into(mSecondPhotoImg);
                } else {
                    Glide.with(this).load(new File(allPhotos.get(1))).into(mSecondPhotoImg);
                }
                // Exactly two photos show the second delete button; with more, the delete is
                // hidden and the overlay layout is shown, which opens the preview.
                if(allPhotos.size()==2){
                    mSecondDeletImg.setVisibility(View.VISIBLE);
                    mSecondPhotoTextRl.setVisibility(View.INVISIBLE);
                }else {
                    mSecondDeletImg.setVisibility(View.INVISIBLE);
                    mSecondPhotoRl.setVisibility(View.VISIBLE);
                    mSecondPhotoTextRl.setVisibility(View.VISIBLE);
                }
            } else {
                mSecondPhotoRl.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no photos left, only the first slot's layout is hidden here.
            mFirstPhotoRl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 将外部图片选择器返回的图片地址，分割为新增的图片集合和旧的图片集合
     *
     * @param photos 选择器返回的最新图片集合
     */
    private void splitPhotos(ArrayList<String> photos) {
        // Rebuilds both lists from a combined list, keeping each entry's relative order; the http
        // test is made on the trimmed string.
        oldPhotos.clear();
        newPhotos.clear();
        for (int i = 0; i < photos.size(); i++) {
            Logger.d(photos.get(i));
            // Remote URLs count as old photos; anything else is treated as a local path still to
            // upload.
            if (photos.get(i).trim().startsWith("http")) {
                //如果是http开头就是旧的图片
                oldPhotos.add(photos.get(i));
            } else {
                newPhotos.add(photos.get(i));
            }
        }
    }

    /**
     * 展示图片
     *
     * @param photos 最终确定的所有图片url集合
     */
    private void showPhotos(ArrayList<String> photos) {
        // Shows at most the first two entries; any further photos are reached only through the
        // preview.
        int size = photos.size();
        if (size > 0) {
            // The first image is loaded with the application context while the second uses the
            // activity.
            mFirstPhotoRl.setVisibility(View.VISIBLE);
            Glide.with(MyApplication.getAppContext())
                    .load(photos.get(0))
                    .into(mFirstPhotoImg);
            if (size > 1) {
                mSecondPhotoRl.setVisibility(View.VISIBLE);
                Glide.with(this).load(photos.get(1)).into(mSecondPhotoImg);
                // The delete-or-overlay choice reads allPhotos' size, which equals photos' size
                // when initData passes oldPhotos and the result handler passes allPhotos.
                if (allPhotos.size() == 2) {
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
     * 调用本地图片选择器（带拍照）
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(5)
    private void choicePhotoWrapper() {
        // Both storage write and camera access must be granted before the picker opens.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Photos taken in the picker are written to this folder on external storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(20)
                    .selectedPhotos(newPhotos)
                    .pauseOnScroll(false)
                    .build(), 5);
        } else {
            // Request code 5 matches the AfterPermissionGranted value, so this method runs again
            // once both permissions are granted.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\nA: 访问设备上的照片\nB: 拍照",
                    R.string.go_open, R.string.cancel, 5, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the AfterPermissionGranted
        // re-call of choicePhotoWrapper.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 显示时间选择器
     *
     * @param flag   1签约时间，2交强险到期，3商业险到期
     * @param target 显示所选日期的TextView
     */
    private void showDatePicker(final int flag, final TextView target) {
        // Calendar months are zero-based, so the range runs from February 23 ten years back to
        // March 28 ten years ahead of the current year.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR) - 10, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 10, 2, 28);
        //时间选择器
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String selectedDate = DateUtil.formatDate(date);
                // flag selects which field of detail gets the picked day, stored as seconds
                // (millis / 1000) to match how initData reads them.
                if (flag == 1) {
                    detail.setSign_date(DateUtil.toMillis(date) / 1000);
                } else if (flag == 2) {
                    detail.setCompulsory_date(DateUtil.toMillis(date) / 1000);
                } else if (flag == 3) {
                    detail.setCommercial_date(DateUtil.toMillis(date) / 1000);
                }
                target.setText(selectedDate);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setContentTextSize(16)
                .setTitleSize(15)
                .setSubCalSize(15)
                .setTitleText("选择时间")//标题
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
     * 上传发布信息到服务器
     */
    private void save() {
        // Customer and price are copied into detail before validation, so they are written even
        // when the save stops on a toast.
        detail.setCustom_id(customId);
        detail.setSell_price(mContractPriceEt.getText().toString());
        // A car id and a customer id above zero are both required; otherwise only a toast is shown
        // and nothing is sent.
        if (detail.getCar_id() <= 0) {
            ToastUtils.show(getApplicationContext(), "请选择品牌车型");
            return;
        } else if (detail.getCustom_id() <= 0) {
            ToastUtils.show(getApplicationContext(), "请选择或添加客户");
            return;
        } else {
            // With new photos, pics is built later by uploadHandler once every upload has reported
            // success.
            if (newPhotos.size() > 0) {
                //有新上传的图片，准备上传七牛云
                uploadNewPhotos();
            } else {
                //上传资料
                pics = buildPicsString(oldPhotos, sortItems, pics);
                detail.setPics(pics);
                submitContract();
            }
            // Shown after the request starts, and it cannot be closed by touching outside. It
            // stays until submitContract succeeds or fails, or the token request or an upload
            // fails.
            loadingPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
        }
    }

    /**
     * Scratch list shared by both buildPicsString callers; it is cleared at the start of each
     * call.
     */
    private ArrayList<SortItem> sortItems = new ArrayList<>();
    /**
     * Message code the upload callbacks send and uploadHandler checks.
     */
    private final int uploadSuccessWhat = 111;
    /**
     * 处理七牛云上传成功的消息，全部上传完成后保存资料
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == uploadSuccessWhat) {
                Logger.d("成功");
                uploadedCount++;
                // Old URLs come first, then uploaded URLs in the order their uploads completed;
                // the sort in buildPicsString then decides the final order.
                if (uploadedCount == newPhotos.size()) {
                    allPhotos.clear();
                    allPhotos.addAll(oldPhotos);
                    allPhotos.addAll(uploadedUrls);
                    pics = buildPicsString(allPhotos, sortItems, pics);
                    detail.setPics(pics);
                    //上传资料
                    submitContract();
                }
            }
        }
    };

    /**
     * 按文件名中最后一个“_”到扩展名之间的部分对图片排序，再用逗号拼接成一个字符串
     *
     * @param photos    最新的图片集合
     * @param sortItems 排序用的临时集合
     * @param s         上次的拼凑字符串
     * @return 逗号分隔的图片地址
     */
    private String buildPicsString(ArrayList<String> photos, ArrayList<SortItem> sortItems, String s) {
        // Each entry's key runs from its last "_" up to its last "."; e.g.
        // ".../car_1700000000001.jpg" gives "_1700000000001".
        sortItems.clear();
        // No photos gives an empty string without touching the sort list.
        if (photos.size() == 0) {
            s = "";
            return s;
        }
        for (String ss : photos) {
            StringBuffer stringBuffer = new StringBuffer(ss);
            int full = stringBuffer.lastIndexOf(".");
            int firstIndex = stringBuffer.lastIndexOf("_");
            String key = stringBuffer.substring(firstIndex, full);
            sortItems.add(new SortItem(ss, key));
        }
        //按排序键从小到大排序
        Collections.sort(sortItems, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareItems((SortItem) o1, (SortItem) o2);
            }

            public int compareItems(SortItem i1, SortItem i2) {
                return i1.sortKey.compareTo(i2.sortKey);
            }

        });
        // The caller's list is rewritten in sorted order, so oldPhotos or allPhotos changes too.
        photos.clear();
        for (SortItem i : sortItems) {
            photos.add(i.url);
        }
        //拼装成服务端需要的字符串形式
        StringBuffer stringBuffer = new StringBuffer();
        for (String ss : photos) {
            stringBuffer.append(ss);
            stringBuffer.append(",");
        }
        // Drops the trailing comma, e.g. "a,b," becomes "a,b"; photos is non-empty here, so at
        // least one comma exists.
        s = stringBuffer.substring(0, stringBuffer.length() - 1);
        return s;
    }

    /**
     * Pairs a photo URL with the key it is sorted by.
     */
    private class SortItem {
        String url;
        String sortKey;

        public SortItem(String url, String sortKey) {
            this.url = url;
            this.sortKey = sortKey;
        }
    }

    /**
     * 请求服务器，获得七牛云token，用于上传图片
     */
    private void uploadNewPhotos() {
        // The token request body is the JSON {"type":2}, sent with no media type.
        Map m = new HashMap<>();
        m.put("type", 2);
        RequestBody body = RequestBody.create(null, new com.google.gson.Gson().toJson(m));
        ApiClient.getApiService().getQiniuImageToken(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                // If reading the token body fails, no upload starts and the loading popup is
                // closed.
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        loadingPopup.dismiss();
                        ToastUtils.showNetworkError(ModifyContractInfoActivity.this);
                        return;
                    }
                    // The whole response body is used as the upload token.
                    String uploadToken = responseBody.string();
                    uploadPhotos(uploadToken);
                } catch (IOException e) {
                    e.printStackTrace();
                    loadingPopup.dismiss();
                    ToastUtils.showNetworkError(ModifyContractInfoActivity.this);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                loadingPopup.dismiss();
                ToastUtils.showNetworkError(ModifyContractInfoActivity.this);
            }
        });
    }

    /**
     * 将最新的图片路劲集合上传到七牛云
     *
     * @param uploadToken 七牛云上传的安全token
     */
    private void uploadPhotos(String uploadToken) {
        //开始正式上传
        uploadedCount = 0;
        // All whitespace, including newlines, is stripped before the token is used.
        String token = uploadToken.replaceAll("\\s", "")
                .replace("\n", "");
        // Client settings: 512 KiB chunks, a 1 MiB put threshold, the upload host and HTTPS switch
        // from resources, and the connect and response timeouts.
        Configuration config = new Configuration.Builder().chunkSize(512 * 1024).putThreshhold(1 * 1024 * 1024).connectTimeout(10).zone(new FixedZone(new String[]{getString(R.string.qiniu_upload_host)})).useHttps(getResources().getBoolean(R.bool.qiniu_use_https)).responseTimeout(60).build();
        UploadManager uploadManager = new UploadManager(config);
        // Cleared so URLs from an earlier save attempt are not mixed into this one.
        uploadedUrls.clear();
        long stamp = System.currentTimeMillis();
        //遍历上传
        for (String newPhoto : newPhotos) {
            final File photo = new File(newPhoto);
            StringBuffer stringBuffer = new StringBuffer(photo.getName());
            int secondIndex = stringBuffer.lastIndexOf(".");
            // Appends "_" plus a stamp (the millis at loop start, plus one per photo) before the
            // extension, e.g. "car.jpg" becomes "car_1700000000000.jpg". buildPicsString later
            // sorts on that "_..." part, so the upload key also fixes the saved order.
            stringBuffer.insert(secondIndex, "_" + (stamp++));
            uploadManager.put(photo, stringBuffer.toString(), token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        try {
                            // The public URL is read from data.url in the upload response. If that
                            // field is missing, no success message is sent, so the save never
                            // completes and the loading popup is closed.
                            String url = response.getJSONObject("data").getString("url");
                            uploadedUrls.add(url);
                            Message message = Message.obtain();
                            message.what = uploadSuccessWhat;
                            uploadHandler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingPopup.dismiss();
                            ToastUtils.show(ModifyContractInfoActivity.this, getResources().getString(R.string.saveError));
                        }
                    } else {
                        loadingPopup.dismiss();
                        ToastUtils.show(ModifyContractInfoActivity.this, getResources().getString(R.string.saveError));
                    }
                }
            }, null);
        }
    }


    /**
     * 保存至服务器
     */
    private void submitContract() {
        // The edited record itself is the request body, carrying the pics string, dates in seconds
        // and the customer id.
        ApiClient.getApiService().editContractInfo(detail).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String message, Response<BaseCallModel> response) {
                // On success, posts RefreshEb(1) and shows the success icon and text, then closes
                // the popup and finishes after 2500 ms.
                if (response != null) {
                    EventBus.getDefault().post(new RefreshEb(1));
                    announcingImg.setImageResource(R.mipmap.ic_paysuccess);
                    announcingTipTv.setText("保存成功");
                    mParentLl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingPopup.dismiss();
                            finish();
                        }
                    }, 2500);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // The loading popup closes first; the fail popup shows the server's message and
                // closes itself after 2000 ms.
                loadingPopup.dismiss();
                releaseFailTipTv.setText(message);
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

}
