/*
 * Collects a used-car listing on one form and submits it through three chained asynchronous steps.
 * Pickers, popups and child activities fill views and fields such as carTypeId, the city codes,
 * the color and the image URIs, and onActivityResult and the ColorModel event write those results
 * back. The add button runs validateForm, which on success shows the loading layer and requests an
 * upload token. The token response starts one Qiniu upload per car image, and each success posts a
 * message to uploadHandler. When the count matches the image list, the URLs are sorted and joined
 * and submitCar posts the JSON form.
 */
package com.lanrolio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.model.ColorModel;
import com.lanrolio.util.DateUtil;
import com.lanrolio.util.EditTextUtils;
import com.lanrolio.util.FileUtils;
import com.lanrolio.util.GlideApp;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all form state in fields so that the asynchronous network and upload callbacks can read it
 * later. The upload fields are reset at the start of each upload round.
 */
public class AddCarActivity extends BaseActivity {

    /**
     * 页面控件
     * */
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    //标注所在城市
    private TextView locateCityTv;
    //标注归属城市
    private TextView ascriptionCityTv;
    //上牌时间
    private TextView registerDateTv;
    //车辆配色
    private TextView carColorTv;
    //图片数量
    private TextView imageCountTv;
    //评估封面
    private ImageView assessCoverIv;
    //车辆封面
    private ImageView carCoverIv;
    //车辆品牌型号
    private TextView carTypeTv;
    //车辆配置
    private TextView carConfigHintTv;
    //年检时间
    private TextView yearlyDateTv;
    //强制险时间
    private TextView compulsoryDateTv;
    //商业险时间
    private TextView commercialDateTv;
    //行驶里程
    private EditText mileAgeEt;
    //过户
    private EditText transferTimesEt;
    //标签布局
    private RelativeLayout labelLayout;
    //车辆标签
    private TextView labelTv;
    //车源广告
    private TextView advertiseTv;
    //车源备注
    private TextView remarkTv;
    //销售价格
    private EditText sellPriceEt;
    //收车价格
    private EditText buyPriceEt;
    //整备费用
    private EditText wholePriceEt;
    //变速箱型
    private TextView gearboxTv;
    //车辆排量
    private TextView displacementTv;
    //loading对话框
    private RelativeLayout loadingLayout;

    /**
     * 数据变量
     * */
    //标注所在城市编号
    private int locateCityCode;
    //标注归属城市编号
    private int ascriptionCityCode;
    /**
     * Display name of the chosen model, set from the REQUEST_CAR_TYPE result and passed back to
     * CarConfigActivity when the type control is opened again.
     */
    private String carType;
    //车型编号
    private int carTypeId;
    /**
     * Both color parts come from either a REQUEST_COLOR result or a ColorModel event; validateForm
     * requires both to be non-empty and submitCar sends them joined.
     */
    private String carColorName;
    private String carColorValue;
    /**
     * Comma-joined URLs in stamp order, built by sortAndJoinUrls just before submitCar and sent as
     * both small_pic and big_pic.
     */
    private String imageUrls;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; each must
     * stay distinct because the code alone decides which field a result fills.
     */
    private final int REQUEST_LOCATE_CITY = 0;
    private final int REQUEST_ASCRIPTION_CITY = 1;
    private final int REQUEST_CAR_TYPE = 2;
    private final int REQUEST_IMAGES = 3;
    private final int REQUEST_COLOR = 4;
    private final int REQUEST_ADVERTISE = 5;
    private final int REQUEST_REMARK = 6;
    private final int REQUEST_UNUSED = 7;

    /**
     * The what value each successful upload posts to uploadHandler.
     */
    private final int MSG_UPLOAD_DONE = 111;

    /**
     * Lists handed to ImageManageActivity and replaced whole by its result; only carImageUris is
     * uploaded, and its size is the count uploadHandler waits for.
     */
    private List<Uri> carImageUris = new ArrayList<>();
    private List<Uri> assessImageUris = new ArrayList<>();

    /**
     * 0 until a label is picked, then the picked position plus one, so 1 to 5.
     */
    private int labelIndex;
    /**
     * Start as empty text so submitCar sends an empty advertise or remark when nothing was
     * written.
     */
    private String remarkText = "";
    private String advertiseText = "";
    /**
     * Number of completion messages handled by uploadHandler in the current round; uploadImages
     * resets it to 0.
     */
    private int uploadedCount;

    /**
     * Receives each uploaded URL in completion order, then sortAndJoinUrls reorders it in place.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    private ArrayList<String> tempUrls = new ArrayList<>();
    /**
     * Scratch list cleared and refilled by sortAndJoinUrls on every call.
     */
    private ArrayList<SortableUrl> sortItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    public void initView() {
        mTitleTv.setText("新增车源");
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_left_back);
        // Paired with the unregister in onDestroy; getColorModelEB only receives ColorModel events
        // while this registration holds.
        EventBus.getDefault().register(this);

        imageCountTv = (TextView)findViewById(R.id.tv_img_count);
        assessCoverIv = (ImageView)findViewById(R.id.iv_assess_cover);
        carCoverIv = (ImageView)findViewById(R.id.iv_car_cover);
        carTypeTv = (TextView)findViewById(R.id.tv_choose_car_type);
        carConfigHintTv = (TextView)findViewById(R.id.tv_car_config_hint);
        gearboxTv = (TextView)findViewById(R.id.tv_gearbox);
        displacementTv = (TextView)findViewById(R.id.tv_displacement);
        locateCityTv = (TextView)findViewById(R.id.tv_choose_locate_city);
        ascriptionCityTv = (TextView)findViewById(R.id.tv_choose_ascription_city);
        registerDateTv = (TextView)findViewById(R.id.tv_register_date);
        yearlyDateTv = (TextView)findViewById(R.id.tv_yearly_date);
        compulsoryDateTv = (TextView)findViewById(R.id.tv_compulsory_date);
        commercialDateTv = (TextView)findViewById(R.id.tv_commercial_date);
        mileAgeEt = (EditText)findViewById(R.id.et_mile_age);
        // submitCar later parses mileage and the three prices from these fields with
        // Double.parseDouble.
        EditTextUtils.setDecimalInput(mileAgeEt);
        carColorTv = (TextView)findViewById(R.id.tv_car_color);
        sellPriceEt = (EditText)findViewById(R.id.et_sell_price);
        EditTextUtils.setDecimalInput(sellPriceEt);
        buyPriceEt = (EditText)findViewById(R.id.et_buy_price);
        EditTextUtils.setDecimalInput(buyPriceEt);
        wholePriceEt = (EditText)findViewById(R.id.et_whole_price);
        EditTextUtils.setDecimalInput(wholePriceEt);
        transferTimesEt = (EditText)findViewById(R.id.et_transfer_times);
        labelLayout = (RelativeLayout)findViewById(R.id.rl_label);
        labelTv = (TextView)findViewById(R.id.tv_label);
        advertiseTv = (TextView)findViewById(R.id.tv_advertise);
        remarkTv = (TextView)findViewById(R.id.tv_remark);
        loadingLayout = (RelativeLayout)findViewById(R.id.rl_loading_dialog);
        // Hidden until validateForm passes; the background is fully transparent ARGB, so the layer
        // adds no tint over the form.
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    public void initData() {

    }

    /**
     * One handler for the bound views: each case launches a child activity, opens a picker that
     * writes straight into a view, or starts submission.
     */
    @OnClick({R.id.rl_choose_locate_city, R.id.rl_choose_ascription_city, R.id.ll_choose_car_type, R.id.ll_pic_manage,
            R.id.rl_register_date, R.id.rl_car_config, R.id.rl_commercial_date, R.id.rl_compulsory_date,
            R.id.rl_yearly_date, R.id.rl_label, R.id.btn_add_car})
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_choose_locate_city:
                intent.setClass(this, ChooseCityActivity.class);
                startActivityForResult(intent, REQUEST_LOCATE_CITY);
                break;
            case R.id.rl_choose_ascription_city:
                intent.setClass(this, ChooseCityActivity.class);
                startActivityForResult(intent, REQUEST_ASCRIPTION_CITY);
                break;
            case R.id.ll_choose_car_type:
                // With no type yet (id 0) the chooser opens; once a type is set, the same control
                // opens CarConfigActivity with the current id and name, and both report back under
                // REQUEST_CAR_TYPE.
                if (carTypeId == 0) {
                    intent.setClass(this, ChooseCarTypeActivity.class);
                    startActivityForResult(intent, REQUEST_CAR_TYPE);
                } else {
                    intent.setClass(this, CarConfigActivity.class);
                    intent.putExtra("carTypeId", carTypeId);
                    intent.putExtra("carType", carType);
                    startActivityForResult(intent, REQUEST_CAR_TYPE);
                }
                break;
            case R.id.ll_pic_manage:
                // The current lists go out as Serializable extras so ImageManageActivity starts
                // from the existing selection; the REQUEST_IMAGES result replaces them.
                intent.putExtra("carImgList", (Serializable) carImageUris);
                intent.putExtra("assessImgList", (Serializable)assessImageUris);
                intent.setClass(this, ImageManageActivity.class);
                startActivityForResult(intent, REQUEST_IMAGES);
                break;
            case R.id.rl_car_config:
                // Configuration needs a chosen type, otherwise the hint is shown; this launch
                // expects no result.
                if (carTypeId == 0) {
                    carConfigHintTv.setVisibility(View.VISIBLE);
                    ToastUtils.show(AddCarActivity.this, "请先选择品牌车型");
                } else {
                    intent.setClass(this, CarConfigActivity.class);
                    intent.putExtra("carTypeId", carTypeId);
                    startActivity(intent);
                }
                break;
            // The chosen color comes back either as a REQUEST_COLOR result or through the
            // ColorModel event handled in getColorModelEB.
            case R.id.rl_car_color:
                openActivity(SelectColorActivity.class);
                break;
            case R.id.rl_register_date:
                showDatePicker(registerDateTv);
                break;
            case R.id.rl_yearly_date:
                showDatePicker(yearlyDateTv);
                break;
            case R.id.rl_compulsory_date:
                showDatePicker(compulsoryDateTv);
                break;
            case R.id.rl_commercial_date:
                showDatePicker(commercialDateTv);
                break;
            case R.id.rl_label:
                showConditionPicker(labelTv);
                break;
            // Only this button starts the chain of validation, token request, uploads and
            // submission.
            case R.id.btn_add_car:
                validateForm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any returned Intent is applied; a null Intent leaves every
        // field unchanged.
        if (data != null) {
            Intent intent = data;
            switch (requestCode) {
                case REQUEST_LOCATE_CITY:
                    String city =  intent.getStringExtra("city");
                    // cityCode falls back to 0 when the extra is absent; validateForm checks only
                    // the city text, not the code.
                    locateCityCode =  intent.getIntExtra("cityCode", 0);
                    locateCityTv.setText(city);
                    break;
                case REQUEST_ASCRIPTION_CITY:
                    String ascriptionCity =  intent.getStringExtra("city");
                    ascriptionCityCode =  intent.getIntExtra("cityCode", 0);
                    ascriptionCityTv.setText(ascriptionCity);
                    break;
                case REQUEST_CAR_TYPE:
                    // Both the chooser and CarConfigActivity return here, so the latest result
                    // replaces the type name and id and hides the need-type hint.
                    carType = intent.getStringExtra("carType");
                    carTypeId = intent.getIntExtra("carTypeId", 0);
                    carTypeTv.setText(carType);
                    carConfigHintTv.setVisibility(View.GONE);
                    int carTypeid = carTypeId;
                    break;
                case REQUEST_IMAGES:
                    // The count text and the cover use only car images; an empty list shows the
                    // upload prompt and the add-image placeholder.
                    carImageUris = (List<Uri>) intent.getSerializableExtra("carImgList");
                    assessImageUris = (List<Uri>) intent.getSerializableExtra("assessImgList");
                    if (carImageUris.size() == 0) {
                        imageCountTv.setText("请上传");
                    } else {
                        imageCountTv.setText("共" + carImageUris.size() + "张");
                    }
                    if (carImageUris.size() > 0) {
                        GlideApp.with(this).load(carImageUris.get(0)).into(carCoverIv);
                    } else {
                        carCoverIv.setImageResource(R.mipmap.ic_add_image);
                    }
                    break;
                case REQUEST_COLOR:
                    carColorName = intent.getStringExtra("carColorName");
                    carColorValue = intent.getStringExtra("carColorValue");
                    carColorTv.setText(carColorName);
                    break;
                // Advertise and remark share the same extra key and are told apart only by request
                // code; each view becomes visible once text arrives.
                case REQUEST_ADVERTISE:
                    advertiseText = intent.getStringExtra("writeSomething");
                    advertiseTv.setVisibility(View.VISIBLE);
                    advertiseTv.setText(advertiseText);
                    break;
                case REQUEST_REMARK:
                    remarkText = intent.getStringExtra("writeSomething");
                    remarkTv.setVisibility(View.VISIBLE);
                    remarkTv.setText(remarkText);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the main thread, so it can set carColorTv directly; it fills the same two color
     * fields as a REQUEST_COLOR result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getColorModelEB(ColorModel colorModel) {
        carColorName = colorModel.getName();
        carColorValue = colorModel.getValue();
        carColorTv.setText(carColorName);
    }

    @Override
    public void onDestroy() {
        // Unregistering lets the bus drop its reference to this finished activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks run in a fixed order and stop at the first missing item with one toast per press. Of
     * the four dates only the register date is required. Mileage, prices and transfer count are
     * only checked for non-empty text here and are parsed later in submitCar.
     */
    private void validateForm() {
        if (carImageUris.size() == 0) {
            ToastUtils.show(this, "请选择车辆照片");
            return;
        }

        if (carTypeId == 0) {
            ToastUtils.show(this, "请选择品牌车辆");
            return;
        }

        if (TextUtils.isEmpty(carColorValue) || TextUtils.isEmpty(carColorName)) {
            ToastUtils.show(this, "请选择车辆颜色");
            return;
        }

        // The city checks read the TextViews, which only a city result fills.
        if (TextUtils.isEmpty(locateCityTv.getText().toString())) {
            ToastUtils.show(this, "请选择所在城市");
            return;
        }

        if (TextUtils.isEmpty(ascriptionCityTv.getText().toString())) {
            ToastUtils.show(this, "请选择归属城市");
            return;
        }

        if (TextUtils.isEmpty(mileAgeEt.getText().toString())) {
            ToastUtils.show(this, "请输入行驶里程");
            return;
        }

        if (TextUtils.isEmpty(registerDateTv.getText().toString())) {
            ToastUtils.show(this, "请选择上牌时间");
            return;
        }

        if (TextUtils.isEmpty(transferTimesEt.getText().toString())) {
            ToastUtils.show(this, "请输入过户次数");
            return;
        }

        if (TextUtils.isEmpty(sellPriceEt.getText().toString())) {
            ToastUtils.show(this, "请输入销售价格");
            return;
        }

        if (TextUtils.isEmpty(buyPriceEt.getText().toString())) {
            ToastUtils.show(this, "请输入收车价格");
            return;
        }

        if (TextUtils.isEmpty(wholePriceEt.getText().toString())) {
            ToastUtils.show(this, "请输入整备费用");
            return;
        }

        // The loading layer stays up through token, upload and submit. A failed token request or
        // upload and every submit outcome hide it again.
        loadingLayout.setVisibility(View.VISIBLE);
        requestUploadToken();
    }

    /**
     * 请求七牛图片上传凭证
     * */
    private void requestUploadToken() {
        // Posts {"type":2} as JSON with no media type set; the whole response body string, not a
        // parsed field, is handed on as the upload token.
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        RequestBody body = RequestBody.create(null, new Gson().toJson(params));
        ApiClient.getApiService().getQiniuImageToken(body).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for a non-success HTTP status, which ends the round
                // here.
                if (response.body() == null) {
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.show(AddCarActivity.this, getResources().getString(R.string.saveError));
                    return;
                }
                try {
                    // string() reads and closes the body, so it can be read only once.
                    String responseBodyStr = response.body().string();
                    uploadImages(responseBodyStr);
                } catch (IOException e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.show(AddCarActivity.this, getResources().getString(R.string.saveError));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showNetworkError(AddCarActivity.this);
            }
        });
    }

    /**
     * The default constructor binds this handler to the main thread's looper, because the field is
     * initialized while the activity is built. Messages from the upload callbacks are therefore
     * handled one at a time on that thread. Submission fires only when every car image has
     * reported success; one failure leaves the count short and nothing is submitted.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPLOAD_DONE) {
                uploadedCount++;
                if (uploadedCount == carImageUris.size()) {
                    // Sorting restores the stamp order before submitCar reads imageUrls and
                    // uploadedUrls.get(0).
                    imageUrls = sortAndJoinUrls(uploadedUrls, sortItems, imageUrls);
                    submitCar();
                }
            }
        }
    };

    /**
     * 上传图片到七牛服务器
     * */
    private void uploadImages(String token) {
        // Reset per round so a repeated submission counts from zero; uploadedUrls is cleared for
        // the same reason.
        uploadedCount = 0;
        // The token is the raw response body, so all whitespace, line breaks included, is stripped
        // before use.
        token = token.replaceAll("\\s","").replace("\n","");
        // Files above the 1 MiB put threshold go up in 512 KiB chunks. Timeouts are 10 s to
        // connect and 60 s for the response. The upload host and the HTTPS flag come from
        // resources.
        Configuration config = new Configuration.Builder()
                    .chunkSize(512 * 1024)
                    .putThreshhold(1024 * 1024)
                    .connectTimeout(10)
                    .zone(new FixedZone(new String[]{getString(R.string.qiniu_upload_host)})).useHttps(getResources().getBoolean(R.bool.qiniu_use_https))
                    .responseTimeout(60)
                    .build();
        UploadManager uploadManager = new UploadManager(config);
        uploadedUrls.clear();
        long stamp = System.currentTimeMillis();
        // Every upload starts at once without waiting for the previous one, so completions can
        // arrive in any order; the stamp in the name is what lets that order be undone.
        for (Uri uri : carImageUris) {
            File file = FileUtils.getFileFromUri(uri, this);
            StringBuffer stringBuffer = new StringBuffer(file.getName());
            // Inserts "_" plus a stamp (the millis at loop start, plus one per image) before the
            // extension, e.g. "photo.jpg" becomes "photo_1600000000123.jpg". This stamp is the sort
            // key read back in sortAndJoinUrls.
            // The name must contain a dot; otherwise lastIndexOf returns -1 and insert throws.
            stringBuffer.insert(stringBuffer.lastIndexOf("."), "_" + (stamp++));
            // The stamped file name is the upload key; the final null leaves the upload options at
            // their defaults.
            uploadManager.put(file, stringBuffer.toString(), token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A failed upload shows a toast and hides the loading layer but sends no
                    // message, so this round never reaches submitCar.
                    if (info.isOK()) {
                        try {
                            // Each successful upload must answer with data.url. If it does not,
                            // no completion message is sent and the loading layer is hidden.
                            JSONObject dataObj = response.getJSONObject("data");
                            String url = dataObj.getString("url");
                            uploadedUrls.add(url);
                            Message msg = Message.obtain();
                            msg.what = MSG_UPLOAD_DONE;
                            uploadHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(AddCarActivity.this, getResources().getString(R.string.saveError));
                            loadingLayout.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show(AddCarActivity.this, getResources().getString(R.string.saveError));
                        loadingLayout.setVisibility(View.GONE);
                    }
            }
            }, null);
        }
    }

    /**
     * 提交车源数据
     * */
    private void submitCar() {
        // Builds the JSON form from fields and views. Each date text goes through
        // DateUtil.dateToMillis and is divided by 1000, so it is sent in whole seconds; for
        // example, 1600000000123 ms becomes 1600000000.
        Map<String, Object> params = new HashMap<>();
        params.put("model_id", carTypeId);
        params.put("mile_age", Double.parseDouble(mileAgeEt.getText().toString()));
        params.put("register_date", DateUtil.dateToMillis(registerDateTv.getText().toString()) / 1000);
        // Sent as the color value and the color name joined by a pipe.
        params.put("color", carColorValue + "|" + carColorName);
        params.put("add", "");
        // After sortAndJoinUrls, uploadedUrls is in stamp order, so the cover is the URL with the
        // smallest key, the first car image.
        params.put("cover_pic",  uploadedUrls.get(0));
        params.put("small_pic", imageUrls);
        params.put("big_pic", imageUrls);
        // These parse the raw text, which validateForm has already required to be non-empty.
        params.put("sell_price", Double.parseDouble(sellPriceEt.getText().toString()));
        params.put("buy_price", Double.parseDouble(buyPriceEt.getText().toString()));
        params.put("whole_price", Double.parseDouble(wholePriceEt.getText().toString()));
        params.put("advertise", advertiseText);
        params.put("yearly_date", DateUtil.dateToMillis(yearlyDateTv.getText().toString()) / 1000);
        params.put("compulsory_date", DateUtil.dateToMillis(compulsoryDateTv.getText().toString()) / 1000);
        params.put("commercial_date", DateUtil.dateToMillis(commercialDateTv.getText().toString()) / 1000);
        params.put("locate_city", locateCityCode);
        params.put("ascription_city", ascriptionCityCode);
        params.put("is_operate", 0);
        params.put("transfer_times", Integer.valueOf(transferTimesEt.getText().toString()));
        params.put("label", labelIndex);
        params.put("remark", remarkText);
        RequestBody body = RequestBody.create(null, new Gson().toJson(params));
        ApiClient.getApiService().addCar(body).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.show(AddCarActivity.this, getResources().getString(R.string.saveError));
                    return;
                }
                try {
                    String responseBodyStr = response.body().string();
                    JSONObject result = new JSONObject(responseBodyStr);
                    // Code 1 means success: the server message is shown and the activity closes.
                    // Any other code shows the message and keeps the form open for another try.
                    if (result.getInt("code") == 1) {
                        ToastUtils.show(AddCarActivity.this, result.getString("msg"));
                        finish();
                    } else {
                        ToastUtils.show(AddCarActivity.this, result.getString("msg"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success, after a failure code, or after a read or JSON error; the
                // last two hide the layer without a toast.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.show(AddCarActivity.this, getResources().getString(R.string.saveError));
            }
        });
    }

    /**
     * 重写ToolBar返回按钮的点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button asks for confirmation and only the positive button finishes; the
        // item is still passed to super either way.
        if (item.getItemId() == android.R.id.home) {
            new AlertDialog.Builder(this)
                    .setMessage("放弃新增车源")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //取消按钮处理
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the form directly; only the confirm button
        // finishes it.
        new AlertDialog.Builder(this)
                .setMessage("放弃新增车源")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消按钮处理
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * 时间选择器
     * */
    private void showDatePicker(final TextView dateTv) {
        // Offers year, month and day from a fixed lower bound up to ten 365-day years past now
        // (86400000 ms is one day), opening at today. The chosen date is formatted with
        // DateUtil.formatDate into the given view, and submitCar later parses that text back with
        // DateUtil.dateToMillis.
        new TimePickerDialog.Builder().setCancelStringId("取消").setSureStringId("确认").setTitleStringId("日期选择").setCyclic(false).setMinMillseconds(915120000000L).setMaxMillseconds(System.currentTimeMillis() + 86400000L * 365 * 10).setCurrentMillseconds(System.currentTimeMillis()).setThemeColor(getResources().getColor(R.color.colorPrimary)).setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.categoryTitle)).setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary)).setWheelItemTextSize(14).setCallBack(new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millis) {
                String text = DateUtil.formatDate(millis);
                dateTv.setText(text);
            }
        }).build().show((AddCarActivity.this).getSupportFragmentManager(), "YEAR_MONTH_DAY");
    }

    /**
     * 车辆状况提示
     * */
    private void showConditionPicker(final TextView label) {
        // Shows the five labels as a modal popup anchored to labelLayout. Picking one writes its
        // text into the given view and stores position plus one in labelIndex; for example, the
        // second item gives label 2.
        final List<String> items = new ArrayList<String>();
        items.add("准新车");
        items.add("急售");
        items.add("超保值");
        items.add("练手车");
        items.add("代步车");
        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, items));
        popup.setAnchorView(labelLayout);
        popup.setWidth(ListPopupWindow.WRAP_CONTENT);
        popup.setHeight(ListPopupWindow.WRAP_CONTENT);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = items.get(position);
                label.setText(text);
                labelIndex = position + 1;
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * Sorts the URLs by the text from the last underscore to the last dot, rewrites fileList in
     * that order and returns them joined by commas. Each URL must contain an underscore before its
     * last dot. Keys compare as strings, which matches numeric order while the stamps have the
     * same number of digits.
     */
    private String sortAndJoinUrls(ArrayList<String> fileList, ArrayList<SortableUrl> sortItems, String joinedUrls) {
        sortItems.clear();
        if (fileList.size() == 0) {
            return "";
        }
        for (String s : fileList) {
            StringBuffer stringBuffer = new StringBuffer(s);
            int suffixIndex = stringBuffer.lastIndexOf(".");
            int offsetIndex = stringBuffer.lastIndexOf("_");
            // For a URL ending in "a_1600000000124.jpg" the key is "_1600000000124"; the leading
            // underscore is the same in every key and does not change the order.
            String sortKey = stringBuffer.substring(offsetIndex, suffixIndex);
            sortItems.add(new SortableUrl(s, sortKey));
        }
        Collections.sort(sortItems, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                SortableUrl url_1 = (SortableUrl)o;
                SortableUrl url_2 = (SortableUrl)t1;
                //按字符串从小到大排序
                return url_1.sortKey.compareTo(url_2.sortKey);
            }
        });
        // fileList is the caller's uploadedUrls, so this reorders that list in place.
        fileList.clear();
        for (SortableUrl url : sortItems) {
            fileList.add(url.url);
        }

        StringBuffer joinBuffer = new StringBuffer();
        for (String url : fileList) {
            joinBuffer.append(url);
            joinBuffer.append(",");
        }
        // Drops the trailing comma, so URLs u1 and u2 give "u1,u2"; the empty case has already
        // returned, so there is always a comma to drop.
        String joinedResultUrls = joinBuffer.substring(0, joinBuffer.length() - 1);

        return joinedResultUrls;
    }

    /**
     * Pairs a URL with its extracted key so that the comparator can order URLs by key.
     */
    private class SortableUrl {
        String url;
        String sortKey;

        public SortableUrl(String url, String sortKey) {
            this.url = url;
            this.sortKey = sortKey;
        }
    }

    /**
     * Left empty; the bound clicks go through onClick instead.
     */
    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }
}
