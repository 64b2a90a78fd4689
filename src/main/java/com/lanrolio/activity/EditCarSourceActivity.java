/*
 * Lets the user edit an existing used-car listing: a serialized detail model from the launching
 * intent fills the form and seeds a ModifyCarSourceRe request. Brand, city and color come back
 * through EventBus events, and the registration date comes from a date picker. Photos are held as
 * server URLs and local file paths; the picker and preview screens return through
 * onActivityResult. On submit the form is checked, local photos are uploaded to Qiniu with a token
 * from the API, and the comma-joined, sorted URLs are sent with the request to the edit endpoint.
 */
package com.lanrolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.google.gson.Gson;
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
import com.lanrolio.model.CityModel;
import com.lanrolio.model.ColorModel;
import com.lanrolio.model.MyCarSourceDetailModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.BrandEb;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.ModifyCarSourceRe;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.util.DateUtil;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.widget.XRadioGroup;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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

import pub.devrel.easypermissions.EasyPermissions;

public class EditCarSourceActivity extends BaseActivity {

    /**
     * ButterKnife binds these views from activity_edit_car_source; each EditText with a unit
     * TextView is paired later through bindClearHint.
     */
    @BindView(R.id.parent_ll)
    LinearLayout mParentLl;
    @BindView(R.id.first_photo_img)
    ImageView mFirstPhotoImg;
    @BindView(R.id.second_delet_img)
    ImageView mSecondDeletImg;
    @BindView(R.id.second_photo_img)
    ImageView mSecondPhotoImg;
    @BindView(R.id.second_photo_rl)
    RelativeLayout mSecondPhotoRl;
    @BindView(R.id.first_photo_rl)
    RelativeLayout mFirstPhotoRl;
    @BindView(R.id.select_brand_tv)
    TextView mSelectBrandTv;
    @BindView(R.id.total_kilo_et)
    EditText mTotalKiloEt;
    @BindView(R.id.wan_kilo_tv)
    TextView mWanKiloTv;
    @BindView(R.id.car_location_tv)
    TextView mCarLocationTv;
    @BindView(R.id.car_color_tv)
    TextView mCarColorTv;
    @BindView(R.id.second_photo_text_rl)
    RelativeLayout mSecondPhotoTextRl;
    @BindView(R.id.on_time_tv)
    TextView mOnTimeTv;
    @BindView(R.id.year_examine_time_tv)
    TextView mYearExamineTimeTv;
    @BindView(R.id.transfers_et)
    EditText mTransfersEt;
    @BindView(R.id.times_tv)
    TextView mTimesTv;
    @BindView(R.id.sell_price_et)
    EditText mSellPriceEt;
    @BindView(R.id.sell_price_tv)
    TextView mSellPriceTv;
    @BindView(R.id.help_price_et)
    EditText mHelpPriceEt;
    @BindView(R.id.help_price_tv)
    TextView mHelpPriceTv;
    @BindView(R.id.receive_price_et)
    EditText mReceivePriceEt;
    @BindView(R.id.receive_price_tv)
    TextView mReceivePriceTv;
    @BindView(R.id.maintenance_costs_et)
    EditText mMaintenanceCostsEt;
    @BindView(R.id.maintenance_costs_tv)
    TextView mMaintenanceCostsTv;
    @BindView(R.id.promotion_slogan_et)
    EditText mPromotionSloganEt;
    @BindView(R.id.car_label_xrg)
    XRadioGroup mCarLabelXrg;
    /**
     * Maps the six label radio buttons to label values by position: the id at index i stands for
     * label i + 1, both when reading a check and when restoring the saved label in fillData.
     */
    private static final List<Integer> LABEL_IDS = Arrays.asList(R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six);
    /**
     * The single request object that every event handler, the picker and submit write into; it is
     * sent as-is by saveCarSource.
     */
    private ModifyCarSourceRe modifyRequest;
    private CacheStore cache;
    private boolean isSetPayPass;
    private String brandName;
    private String cityName;
    private int cityId;
    private int label;
    private MyCarSourceDetailModel carDetail;

    //更新界面所需的数据集合
    private ArrayList<String> localPaths = new ArrayList<>();               //保存相册对应的图片
    /**
     * Always rebuilt as netPhotos followed by localPaths, except after the preview screen returns;
     * submit checks its size to see whether any photo is chosen.
     */
    private ArrayList<String> allPhotos = new ArrayList<>();                //传递至预览页面的数据
    /**
     * Server URLs: first from the listing's big_pic, later any entry starting with "http" after
     * splitPhotos.
     */
    private ArrayList<String> netPhotos = new ArrayList<>();                //已上传至服务器的图片链接
    /**
     * Filled in upload-completion order; uploadHandler adds these URLs after netPhotos before
     * sorting.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();             //保存图片上传完返回的链接

    /**
     * Message code that uploadHandler acts on; other codes are ignored.
     */
    private final int uploadWhat = 111;                               //更新所有图片url的what值
    /**
     * Counts finished uploads in the current batch; reset to 0 by uploadImages before any upload
     * starts.
     */
    private int uploadCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_car_source;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setTitle(R.string.modify_car_source)
                .setLeftImage(R.mipmap.ic_left_back).build();
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; the three @Subscribe handlers only fire while
        // the activity is registered.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null){
            // Everything below reads carDetail, so the activity must be started with a
            // MyCarSourceDetailModel under "extra:bean".
            carDetail = (MyCarSourceDetailModel) intent.getSerializableExtra("extra:bean");
        }

        // Seeds the request with the saved values so submit passes its checks even if the user
        // changes none of the picked fields.
        modifyRequest = new ModifyCarSourceRe();
        modifyRequest.setId(carDetail.getId());
        modifyRequest.setModel_id(carDetail.getModel_id());
        modifyRequest.setLocate_city(carDetail.getLocate_city());
        modifyRequest.setColor(carDetail.getColor());
        modifyRequest.setRegister_date(carDetail.getRegister_date());
        modifyRequest.setModel_id(carDetail.getModel_id());
        modifyRequest.setLabel(carDetail.getLabel());
        cache = CacheStore.getInstance(getApplicationContext(), "login");
        isSetPayPass = cache.getBoolean("cache:issetpaypass");

        // fillData sets the EditTexts before the watchers are attached, so the unit hints are not
        // updated by this initial fill.
        fillData();
        bindClearHint(mTotalKiloEt, mWanKiloTv);
        bindClearHint(mTransfersEt, mTimesTv);
        bindClearHint(mSellPriceEt, mSellPriceTv);
        bindClearHint(mHelpPriceEt, mHelpPriceTv);
        bindClearHint(mReceivePriceEt, mReceivePriceTv);
        bindClearHint(mMaintenanceCostsEt, mMaintenanceCostsTv);

        mCarLabelXrg.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkId) {
                // Example: checking R.id.three gives index 2, so label 3; an id not in LABEL_IDS
                // gives -1 + 1 = 0.
                label = LABEL_IDS.indexOf(checkId) + 1;
                modifyRequest.setLabel(label);
            }
        });

        //获取上传至服务器的所有照片路径
        String bigPic = carDetail.getBig_pic();
        // big_pic is a comma-separated list of URLs, e.g. "a.jpg,b.jpg" adds two entries; an empty
        // string adds none.
        if (!"".equals(bigPic)){
            String[] pics = bigPic.split(",");
            for (int i = 0; i < pics.length; i++) {
                netPhotos.add(pics[i]);
            }
        }

        // localPaths is still empty here, so allPhotos starts as a copy of the server photos.
        allPhotos.addAll(netPhotos);
        allPhotos.addAll(localPaths);

        showPhotos(netPhotos);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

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
     * 获取EventBus发送的数据
     * @param brandEb
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBrandEB(BrandEb brandEb){
        // Sent by the brand/model selection screen; the event id replaces the request's model_id,
        // and the label shows the name.
        brandName = brandEb.getName();
        modifyRequest.setModel_id(brandEb.getId());
        mSelectBrandTv.setText(brandName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityModelEB(CityModel cityModel){
        // cityId must be at least 1 to pass the location check in submit.
        cityName = cityModel.getName();
        cityId = cityModel.getId();
        modifyRequest.setLocate_city(cityId);
        mCarLocationTv.setText(cityName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getColorModelEB(ColorModel colorModel){
        mCarColorTv.setText(colorModel.getName());
        // Stores the color as "value|name"; fillData strips the non-Chinese part of that form back
        // out for display.
        modifyRequest.setColor(colorModel.getValue() + "|" + colorModel.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //5：选择照片返回，6：预览照片返回
        if (resultCode == RESULT_OK && requestCode == 5){
            localPaths.clear();
            allPhotos.clear();
            ArrayList<String> photos = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            localPaths.addAll(photos);
            allPhotos.addAll(netPhotos);
            allPhotos.addAll(localPaths);
            showPhotos(allPhotos);
        }else if (requestCode == 6){
            allPhotos.clear();
            ArrayList<String> photos = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            allPhotos.addAll(photos);
            showPhotos(allPhotos);
            splitPhotos(allPhotos);
        }

    }

    @OnClick({R.id.left_iv, R.id.select_brand_tv, R.id.car_location_tv, R.id.car_color_tv, R.id.on_time_tv,
         R.id.second_photo_text_rl, R.id.add_photo_img, R.id.second_photo_img, R.id.first_delet_img,
              R.id.second_delet_img, R.id.release_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.select_brand_tv:
                // With no model chosen, the user picks a car type first; otherwise the config
                // screen opens with the current model id and the listing's original title.
                if (modifyRequest.getModel_id() == 0){
                    openActivity(ChooseCarTypeActivity.class);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("carTypeId", modifyRequest.getModel_id());
                    bundle.putString("carType", carDetail.getTitle());
                    openActivity(CarConfigActivity.class, bundle);
                }
                break;
            case R.id.car_location_tv:
                openActivity(SelectCityActivity.class);
                break;
            case R.id.car_color_tv:
                openActivity(SelectColorActivity.class);
                break;
            case R.id.on_time_tv:
                showDatePicker();
                break;
            case R.id.release_tv:
                submit();
                break;
            case R.id.add_photo_img:
                choosePhoto();
                break;
            case R.id.first_delet_img:
                // Each delete button removes the photo in that visible slot, counting server
                // photos first and then local paths.
                deletePhoto(0);
                break;
            case R.id.second_delet_img:
                deletePhoto(1);
                break;
            case R.id.second_photo_img:
                previewPhotos();
                break;
            case R.id.second_photo_text_rl:
                previewPhotos();
                break;
        }
    }

    /**
     * 把动态更新后的图片数组进行拆分
     * @param photos
     */
    private void splitPhotos(ArrayList<String> photos){
        netPhotos.clear();
        localPaths.clear();

        // Keeps the relative order of each group; an entry goes to netPhotos when its trimmed text
        // begins with "http", otherwise to localPaths.
        for (int i = 0; i < photos.size(); i++) {
            Logger.d(photos.get(i));
            if (photos.get(i).trim().startsWith("http")){
                netPhotos.add(photos.get(i));
                Logger.d("true");
            }else {
                localPaths.add(photos.get(i));
                Logger.d("false");
            }
        }
    }

    /**
     * 点击提交时的验证，以及调接口
     */
    private void submit() {
        // An empty numeric field counts as 0; the required ones are checked below. Non-numeric
        // input stops the submit with a toast before any of the checks below run.
        try {
            modifyRequest.setMile_age(Double.valueOf(numberText(mTotalKiloEt)));
            modifyRequest.setTransfer_times(Integer.valueOf(numberText(mTransfersEt)));
            modifyRequest.setSell_price(Double.valueOf(numberText(mSellPriceEt)));
            modifyRequest.setHelp_price(Double.valueOf(numberText(mHelpPriceEt)));
            modifyRequest.setBuy_price(Double.valueOf(numberText(mReceivePriceEt)));
            modifyRequest.setWhole_price(Double.valueOf(numberText(mMaintenanceCostsEt)));
        } catch (NumberFormatException e) {
            ToastUtils.show(this, "请输入正确的数字");
            return;
        }
        modifyRequest.setAdvertise(mPromotionSloganEt.getText().toString().trim());

        //判断数据是否填写完整
        if (allPhotos.size() == 0){
            ToastUtils.show(this, "请选择车辆照片");

        }else if (modifyRequest.getModel_id() == 0){
            ToastUtils.show(this, "请选择品牌车型");

        }else if (TextUtils.isEmpty(mTotalKiloEt.getText().toString().trim())){
            ToastUtils.show(this, "请输入总公里数");

        }else if (modifyRequest.getLocate_city() < 1){
            ToastUtils.show(this, "请选择车辆位置");

        }else if (TextUtils.isEmpty(modifyRequest.getColor())){
            ToastUtils.show(this, "请选择车辆颜色");

        }else if (modifyRequest.getRegister_date() < 1){
            ToastUtils.show(this, "请选择上牌时间");

        }else if (TextUtils.isEmpty(mSellPriceEt.getText().toString().trim())) {
            ToastUtils.show(this, "请输入销售价格");

        }else if (TextUtils.isEmpty(mReceivePriceEt.getText().toString().trim())) {
            ToastUtils.show(this, "请输入收车价格");

        }else {
            //所有数据填写完整，检查是否有本地图片上传至服务器，必须先上传完所有本地图片得到网络路径后
            //才能调用提交接口保存数据
            if (localPaths.size() > 0){
                uploadLocalPhotos();
            }else {
                bigPicStr = buildBigPic(netPhotos, sortItems, bigPicStr);
                modifyRequest.setBig_pic(bigPicStr);
                saveCarSource();
            }
        }
    }

    /**
     * The field's trimmed text, or "0" when it is empty.
     */
    private String numberText(EditText field) {
        // Example: "  " becomes "0", so Double.valueOf gives 0.0; "12.5" is returned unchanged.
        String text = field.getText().toString().trim();
        return text.isEmpty() ? "0" : text;
    }

    /**
     * Working list reused by every buildBigPic call; buildBigPic clears it first.
     */
    private ArrayList<PhotoName> sortItems = new ArrayList<>();
    /**
     * Last comma-joined URL string built; it is what goes into big_pic.
     */
    private String bigPicStr;

    /**
     *
     * @param photos 传递至服务器的图片网络路径数组
     * @param sortItems 排序后的url数组(PhotoName)
     * @param bigPicStr 重新组装后以逗号链接起来的url
     * @return 以逗号连接的url
     */
    private String buildBigPic(ArrayList<String> photos, ArrayList<PhotoName> sortItems, String bigPicStr) {
        // Sorts photos in place by the text between each URL's last "_" and its last ".", then
        // joins them with commas. Example: ".../a_1500000000002.jpg" and ".../b_1500000000001.jpg"
        // get keys "_1500000000002" and "_1500000000001", so b comes first and the result is
        // "...b_1500000000001.jpg,...a_1500000000002.jpg". Each URL needs a "_" before its last
        // "." or substring throws.
        sortItems.clear();

        // An empty list returns "" before the trailing-comma trim, which would otherwise cut from
        // an empty buffer.
        if (photos.size() == 0)
            return "";

        for (String photoPath : photos){
            StringBuffer stringBuffer = new StringBuffer(photoPath);
            int index = stringBuffer.lastIndexOf(".");
            String dateTime = stringBuffer.substring(stringBuffer.lastIndexOf("_"), index);
            PhotoName pn = new PhotoName(photoPath, dateTime);
            sortItems.add(pn);
        }

        // Keys are compared as strings; equal-length digit stamps therefore sort in numeric order,
        // and equal keys keep their input order because Collections.sort is stable.
        Collections.sort(sortItems, new Comparator() {
            public int compare(Object o1, Object o2) {
                PhotoName p1 = (PhotoName) o1;
                PhotoName p2 = (PhotoName) o2;
                return p1.compareKeys(p1, p2);
            }
        });

        // The caller's list is overwritten with the sorted order, so netPhotos or allPhotos itself
        // ends up reordered.
        photos.clear();
        for (PhotoName pn : sortItems){
            photos.add(pn.url);
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (String path : photos) {
            stringBuffer.append(path);
            stringBuffer.append(",");
        }

        // Drops the final comma; photos is non-empty here, so the buffer holds at least one
        // character.
        bigPicStr = stringBuffer.substring(0, stringBuffer.length() - 1);
        return bigPicStr;
    }

    /**
     * Pairs a URL with its sort key; compareKeys compares only the two arguments and ignores the
     * instance it is called on.
     */
    private class PhotoName{
        String url;
        String sortKey;

        public PhotoName(String path, String date) {
            this.url = path;
            this.sortKey = date;
        }

        public int compareKeys(PhotoName p1, PhotoName p2){
            return (p1.sortKey).compareTo(p2.sortKey);
        }
    }

    /**
     * 本地图片上传至服务器，获取相应的网络路径
     */
    private void uploadLocalPhotos() {
        // Asks the API for an upload token with the JSON body {"type":2}; no media type is set on
        // the body.
        Map map = new HashMap();
        map.put("type", 2);
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));
        ApiClient.getApiService().getQiniuImageToken(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // If the token body cannot be read, a network error is shown and no upload
                    // starts.
                    if (!response.isSuccessful() || response.body() == null) {
                        ToastUtils.showNetworkError(EditCarSourceActivity.this);
                        return;
                    }
                    // The whole response body is read as the token string; uploadImages strips its
                    // whitespace.
                    String token = response.body().string();
                    uploadImages(token);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showNetworkError(EditCarSourceActivity.this);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                ToastUtils.showNetworkError(EditCarSourceActivity.this);
            }
        });
    }

    /**
     *  跳转至照片预览界面
     */
    private void previewPhotos() {
        // Every photo is both shown and preselected, and the limit equals the current count, so
        // the preview can only drop photos, not add them; its result comes back with code 6.
        Intent previewIntent = new CustomizePickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(allPhotos)
                .selectedPhotos(allPhotos)
                .maxChooseCount(allPhotos.size())
                .currentPosition(0)
                .isFromTakePhoto(false)
                .build();
        startActivityForResult(previewIntent, 6);
    }

    /**
     * 将图片上传到七牛云
     * @param upToken
     */
    private void uploadImages(String upToken) {
        uploadCount = 0;
        // Removes all whitespace, including line breaks, which a raw text body may carry.
        String token = upToken.replaceAll("\\s", "").replace("\n", "");
        // Files up to 1 MB go in one request; larger ones are sent in 512 KB chunks. The upload
        // host and HTTPS flag come from resources.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时（秒）
                .zone(new FixedZone(new String[]{getString(R.string.qiniu_upload_host)})).useHttps(getResources().getBoolean(R.bool.qiniu_use_https))               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时（秒）
                .build();

        UploadManager uploadManager = new UploadManager(config);
        uploadedUrls.clear();
        long stamp = System.currentTimeMillis();
        // Every local path starts an upload at once; they finish in any order, and only successful
        // ones send a message to uploadHandler.
        for (String path : localPaths) {
            File file = new File(path);
            StringBuffer sb = new StringBuffer(file.getName());
            int index = sb.lastIndexOf(".");
            // Adds "_" plus a stamp (the millis at loop start, plus one per file) before the
            // extension, e.g. "IMG01.jpg" becomes "IMG01_1500000000000.jpg". This is the suffix
            // buildBigPic later sorts on. The file name must contain a ".", or insert gets -1 and
            // throws.
            sb.insert(index, "_" + (stamp++));
            uploadManager.put(file, sb.toString(), token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                try {
                                    // The upload response must contain data.url. If it does not,
                                    // an error is shown and the batch never completes.
                                    String url = res.getJSONObject("data").getString("url");
                                    // uploadedUrls is filled in completion order; buildBigPic
                                    // later restores the order from the name stamps.
                                    uploadedUrls.add(url);
                                    Message message = Message.obtain();
                                    message.what = uploadWhat;
                                    // The count and the final save happen in uploadHandler, so
                                    // they run on the thread that built the activity, not inside
                                    // the upload callback.
                                    uploadHandler.sendMessage(message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.show(EditCarSourceActivity.this, getResources().getString(R.string.saveError));
                                }

                            } else {
                                // A failed file only shows a toast; the count then never reaches
                                // localPaths.size(), so nothing is saved for this submit.
                                ToastUtils.show(EditCarSourceActivity.this, getResources().getString(R.string.saveError));
                            }
                        }
                    }, null);
        }
    }

    /**
     * 检测到本地有图片上传就更新所有图片的路径
     */
    Handler uploadHandler = new Handler(){
        // A plain Handler() binds to the looper of the thread that creates the activity, which is
        // the main thread.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == uploadWhat){
                Logger.d("成功");
                uploadCount++;
                // Saves only when the count equals the number of local paths, e.g. three paths
                // need three success messages; that size must not change while uploads run.
                if (uploadCount == localPaths.size()){
                    allPhotos.clear();
                    allPhotos.addAll(netPhotos);
                    allPhotos.addAll(uploadedUrls);
                    bigPicStr = buildBigPic(allPhotos, sortItems, bigPicStr);
                    modifyRequest.setBig_pic(bigPicStr);
                    saveCarSource();
                }
            }
        }
    };

    /**
     * 选择照片
     */
    private void choosePhoto() {
        // Storage and camera permissions are both needed for the picker's camera folder on
        // external storage.
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            // The current local paths are preselected, so the returned list replaces them as a
            // whole; at most 20 can be chosen.
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(20)                      //最多添加20张照片
                    .selectedPhotos(localPaths)              //当前已选中的图片路径集合
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(photoPickerIntent, 5);
        } else {
            // Asks for the permissions with request code 5; the picker is not opened here, so the
            // user taps again once they are granted.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", 5, perms);
        }
    }

    /**
     * 显示车辆上牌时间
     */
    private void showDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so month 1 is February and month 2 below is March; the range
        // spans ten years back to ten years ahead.
        startDate.set(selectedDate.get(Calendar.YEAR) - 10,1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 10,2, 28);

        new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtil.formatDate(date);
                // The request keeps the date in seconds; fillData multiplies by 1000 to turn it
                // back into millis.
                modifyRequest.setRegister_date(DateUtil.toMillis(date) / 1000);   //去掉毫秒数
                mOnTimeTv.setText(time);
                //设置已上牌时间
                String currentTime = DateUtil.formatDate(System.currentTimeMillis());
                // The annual inspection text is worked out from the picked date and today, both
                // formatted the same way.
                mYearExamineTimeTv.setText(DateUtil.calcYearExamineTime(time, currentTime) );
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
                .isCyclic(true)
                .setTitleColor(getResources().getColor(R.color.white))
                .setTextColorCenter(getResources().getColor(R.color.green))
                .setTextColorOut(getResources().getColor(R.color.lgray_txt))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.white))
                .setTitleBgColor(getResources().getColor(R.color.green))
                .setBgColor(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.green))
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLabel(" 年"," 月", " 日", " 时", " 分", " 秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build()
                .show();
    }

    /**
     * 删除照片
     * @param position 删除的照片位置
     */

    private void deletePhoto(int position) {
        // Example: with one server photo, position 1 skips this branch and removes local index 1 -
        // 1 = 0.
        if (netPhotos.size() > position) {
            netPhotos.remove(position);
        } else if(localPaths.size() > position - netPhotos.size()) {
            localPaths.remove(position - netPhotos.size());
        }
        // Rebuilds the combined list and redraws both slots, as showPhotos does, but loads local
        // paths as File objects.
        allPhotos.clear();
        allPhotos.addAll(netPhotos);
        allPhotos.addAll(localPaths);
        if (allPhotos.size() > 0) {
            if (allPhotos.get(0).startsWith("http")){
                Glide.with(this)
                        .load(allPhotos.get(0))
                        .into(mFirstPhotoImg);
            }else {
                Glide.with(this)
                        .load(new File(allPhotos.get(0)))
                        .into(mFirstPhotoImg);
            }
            if (allPhotos.size() > 1) {
                if (allPhotos.get(0).startsWith("http")){
                    Glide.with(this)
                            .load(allPhotos.get(1))
                            .into(mSecondPhotoImg);
                }else {
                    Glide.with(this)
                            .load(new File(allPhotos.get(1)))
                            .into(mSecondPhotoImg);
                }
                // With exactly two photos the second slot shows its delete button; with more it
                // shows the text overlay that opens the preview instead.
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
            // The second slot is left as it was when no photos remain.
            mFirstPhotoRl.setVisibility(View.INVISIBLE);
        }
    }

    private void bindClearHint(EditText editText, final TextView textView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A unit hint is visible only while its field holds non-blank text; otherwise it
                // is GONE and frees its space.
                String value = s.toString().trim();
                if (!TextUtils.isEmpty(value))
                    textView.setVisibility(View.VISIBLE);
                else
                    textView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 展示图片
     * @param photos
     */
    private void showPhotos(final ArrayList<String> photos) {
        // Fills the first two slots only; the second slot's state depends on allPhotos.size(), not
        // on the list passed in.
        int count = photos.size();
        if (count > 0) {
            mFirstPhotoRl.setVisibility(View.VISIBLE);
            // The first image loads with the application context, the second with the activity.
            Glide.with(MyApplication.getContext())
                    .load(photos.get(0))
                    .into(mFirstPhotoImg);
            if (count > 1) {
                mSecondPhotoRl.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(photos.get(1))
                        .into(mSecondPhotoImg);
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
     * 填充车源数据
     */
    private void fillData() {
        mSelectBrandTv.setText(carDetail.getTitle());
        mTotalKiloEt.setText(carDetail.getMile_age());
        mCarLocationTv.setText(carDetail.getLocate_name());
        String color = carDetail.getColor().replaceAll("[^\u4e00-\u9fa5]", "");
        mCarColorTv.setText(color);

        // register_date is stored in seconds and is widened to long before being multiplied into
        // millis.
        String time = DateUtil.formatDate(carDetail.getRegister_date() * 1000L);
        String curretTime = DateUtil.formatDate(System.currentTimeMillis());
        mOnTimeTv.setText(time);
        mYearExamineTimeTv.setText(DateUtil.calcYearExamineTime(time, curretTime));

        mTransfersEt.setText(String.valueOf(carDetail.getTransfer_times()));
        mSellPriceEt.setText(String.valueOf(carDetail.getSell_price()));
        mHelpPriceEt.setText(String.valueOf(carDetail.getHelp_price()));
        mReceivePriceEt.setText(String.valueOf(carDetail.getBuy_price()));
        mMaintenanceCostsEt.setText(String.valueOf(carDetail.getWhole_price()));
        mPromotionSloganEt.setText(carDetail.getAdvertise());
        // Labels outside 1 to 6, such as 0 for none, leave every button unchecked; checking a
        // button here also fires the listener, which sets the same label again.
        if (carDetail.getLabel() >= 1 && carDetail.getLabel() <= 6) ((RadioButton) mCarLabelXrg.findViewById(LABEL_IDS.get(carDetail.getLabel() - 1))).setChecked(true);
    }

    /**
     * 修改车源
     */
    private void saveCarSource() {
        ApiClient.getApiService().editCarSource(modifyRequest).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel> response) {
                // RefreshEb(1) lets subscribers on other screens reload before this one closes;
                // the toast uses the application context because the activity is finishing.
                EventBus.getDefault().post(new RefreshEb(1));
                ToastUtils.show(getApplicationContext(), "修改车源成功");
                finish();
            }

            @Override
            public void onFail(int errCode, String errStr) {
                ToastUtils.show(EditCarSourceActivity.this, errStr);
            }
        });
    }

}
