/*
 * Edits an existing car listing. initData fills the form from Intent extras, row clicks open
 * pickers or child screens, and onActivityResult writes their results back into the form. The
 * submit button starts a chain: validateAndSubmit checks required fields, fetchUploadToken gets an
 * upload token, and uploadImages uploads each local image and marks each remote one. uploadHandler
 * counts the finished images; when the count equals the image count, buildPicUrlString orders and
 * joins the URLs and submitCar posts the form. The loading overlay stays visible from validation
 * until a failure or the edit response, and Back and Up both ask for confirmation before closing.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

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

import org.json.JSONException;
import org.json.JSONObject;

public class EditCarActivity extends BaseActivity {
    private Toolbar toolbar;
    private LinearLayout picManageLayout;
    private TextView imageCountView;
    private ImageView assessCoverView;
    private ImageView carCoverView;
    private LinearLayout chooseCarTypeLayout;
    private TextView carTypeView;
    private RelativeLayout carConfigLayout;
    private RelativeLayout locateCityLayout;
    private RelativeLayout ascriptionCityLayout;
    private RelativeLayout registerDateLayout;
    private RelativeLayout yearlyDateLayout;
    private RelativeLayout compulsoryDateLayout;
    private RelativeLayout commercialDateLayout;
    private EditText mileAgeEdit;
    private RelativeLayout carColorLayout;
    private EditText sellPriceEdit;
    private EditText buyPriceEdit;
    private EditText wholePriceEdit;
    private EditText transferTimesEdit;
    private RelativeLayout labelLayout;
    private RelativeLayout advertiseLayout;
    private RelativeLayout remarkLayout;
    private Button addCarButton;
    private TextView labelView;
    private TextView advertiseView;
    private TextView remarkView;
    private TextView carConfigHintView;
    private TextView gearboxView;
    private TextView displacementView;
    private TextView locateCityView;
    private TextView ascriptionCityView;
    private TextView registerDateView;
    private TextView yearlyDateView;
    private TextView compulsoryDateView;
    private TextView commercialDateView;
    private TextView carColorView;

    private RelativeLayout loadingLayout;
    /**
     * Request codes tell onActivityResult which child screen returned; the two city rows both open
     * ChooseCityActivity and are told apart only by these codes. MSG_UPLOAD_DONE is the what value
     * each finished image posts to uploadHandler.
     */
    private final int REQUEST_LOCATE_CITY = 0, REQUEST_ASCRIPTION_CITY = 1, REQUEST_CAR_TYPE = 2,
            REQUEST_PIC_MANAGE = 3, REQUEST_CAR_COLOR = 4, REQUEST_ADVERTISE = 5,
            REQUEST_REMARK = 6, REQUEST_RESERVED_SEVEN = 7, MSG_UPLOAD_DONE = 111;

    /**
     * City codes, label id and car type id are what submitCar sends; carTypeId 0 means no model is
     * chosen, which blocks the config screen and submission. uploadedCount counts finished images
     * in the current upload round.
     */
    private int locateCityCode,ascriptionCityCode, labelId, uploadedCount, carTypeId, carId;
    /**
     * Color value and name are kept apart for display and joined as "value|name" on submit; remark
     * and advertise start empty and are replaced by the extras in initData and by child-screen
     * results.
     */
    private String carColorValue, carColorName, remark = "", advertise = "", picUrls, carTypeName;
    /**
     * carImageUris mixes remote http(s) URIs from the launching Intent with URIs returned by the
     * image manager; uploadImages tells them apart by their scheme prefix.
     */
    private List<Uri> carImageUris = new ArrayList<>(), assessImageUris = new ArrayList<>();
    /**
     * uploadedUrls gets one slot per entry of carImageUris, in the same order, and is later
     * reordered in place by buildPicUrlString.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>(), pendingUrls = new ArrayList<>();
    /**
     * Scratch list for buildPicUrlString, cleared at the start of each call.
     */
    private ArrayList<SortableImage> sortItems = new ArrayList<>();

    /**
     * Built without an explicit Looper, so messages are handled on the thread that created the
     * activity, the main thread; all increments of uploadedCount happen there.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPLOAD_DONE) {
                uploadedCount++;
                // Submission starts only when every image has reported: with three images, the
                // third MSG_UPLOAD_DONE brings uploadedCount to 3 and triggers submitCar. A failed
                // upload posts nothing, so the count stops short and submitCar is not reached in
                // that round.
                if (uploadedCount == carImageUris.size()) {
                    // buildPicUrlString sorts uploadedUrls in place before returning the joined
                    // string, so submitCar reads the cover from the sorted list.
                    picUrls = buildPicUrlString(uploadedUrls, sortItems, picUrls);
                    submitCar();
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_car;
    }

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.tb_common);
        toolbar.setTitle("修改车源");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        picManageLayout = (LinearLayout) findViewById(R.id.ll_pic_manage);
        imageCountView = (TextView) findViewById(R.id.tv_img_count);
        assessCoverView = (ImageView) findViewById(R.id.iv_assess_cover);
        carCoverView = (ImageView) findViewById(R.id.iv_car_cover);
        chooseCarTypeLayout = (LinearLayout) findViewById(R.id.ll_choose_car_type);
        carTypeView = (TextView) findViewById(R.id.tv_choose_car_type);
        carConfigLayout = (RelativeLayout) findViewById(R.id.rl_car_config);
        carConfigHintView = (TextView) findViewById(R.id.tv_car_config_hint);
        gearboxView = (TextView) findViewById(R.id.tv_gearbox);
        displacementView = (TextView) findViewById(R.id.tv_displacement);
        locateCityLayout = (RelativeLayout) findViewById(R.id.rl_choose_locate_city);
        locateCityView = (TextView) findViewById(R.id.tv_choose_locate_city);
        ascriptionCityLayout = (RelativeLayout) findViewById(R.id.rl_choose_ascription_city);
        ascriptionCityView = (TextView) findViewById(R.id.tv_choose_ascription_city);
        registerDateLayout = (RelativeLayout) findViewById(R.id.rl_register_date);
        registerDateView = (TextView) findViewById(R.id.tv_register_date);
        yearlyDateLayout = (RelativeLayout) findViewById(R.id.rl_yearly_date);
        yearlyDateView = (TextView) findViewById(R.id.tv_yearly_date);
        compulsoryDateLayout = (RelativeLayout) findViewById(R.id.rl_compulsory_date);
        compulsoryDateView = (TextView) findViewById(R.id.tv_compulsory_date);
        commercialDateLayout = (RelativeLayout) findViewById(R.id.rl_commercial_date);
        commercialDateView = (TextView) findViewById(R.id.tv_commercial_date);
        mileAgeEdit = (EditText) findViewById(R.id.et_mile_age);
        // Mileage and the three price fields are set up by EditTextUtils.setDecimalInput and are
        // later read with Double.parseDouble in submitCar; transfer times is parsed as an integer
        // instead.
        EditTextUtils.setDecimalInput(mileAgeEdit);
        carColorLayout = (RelativeLayout) findViewById(R.id.rl_car_color);
        carColorView = (TextView) findViewById(R.id.tv_car_color);
        sellPriceEdit = (EditText) findViewById(R.id.et_sell_price);
        EditTextUtils.setDecimalInput(sellPriceEdit);
        buyPriceEdit = (EditText) findViewById(R.id.et_buy_price);
        EditTextUtils.setDecimalInput(buyPriceEdit);
        wholePriceEdit = (EditText) findViewById(R.id.et_whole_price);
        EditTextUtils.setDecimalInput(wholePriceEdit);
        transferTimesEdit = (EditText) findViewById(R.id.et_transfer_times);
        labelLayout = (RelativeLayout) findViewById(R.id.rl_label);
        labelView = (TextView) findViewById(R.id.tv_label);
        advertiseLayout = (RelativeLayout) findViewById(R.id.rl_advertise);
        advertiseView = (TextView) findViewById(R.id.tv_advertise);
        remarkLayout = (RelativeLayout) findViewById(R.id.rl_remark);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        addCarButton = (Button) findViewById(R.id.btn_add_car);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading_dialog);
        // The overlay starts hidden, and its background is fully transparent ARGB 00000000, so
        // showing it adds no tint.
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    public void initData() {
        // The whole fill is skipped when there is no Intent. Otherwise every view is set from the
        // extras the launching screen provided.
        Intent intent = getIntent();
        if (intent != null) {
            // The list must hold at least one URL string: each one becomes an entry of
            // carImageUris, and the first is loaded as the cover.
            ArrayList<String> carImageUrls = (ArrayList<String>) intent.getSerializableExtra("carImgUrlList");
            carId = intent.getIntExtra("carId", 0);
            carTypeName = intent.getStringExtra("title");
            // This local shadows the field and is copied into it below. A missing id extra
            // defaults to 0, which the rest of the screen treats as not chosen.
            int carTypeId = intent.getIntExtra("model_id", 0);
            String gearbox = intent.getStringExtra("gearbox");
            String displacement = intent.getStringExtra("displacement");
            String carColor = intent.getStringExtra("color");
            int locateCity = intent.getIntExtra("locate_city", 0);
            int ascriptionCity = intent.getIntExtra("ascription_city", 0);
            String locateCityName = intent.getStringExtra("locate_name");
            String ascriptionCityName = intent.getStringExtra("ascription_name");
            String mileAge = intent.getStringExtra("mile_age");
            long registerDate = intent.getLongExtra("register_date", 0);
            int transferTimes = intent.getIntExtra("transfer_times", 0);
            String sellPrice = intent.getStringExtra("sell_price");
            double buyPrice = intent.getDoubleExtra("buy_price", 0);
            double wholePrice = intent.getDoubleExtra("whole_price", 0);
            String label = intent.getStringExtra("label");
            String advertise = intent.getStringExtra("advertise");
            long yearlyDate = intent.getLongExtra("yearly_date", 0);
            long compulsoryDate = intent.getLongExtra("compulsory_date", 0);
            long commercialDate = intent.getLongExtra("commercial_date", 0);
            String remark = intent.getStringExtra("remark");
            this.carTypeId = carTypeId;

            // These URIs keep their http(s) scheme, which later makes uploadImages mark them
            // instead of uploading them again.
            for (String url : carImageUrls) {
                Uri uri = Uri.parse(url);
                carImageUris.add(uri);
            }
            imageCountView.setText("共" + carImageUris.size() + "张");
            GlideApp.with(EditCarActivity.this).load(carImageUrls.get(0)).into(carCoverView);

            carTypeView.setText(carTypeName);
            gearboxView.setText(gearbox);
            displacementView.setText(displacement);
            // The color extra is expected as "value|name" and is split at the first "|". For
            // example, "abc|White" gives value "abc" and name "White", and submitCar joins them
            // back the same way.
            int separator = carColor.indexOf("|");
            carColorValue = carColor.substring(0, separator);
            carColorName = carColor.substring(separator + 1, carColor.length());
            carColorView.setText(carColorName);
            locateCityView.setText(locateCityName);
            ascriptionCityView.setText(ascriptionCityName);
            locateCityCode = locateCity;
            ascriptionCityCode = ascriptionCity;
            mileAgeEdit.setText(mileAge);
            // register_date arrives in seconds; multiplying by 1000 gives the milliseconds
            // DateUtil.formatDate takes, and submitCar divides by 1000 on the way back.
            registerDateView.setText(DateUtil.formatDate(registerDate * 1000L));
            transferTimesEdit.setText(transferTimes + "");
            sellPriceEdit.setText(sellPrice);
            buyPriceEdit.setText(buyPrice + "");
            wholePriceEdit.setText(wholePrice + "");
            // label is parsed as an int. Values 1 to 5 follow the order of the list in
            // showLabelPicker, where the chosen index i is stored as i + 1; any other value shows
            // the prompt while labelId keeps that value.
            labelId = Integer.valueOf(label);
            switch (labelId) {
                case 1:
                    labelView.setText("准新车");
                    break;
                case 2:
                    labelView.setText("急售");
                    break;
                case 3:
                    labelView.setText("超保值");
                    break;
                case 4:
                    labelView.setText("练手车");
                    break;
                case 5:
                   labelView.setText("代步车");
                    break;
                default:
                    labelView.setText("请选择");
                    break;
            }
            advertiseView.setVisibility(View.VISIBLE);
            advertiseView.setText(advertise);
            this.advertise = advertise;
            // A stored 0 means no date. The prompt goes in as a hint, so the view's text stays
            // empty, and that empty text is what submitCar reads for this date.
            if (yearlyDate == 0) {
                yearlyDateView.setHint("请选择");
            } else {
                yearlyDateView.setText(DateUtil.formatDate(yearlyDate * 1000));
            }
            if (commercialDate == 0) {
                commercialDateView.setHint("请选择");
            } else {
                commercialDateView.setText(DateUtil.formatDate(commercialDate * 1000));
            }
            if (compulsoryDate == 0) {
                compulsoryDateView.setHint("请选择");
            } else {
                compulsoryDateView.setText(DateUtil.formatDate(compulsoryDate * 1000));
            }
            this.remark = remark;
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setText(remark);
        }
    }

    @Override
    public void initListener() {
    }

    @OnClick({R.id.ll_choose_car_type, R.id.rl_car_config, R.id.ll_pic_manage,
            R.id.rl_choose_locate_city, R.id.rl_choose_ascription_city, R.id.rl_register_date,
            R.id.rl_yearly_date, R.id.rl_compulsory_date, R.id.rl_commercial_date,
            R.id.rl_car_color, R.id.rl_label, R.id.rl_advertise, R.id.rl_remark, R.id.btn_add_car})
    @Override
    public void onClick(View v) {
        // One Intent is built per click; only the cases that open a child screen use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_add_car:
                validateAndSubmit();
                break;
            case R.id.ll_choose_car_type:
                // With no model known, the user picks one first; otherwise the config screen opens
                // with the current id and name. Both paths use REQUEST_CAR_TYPE, so either
                // screen's result is applied the same way in onActivityResult.
                if (carTypeId == 0) {
                    intent.setClass(this, ChooseCarTypeActivity.class);
                    startActivityForResult(intent, REQUEST_CAR_TYPE);
                } else {
                    intent.setClass(this, CarConfigActivity.class);
                    intent.putExtra("carTypeId", carTypeId);
                    intent.putExtra("carType", carTypeName);
                    startActivityForResult(intent, REQUEST_CAR_TYPE);
                }
                break;
            case R.id.ll_pic_manage:
                // The current lists are passed as Serializable; the edited lists that come back
                // replace them in onActivityResult.
                intent.putExtra("carImgList", (Serializable) carImageUris);
                intent.putExtra("assessImgList", (Serializable) assessImageUris);
                intent.setClass(this, ImageManageActivity.class);
                startActivityForResult(intent, REQUEST_PIC_MANAGE);
                break;
            case R.id.rl_car_config:
                // With no model set, an inline hint and a toast are shown; the hint is hidden
                // again when a REQUEST_CAR_TYPE result arrives. This path uses startActivity, so
                // nothing is returned from the config screen here.
                if (carTypeId == 0) {
                    carConfigHintView.setVisibility(View.VISIBLE);
                    ToastUtils.show(this, "请先选择品牌车型");
                } else {
                    intent.setClass(this, CarConfigActivity.class);
                    intent.putExtra("carTypeId", carTypeId);
                    startActivity(intent);
                }
                break;
            case R.id.rl_choose_ascription_city:
                intent.setClass(this, ChooseCityActivity.class);
                startActivityForResult(intent, REQUEST_ASCRIPTION_CITY);
                break;
            case R.id.rl_choose_locate_city:
                intent.setClass(this, ChooseCityActivity.class);
                startActivityForResult(intent, REQUEST_LOCATE_CITY);
                break;
            case R.id.rl_register_date:
                // The four date rows share one picker, which writes the chosen date into the
                // TextView passed in.
                showDatePicker(registerDateView);
                break;
            case R.id.rl_yearly_date:
                showDatePicker(yearlyDateView);
                break;
            case R.id.rl_compulsory_date:
                showDatePicker(compulsoryDateView);
                break;
            case R.id.rl_commercial_date:
                showDatePicker(commercialDateView);
                break;
            case R.id.rl_label:
                showLabelPicker(labelView);
                break;
            case R.id.rl_car_color:
                intent.setClass(this, SelectColorActivity.class);
                startActivityForResult(intent, REQUEST_CAR_COLOR);
                break;
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the presence of a result Intent is checked, not resultCode, so any returned Intent
        // is applied to the field that matches its request code.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_LOCATE_CITY:
                    String locateCity = data.getStringExtra("city");
                    locateCityCode = data.getIntExtra("cityCode", 0);
                    locateCityView.setText(locateCity);
                    break;
                case REQUEST_ASCRIPTION_CITY:
                    String ascriptionCity = data.getStringExtra("city");
                    ascriptionCityCode = data.getIntExtra("cityCode", 0);
                    ascriptionCityView.setText(ascriptionCity);
                    break;
                case REQUEST_CAR_TYPE:
                    carTypeName = data.getStringExtra("carType");
                    carTypeId = data.getIntExtra("carTypeId", 0);
                    carTypeView.setText(carTypeName);
                    carConfigHintView.setVisibility(View.GONE);
                    break;
                case REQUEST_PIC_MANAGE:
                    // Both lists are replaced, not merged. The count text and the cover follow the
                    // new car list, falling back to the prompt and a placeholder image when that
                    // list is empty.
                    carImageUris = (List<Uri>) data.getSerializableExtra("carImgList");
                    assessImageUris = (List<Uri>) data.getSerializableExtra("assessImgList");

                    if (carImageUris.size() == 0) {
                        imageCountView.setText("请上传");
                    } else {
                        imageCountView.setText("共" + carImageUris.size() + "张");
                    }
                    if (carImageUris.size() > 0) {
                        GlideApp.with(this).load(carImageUris.get(0)).into(carCoverView);
                    } else {
                        carCoverView.setImageResource(R.mipmap.ic_add_image);
                    }
                    break;
                case REQUEST_CAR_COLOR:
                    // Name and value are stored separately; validateAndSubmit requires both to be
                    // non-empty.
                    carColorName = data.getStringExtra("carColorName");
                    carColorValue = data.getStringExtra("carColorValue");
                    carColorView.setText(carColorName);
                    break;
                case REQUEST_ADVERTISE:
                    // Advertise and remark come back under the same "writeSomething" key and are
                    // told apart only by request code.
                    advertise = data.getStringExtra("writeSomething");
                    advertiseView.setVisibility(View.VISIBLE);
                    advertiseView.setText(advertise);
                    break;
                case REQUEST_REMARK:
                    remark = data.getStringExtra("writeSomething");
                    remarkView.setVisibility(View.VISIBLE);
                    remarkView.setText(remark);
                    break;
                default:
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first missing value with a toast, so one problem
     * is reported per tap. City and register-date rows are checked through their displayed text;
     * label, advertise, remark and the yearly, compulsory and commercial dates are not checked.
     */
    private void validateAndSubmit() {
        if (carImageUris.size() == 0) {
            ToastUtils.show(this,"请选择车辆照片");
            return;
        }
        if (carTypeId == 0) {
            ToastUtils.show(this,"请选择品牌车辆");
            return;
        }
        if (TextUtils.isEmpty(carColorValue) || TextUtils.isEmpty(carColorName)) {
            ToastUtils.show(this,"请选择车辆颜色");
            return;
        }
        if (TextUtils.isEmpty(locateCityView.getText().toString())) {
            ToastUtils.show(this,"请选择所在城市");
            return;
        }
        if (TextUtils.isEmpty(ascriptionCityView.getText().toString())) {
            ToastUtils.show(this,"请选择归属城市");
            return;
        }
        if (TextUtils.isEmpty(mileAgeEdit.getText().toString())) {
            ToastUtils.show(this,"请输入行驶里程");
            return;
        }
        if (TextUtils.isEmpty(registerDateView.getText().toString())) {
            ToastUtils.show(this,"请选择上牌时间");
            return;
        }
        if (TextUtils.isEmpty(transferTimesEdit.getText().toString())) {
            ToastUtils.show(this,"请输入过户次数");
            return;
        }
        if (TextUtils.isEmpty(sellPriceEdit.getText().toString())) {
            ToastUtils.show(this,"请输入销售价格");
            return;
        }
        if (TextUtils.isEmpty(buyPriceEdit.getText().toString())) {
            ToastUtils.show(this,"请输入收车价格");
            return;
        }
        if (TextUtils.isEmpty(wholePriceEdit.getText().toString())) {
            ToastUtils.show(this,"请输入整备费用");
            return;
        }
        // The overlay is shown before any network call. submitCar's callbacks and a failed token
        // request or upload hide it again.
        loadingLayout.setVisibility(View.VISIBLE);
        fetchUploadToken();
    }

    /**
     * Posts {"type":2} as JSON and treats the whole response body as the upload token. A missing
     * body, a read error or a network failure hides the overlay and ends the chain there.
     */
    private void fetchUploadToken() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);

        String json = new Gson().toJson(params);
        RequestBody reqBody = RequestBody.create(null, json);
        ApiClient.getApiService().getQiniuImageToken(reqBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody tokenBody = response.body();
                if (tokenBody == null) {
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.show(EditCarActivity.this,getResources().getString(R.string.saveError));
                    return;
                }
                try {
                    // ResponseBody.string consumes the body, so the token is read once and passed
                    // straight to uploadImages.
                    String qiniuToken = tokenBody.string();
                    uploadImages(qiniuToken);
                } catch (IOException e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.show(EditCarActivity.this,getResources().getString(R.string.saveError));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showNetworkError(EditCarActivity.this);
            }
        });
    }

    private void uploadImages(String token) {
        // Resets the counter so each tap counts from zero, even if an earlier round stopped part
        // way.
        uploadedCount = 0;
        // Strips all whitespace, line breaks included, from the token read out of the raw body
        // before it is handed to the uploader.
        String qiniuToken = token.replaceAll("\\s", "");
        qiniuToken = qiniuToken.replace("\n", "");
        // 创建上传对象
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .zone(new FixedZone(new String[]{getString(R.string.qiniu_upload_host)})).useHttps(getResources().getBoolean(R.bool.qiniu_use_https))  // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // Cleared so each round rebuilds exactly one slot per image.
        uploadedUrls.clear();

        for (Uri origin : carImageUris) {
            // Each image reserves its slot before its upload starts, and the slot index is
            // captured for the callback.
            final int position = uploadedUrls.size();
            uploadedUrls.add(null);
            String url = origin.toString();
            // Images that are already hosted are not uploaded again. A marker "_add2TimeStamp"
            // plus the current time and "0" is inserted before the extension, so ".../img3.jpg" at
            // time 1234 becomes ".../img3_add2TimeStamp12340.jpg", and its completion is posted at
            // once. Later steps cut from the last "_" to the last "." to get ".../img3.jpg" back.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                int index = url.lastIndexOf(".");
                StringBuilder sb = new StringBuilder(url);
                sb.insert(index, "_add2TimeStamp" + System.currentTimeMillis() + "0");
                String newName = sb.toString();
                uploadedUrls.set(position, newName);
                Message msg = Message.obtain();
                msg.what = MSG_UPLOAD_DONE;
                uploadHandler.sendMessage(msg);
            } else {
                // Each local image is stored under its file name with "_", the current time and
                // "0" inserted before the extension, so "IMG01.jpg" at time 1234 is stored as
                // "IMG01_12340.jpg".
                File file = FileUtils.getFileFromUri(origin, this);
                StringBuffer saveName = new StringBuffer(file.getName());
                int location = saveName.lastIndexOf(".");
                saveName.insert(location, "_" + System.currentTimeMillis() + "0");
                uploadManager.put(file, saveName.toString(), qiniuToken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info,
                                                 JSONObject response) {

                                // A successful upload must return data.url, and that URL, not the
                                // storage key, fills the slot. A failed upload or a missing field
                                // toasts, hides the overlay and posts nothing, so this round never
                                // reaches submitCar.
                                if (info.isOK()) {
                                    try {
                                        String url = response.getJSONObject("data").getString("url");
                                        // Each URL is stored at its image's slot, so uploadedUrls
                                        // keeps the order of carImageUris whatever order uploads
                                        // finish in.
                                        uploadedUrls.set(position, url);
                                        Message msg = Message.obtain();
                                        msg.what = MSG_UPLOAD_DONE;
                                        uploadHandler.sendMessage(msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtils.show(EditCarActivity.this,getResources().getString(R.string.saveError));
                                        loadingLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    ToastUtils.show(EditCarActivity.this,getResources().getString(R.string.saveError));
                                    loadingLayout.setVisibility(View.GONE);
                                }
                            }
                        }, null);
            }
        }
    }

    /**
     * Reads every value from the views and fields at call time, after all images have reported.
     * Dates go from displayed text back to seconds through DateUtil.dateToMillis, and numbers are
     * parsed from the edit texts that validateAndSubmit required to be non-empty.
     */
    private void submitCar() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", carId);
        params.put("model_id", carTypeId);
        params.put("mile_age", Double.parseDouble(mileAgeEdit.getText().toString()));
        params.put("register_date", DateUtil.dateToMillis(registerDateView.getText().toString()) / 1000);
        params.put("color", carColorValue + '|' + carColorName);
        params.put("add", "");
        // buildPicUrlString has already sorted uploadedUrls, so the cover is the first image in
        // sorted order. A marked remote URL loses its "_add2TimeStamp..." part here, the same way
        // as in the joined list.
        String coverUrl = uploadedUrls.get(0);
        if (coverUrl.contains("_add2TimeStamp")) {
            int index = coverUrl.lastIndexOf(".");
            params.put("cover_pic", coverUrl.replace(coverUrl.substring(coverUrl.lastIndexOf("_"), index), ""));
        } else {
            params.put("cover_pic", coverUrl);
        }
        // The same comma-joined string is sent for both picture sizes.
        params.put("small_pic", picUrls);
        params.put("big_pic", picUrls);
        params.put("sell_price", Double.parseDouble(sellPriceEdit.getText().toString()));
        params.put("buy_price", Double.parseDouble(buyPriceEdit.getText().toString()));
        params.put("whole_price", Double.parseDouble(wholePriceEdit.getText().toString()));
        params.put("advertise", advertise);
        params.put("yearly_date", DateUtil.dateToMillis(yearlyDateView.getText().toString()) / 1000);
        params.put("compulsory_date", DateUtil.dateToMillis(compulsoryDateView.getText().toString()) / 1000);
        params.put("commercial_date", DateUtil.dateToMillis(commercialDateView.getText().toString()) / 1000);
        params.put("locate_city", locateCityCode);
        params.put("ascription_city", ascriptionCityCode);
        params.put("is_operate", 0);
        params.put("transfer_times", Integer.valueOf(transferTimesEdit.getText().toString()));
        params.put("label", labelId);
        params.put("remark", remark);

        String json = new Gson().toJson(params);
        RequestBody reqBody = RequestBody.create(null, json);
        ApiClient.getApiService().editCar(reqBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.show(EditCarActivity.this,getResources().getString(R.string.saveError));
                    return;
                }
                try {
                    String body = responseBody.string();
                    JSONObject respJson = new JSONObject(body);
                    int code = respJson.getInt("code");
                    String msg = respJson.getString("msg");
                    // Code 1 means success: the server's msg is shown and the screen closes. Any
                    // other code shows msg and keeps the form open for another try. Read or parse
                    // errors are only logged, and the overlay is hidden after either branch or a
                    // caught error.
                    if (code == 1) {
                        ToastUtils.show(EditCarActivity.this,msg);
                        finish();
                    } else {
                        ToastUtils.show(EditCarActivity.this,msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
               loadingLayout.setVisibility(View.GONE);
                ToastUtils.show(EditCarActivity.this,getResources().getString(R.string.saveError));
            }
        });
    }

    //拼接URL字符
    private String buildPicUrlString(ArrayList<String> urls, ArrayList<SortableImage> items, String picUrls) {
        // items is the shared sortItems list and urls is uploadedUrls itself, so both are
        // rewritten in place; an empty list returns "" before any work.
        items.clear();
        if (urls.size() == 0) {
            return "";

        }
        // 按文件扩展名前的最后一个字符排序
        for (String url : urls) {
            // Each URL needs a "." after its first character. The key is the one character just
            // before the last ".": ".../a7.jpg" gets key "7", and every marked remote URL gets
            // "0".
            StringBuffer name = new StringBuffer(url);
            int index = name.lastIndexOf(".");
            String sortIndex = name.substring(index - 1, index);
            items.add(new SortableImage(url, sortIndex));
        }
        // Keys are compared with String.compareTo on single characters, so digits sort before
        // letters. Collections.sort is stable, so images with equal keys keep their slot order.
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareItems((SortableImage) o1, (SortableImage) o2);
            }

            public int compareItems(SortableImage a, SortableImage b) {
                return a.sortKey.compareTo(b.sortKey);
            }
        });
        // urls is refilled in sorted order, which makes index 0 in submitCar the first sorted
        // image.
        urls.clear();
        for (SortableImage image : items) {
            urls.add(image.url);
        }

        // Marked URLs lose their marker and other URLs are appended unchanged, so [".../a.jpg",
        // ".../b_add2TimeStamp12340.jpg"] joins to ".../a.jpg,.../b.jpg".
        StringBuffer photo = new StringBuffer();
        for (String url : urls) {
            if (url.contains("_add2TimeStamp")) {
                int index = url.lastIndexOf(".");
                photo.append(url.replace(url.substring(url.lastIndexOf("_"), index), ""));
                photo.append(",");
            } else {
                photo.append(url);
                photo.append(",");
            }
        }
        // Drops the trailing comma; the list is non-empty here, so the buffer holds at least that
        // one comma.
        return photo.substring(0, photo.length() - 1);
    }

    /**
     * Pairs a URL with its one-character sort key for the sort in buildPicUrlString.
     */
    private class SortableImage {
        String url;
        String sortKey;

        public SortableImage(String url, String sortKey) {
            this.url = url;
            this.sortKey = sortKey;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up shows the same discard dialog as onBackPressed, and only the positive button
        // finishes. The method still returns the super result immediately after showing the
        // dialog.
        if (item.getItemId() == android.R.id.home) {
            new AlertDialog.Builder(EditCarActivity.this).setMessage("放弃修改车源")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back by itself does not close the screen; only
        // confirming the dialog does.
        new AlertDialog.Builder(EditCarActivity.this).setMessage("放弃修改车源")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).show();
    }

    private void showDatePicker(final TextView choosedDateView) {
        // The lower bound is a fixed timestamp and the wheel opens on the current time, not on the
        // date already shown. The result is written with DateUtil.formatDate, the same format
        // initData uses and submitCar parses back with dateToMillis.
        new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("日期选择")
                .setCyclic(false)
                .setMinMillseconds(915120000000L)
                .setMaxMillseconds(System.currentTimeMillis() + 315360000000L) //10年之后
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.categoryTitle))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long timeStamp) {
                        String time = DateUtil.formatDate(timeStamp);
                        choosedDateView.setText(time);
                    }
                })
                .build().show(getSupportFragmentManager(), "YEAR_MONTH_DAY");
    }

    private void showLabelPicker(final TextView labelView) {
        // List order fixes the ids: indexes 0 to 4 map to labelId 1 to 5, matching the switch in
        // initData, so reordering the list changes which label is saved.
        final ArrayList<String> datas = new ArrayList<>();
        datas.add("准新车");
        datas.add("急售");
        datas.add("超保值");
        datas.add("练手车");
        datas.add("代步车");

        final ListPopupWindow popupWindow = new ListPopupWindow(this);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, datas);
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(labelLayout);
        popupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        // A modal popup takes input focus while shown. Choosing an item sets the label text and
        // labelId, then dismisses the popup.
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String data = datas.get(i);
                labelView.setText(data);
                labelId = i + 1;
                popupWindow.dismiss();
            }
        });
        popupWindow.show();
    }
}
