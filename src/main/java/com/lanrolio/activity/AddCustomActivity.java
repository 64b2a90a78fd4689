/*
 * Shows one customer form that works in three modes chosen through operationType: creating a
 * customer, viewing one fetched by id, and editing that viewed customer after the edit menu item
 * switches modes. Pickers, popups and child screens write each choice into a TextView and into
 * fields such as sex, registerDate, mileAge, gearType, hasCar, ownModelId and brandSeriesMap. The
 * submit path reads those fields back into a JSON map for the add or edit request.
 * loadCustomDetail fills the same widgets and fields from the server, so a later save resends the
 * loaded values unless they are changed. Add, edit and delete requests show loadingLayout, and on
 * code 1 they post a RefreshEb(1) on the default EventBus and close the screen.
 */
package com.lanrolio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.model.BrandAndSeriesModel;
import com.lanrolio.model.CustomDetailModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.DateUtil;
import com.lanrolio.util.dialog.DialogBuilder;
import com.lanrolio.widget.wheel.WheelView;
import com.lanrolio.widget.wheel.adapter.ArrayWheelAdapter;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomActivity extends BaseActivity {
    private Toolbar toolbar;
    private EditText nameEdit;
    private RelativeLayout sexRow;
    private TextView sexText;
    private EditText phoneEdit;
    private EditText wechatEdit;
    private EditText remarkEdit;
    private EditText budgetMinEdit;
    private EditText budgetMaxEdit;
    private RelativeLayout sizeTypeRow;
    private TextView sizeTypeText;
    private RelativeLayout carSeriesRow;
    private TextView carSeriesText;
    private TextView carSeriesChooseText;
    private TagFlowLayout seriesTagLayout;
    private RelativeLayout registerDateRow;
    private TextView registerDateText;
    private RelativeLayout mileAgeRow;
    private TextView mileAgeText;
    private RelativeLayout gearTypeRow;
    private TextView gearTypeText;
    private SwitchCompat hasCarSwitch;
    private LinearLayout hasCarLayout;
    private Button unswitchButton;
    private RelativeLayout ownModelRow;
    private TextView ownModelText;
    private RelativeLayout ownRegisterDateRow;
    private TextView ownRegisterDateText;
    private RelativeLayout yearlyDateRow;
    private TextView yearlyDateText;
    private RelativeLayout compulsoryDateRow;
    private TextView compulsoryDateText;
    private RelativeLayout commercialDateRow;
    private TextView commercialDateText;
    private EditText ownRemarkEdit;
    private Button addButton;

    /**
     * Overlay made visible while a request is running; each request's callbacks hide it again.
     */
    private RelativeLayout loadingLayout;

    private ImageView arrowIcon1;
    private ImageView arrowIcon2;
    private ImageView arrowIcon3;
    private ImageView arrowIcon4;
    private ImageView arrowIcon5;
    private ImageView arrowIcon6;
    private ImageView arrowIcon7;
    private ImageView arrowIcon8;
    private ImageView arrowIcon9;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; they
     * only need to differ from one another.
     */
    private final int requestBrandSeries = 1;
    private final int requestCarType = 2;
    private final int requestSizeType = 3;

    /**
     * Holds "custom_add", "custom_look" or "custom_edit"; initData overwrites this default with
     * the intent extra, and the back, home, menu, exit-dialog and submit logic all branch on it.
     */
    private String operationType = "custom_add";
    /**
     * Cleared once the edit item is chosen, so updateMenuItems hides and disables every item from
     * then on.
     */
    private boolean menuEnabled = true;

    /**
     * Kept from onPrepareOptionsMenu so updateMenuItems can change the items later without waiting
     * for the next menu preparation; it stays null until the menu is first prepared.
     */
    private Menu optionsMenu;//为编辑和删除的menu菜单

    /**
     * 1 shows 先生 and 0 shows 女士; the sex row toggles between them, and a loaded value is sent back
     * unchanged unless toggled.
     */
    private int sex = 1;//默认为先生;
    /**
     * Either "0" for no limit or "startSeconds_endSeconds" as built by the year popup; it is sent
     * as-is in register_date and parsed back by splitting on the underscore.
     */
    private String registerDate = "0";//默认服役期限为0
    /**
     * Holds 0, 1, 3, 5 or 8 from the mileage popup, each matching the figure in its label; for
     * example, position 2, "三万公里以内", stores 3.
     */
    private int mileAge;//里程类型
    /**
     * The popup sets 0 for manual and 1 for automatic; 2, shown as 不限, can only arrive from the
     * server.
     */
    private int gearType = 1;//默认为自动档
    /**
     * 1 when the switch is on and 0 otherwise; it decides whether the own-car fields are read from
     * the form or sent as zeros.
     */
    private int hasCar;//是否有车
    /**
     * Id returned by ChooseCarTypeActivity as carTypeId or loaded from own_model; it is only sent
     * as-is when hasCar is 1.
     */
    private int ownModelId;//车型ID

    /**
     * Read from extra:id in view mode and used by the detail, delete and edit requests; it stays 0
     * when adding.
     */
    private int customId;//客户ID

    /**
     * Chosen brand and series entries keyed by series id, so the same series can only appear once.
     * The map is handed to and replaced by ChooseCarBrandAndSeriesActivity, and it is joined into
     * list_id on submit.
     */
    private HashMap<Integer, BrandAndSeriesModel> brandSeriesMap = new HashMap<>();

    /**
     * Tag texts rebuilt from brandSeriesMap in its iteration order; the positions in this list are
     * what the tag click listener receives.
     */
    private ArrayList<String> seriesTags = new ArrayList<>();

    private Gson gson = new Gson();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_custom;
    }

    @Override
    public void initView() {
        // The title set here is replaced in initData according to the mode.
        toolbar = (Toolbar) findViewById(R.id.tb_common);
        toolbar.setTitle("新建客户");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nameEdit = (EditText) findViewById(R.id.et_name);
        sexRow = (RelativeLayout) findViewById(R.id.rl_switch_sex);
        sexText = (TextView) findViewById(R.id.tv_sex);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        wechatEdit = (EditText) findViewById(R.id.et_wechat);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        budgetMinEdit = (EditText) findViewById(R.id.et_budget_min);
        budgetMaxEdit = (EditText) findViewById(R.id.et_budget_max);
        sizeTypeRow = (RelativeLayout) findViewById(R.id.rl_size_type);
        sizeTypeText = (TextView) findViewById(R.id.tv_size_type);
        carSeriesRow = (RelativeLayout) findViewById(R.id.rl_car_series);
        carSeriesText = (TextView) findViewById(R.id.tv_car_series);
        carSeriesChooseText = (TextView) findViewById(R.id.tv_car_series_choose);
        seriesTagLayout = (TagFlowLayout) findViewById(R.id.tfl_series);
        registerDateRow = (RelativeLayout) findViewById(R.id.rl_register_date);
        registerDateText = (TextView) findViewById(R.id.tv_register_date);
        mileAgeRow = (RelativeLayout) findViewById(R.id.rl_mile_age);
        mileAgeText = (TextView) findViewById(R.id.tv_mile_age);
        gearTypeRow = (RelativeLayout) findViewById(R.id.rl_gear_type);
        gearTypeText = (TextView) findViewById(R.id.tv_gear_type);
        hasCarSwitch = (SwitchCompat) findViewById(R.id.switch_has_car);
        ownModelRow = (RelativeLayout) findViewById(R.id.rl_own_model);
        ownModelText = (TextView) findViewById(R.id.tv_own_model);
        ownRegisterDateRow = (RelativeLayout) findViewById(R.id.rl_own_register_date);
        ownRegisterDateText = (TextView) findViewById(R.id.tv_own_register_date);
        yearlyDateRow = (RelativeLayout) findViewById(R.id.rl_yearly_date);
        yearlyDateText = (TextView) findViewById(R.id.tv_yearly_date);
        compulsoryDateRow = (RelativeLayout) findViewById(R.id.rl_compulsory_date);
        compulsoryDateText = (TextView) findViewById(R.id.tv_compulsory_date);
        commercialDateRow = (RelativeLayout) findViewById(R.id.rl_commercial_date);
        commercialDateText = (TextView) findViewById(R.id.tv_commercial_date);
        ownRemarkEdit = (EditText) findViewById(R.id.et_own_remark);
        addButton = (Button) findViewById(R.id.btn_add_custom);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading_dialog);
        unswitchButton = (Button) findViewById(R.id.btn_unswitch);
        hasCarLayout = (LinearLayout) findViewById(R.id.ll_has_car);
        // The own-car section starts hidden, and only the has-car switch listener shows it.
        hasCarLayout.setVisibility(View.GONE);
        arrowIcon1 = (ImageView) findViewById(R.id.iv_action_enter1);
        arrowIcon2 = (ImageView) findViewById(R.id.iv_action_enter2);
        arrowIcon3 = (ImageView) findViewById(R.id.iv_action_enter3);
        arrowIcon4 = (ImageView) findViewById(R.id.iv_action_enter4);
        arrowIcon5 = (ImageView) findViewById(R.id.iv_action_enter5);
        arrowIcon6 = (ImageView) findViewById(R.id.iv_action_enter6);
        arrowIcon7 = (ImageView) findViewById(R.id.iv_action_enter7);
        arrowIcon8 = (ImageView) findViewById(R.id.iv_action_enter8);
        arrowIcon9 = (ImageView) findViewById(R.id.iv_action_enter9);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Only "custom_add" and "custom_look" are handled here; "custom_edit" is reached later
        // from the menu, not from the intent.
        operationType = intent.getStringExtra("operationType");
        switch (operationType) {
            case "custom_add":
                toolbar.setTitle("新建客户");
                setFieldsEnabled(true);
                break;
            case "custom_look":
                toolbar.setTitle("客户资料");
                // Defaults to 0 when extra:id is absent, and that value then goes out as the id of
                // the detail request.
                customId = intent.getIntExtra("extra:id", 0);
                // View mode disables every field and hides the submit button before the detail
                // request returns, so loaded values can't be changed until the edit menu item is
                // chosen.
                setFieldsEnabled(false);
                addButton.setVisibility(View.GONE);
                loadCustomDetail();
                break;
        }
    }

    @Override
    public void onInitFinished() {

    }

    @Override
    public void initListener() {
        // Keeps hasCar and the visibility of the own-car section in step; setChecked in
        // loadCustomDetail also reaches this listener when the switch's state actually changes.
        hasCarSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hasCar = 1;
                    hasCarLayout.setVisibility(View.VISIBLE);
                } else {
                    hasCar = 0;
                    hasCarLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 加载客户详细信息
     */
    private void loadCustomDetail() {
        loadingLayout.setVisibility(View.VISIBLE);

        Map<String, Object> map = new HashMap<>();
        map.put("id", customId);
        // The body is the JSON {"id": customId}, created with no media type.
        RequestBody body = RequestBody.create(null, gson.toJson(map));
        Call<ResponseBody> call = ApiClient.getApiService().showCustom(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body, as Retrofit gives for a non-success status, is turned into an
                    // IOException so it ends in the same 加载失败 toast as a read failure.
                    if (response.body() == null) throw new IOException("HTTP " + response.code());
                    // string() consumes the body, so the text is kept in s and reused for both
                    // parses below.
                    String s = response.body().string();
                    // The text is parsed twice: once as a JSONObject to test code, and again by
                    // Gson into CustomDetailModel only when code is 1.
                    JSONObject json = new JSONObject(s);
                    if (1 == json.getInt("code")) {
                        CustomDetailModel model = gson.fromJson(s, CustomDetailModel.class);
                        CustomDetailModel.DataBean data = model.getData();
                        nameEdit.setText(data.getName());
                        sex = data.getSex();
                        if (sex == 0) {
                            sexText.setText("女士");
                        } else {
                            sexText.setText("先生");
                        }
                        phoneEdit.setText(data.getPhone());
                        wechatEdit.setText(data.getWe_chat());
                        remarkEdit.setText(data.getRemark());
                        // A budget of 0 is treated as not entered and shown as an empty field,
                        // which addCustom and editCustom turn back into 0 on save.
                        int budgetMin = data.getBudget_min();
                        if (budgetMin == 0) {
                            budgetMinEdit.setText("");
                        } else {
                            budgetMinEdit.setText(budgetMin + "");
                        }
                        int budgetMax = data.getBudget_max();
                        if (budgetMax == 0) {
                            budgetMaxEdit.setText("");
                        } else {
                            budgetMaxEdit.setText(budgetMax + "");
                        }
                        sizeTypeText.setText(data.getSizetype());
                        // An empty level clears the hint so view mode shows a blank instead of a
                        // prompt; setFieldsEnabled(true) restores the hint later.
                        if ("".equals(data.getSizetype())) {
                            sizeTypeText.setHint("");
                        }
//                        品牌车系
                        String ids = data.getList_id();
                        // list_id holds comma-separated series ids matched by index with
                        // car_intention: the i-th id becomes the map key for the i-th intention,
                        // so "12,40" with two intentions yields keys 12 and 40. splitIds needs at
                        // least as many parts as car_intention has items.
                        String[] splitIds = ids.split(",");
                        List<CustomDetailModel.DataBean.CarIntentionBean> carIntention = data.getCar_intention();
                        for (int i = 0; i < carIntention.size(); i++) {
                            Integer seriesId = Integer.valueOf(splitIds[i]);
                            CustomDetailModel.DataBean.CarIntentionBean carIntentionBean = carIntention.get(i);
                            BrandAndSeriesModel brandAndSeriesModel = new BrandAndSeriesModel();
                            brandAndSeriesModel.setBrand(carIntentionBean.getBrand_name());
                            brandAndSeriesModel.setSeriesId(seriesId);
                            brandAndSeriesModel.setSeries(carIntentionBean.getList_name());
                            brandAndSeriesModel.setSeriesCategory(carIntentionBean.getFirm_name());
                            // Entries with the same series id overwrite one another.
                            brandSeriesMap.put(seriesId, brandAndSeriesModel);
                        }
                        // Tags are rebuilt once, after the whole map is filled.
                        refreshSeriesTags();
//                        服役期限
                        registerDate = data.getRegister_date();
                        // Both "0" and an empty string mean no limit; any other value must be two
                        // second counts joined by an underscore.
                        if ("0".equals(registerDate) || "".equals(registerDate)) {
                            registerDateText.setText("不限");
                        } else {
                            String[] dateArray = registerDate.split("_");
                            // Seconds are multiplied by 1000 as longs before formatting; only the
                            // first four characters of each formatted date are shown, as start 至
                            // end.
                            String startDate = DateUtil.formatDate(Long.parseLong(dateArray[0]) * 1000);
                            String endDate = DateUtil.formatDate(Long.parseLong(dateArray[1]) * 1000);
                            registerDateText.setText(startDate.substring(0, 4) + "至" + endDate.substring(0, 4));
                        }
//                        行驶里程
                        mileAge = data.getMile_age();
                        // Codes other than 0, 1, 3, 5 and 8 leave the text as it was.
                        switch (mileAge) {
                            case 0:
                                mileAgeText.setText("不限");
                                break;
                            case 1:
                                mileAgeText.setText("一万公里以内");
                                break;
                            case 3:
                                mileAgeText.setText("三万公里以内");
                                break;
                            case 5:
                                mileAgeText.setText("五万公里以内");
                                break;
                            case 8:
                                mileAgeText.setText("八万公里以内");
                                break;
                        }
//                        档位类型
                        gearType = data.getGear_type();
                        // Any code outside 0 to 2 leaves the text unchanged.
                        switch (gearType) {
                            case 0:
                                gearTypeText.setText("手动");
                                break;
                            case 1:
                                gearTypeText.setText("自动");
                                break;
                            case 2:
                                gearTypeText.setText("不限");
                                break;
                        }
//                        是否有车
                        hasCar = data.getHas_car();
                        // hasCar is assigned directly as well as through the switch listener, so
                        // it holds the server value even when the switch state doesn't change.
                        if (hasCar == 0) {
                            hasCarSwitch.setChecked(false);
                        } else {
                            hasCarSwitch.setChecked(true);
                        }
//                        现在的车型
                        ownModelId = data.getOwn_model();
                        ownModelText.setText(data.getOwn_model_name());
                        if ("".equals(data.getOwn_model_name())) {
                            ownModelText.setHint("");
                        }
//                        上牌日期
                        int ownRegisterDate = data.getOwn_register_date();
                        // A value of 0 is treated as unset and leaves the text and its hint
                        // untouched. The int seconds are cast to long before the multiplication,
                        // because a value such as 1,500,000,000 times 1000 would overflow int.
                        if (!(ownRegisterDate == 0)) {
                            ownRegisterDateText.setText(DateUtil.formatDate((long) ownRegisterDate * 1000));
                        }
//                        年检日期
                        int yearlyDate = data.getYearly_date();
                        if (!(yearlyDate == 0)) {
                            yearlyDateText.setText(DateUtil.formatDate((long) yearlyDate * 1000));
                        }
//                        交强险日期
                        int compulsoryDate = data.getCompulsory_date();
                        if (!(compulsoryDate == 0)) {
                            compulsoryDateText.setText(DateUtil.formatDate((long) compulsoryDate * 1000));
                        }
//                        商业险日期
                        int commercialDate = data.getCommercial_date();
                        if (!(commercialDate == 0)) {
                            commercialDateText.setText(DateUtil.formatDate((long) commercialDate * 1000));
                        }
//                        车主备注
                        ownRemarkEdit.setText(data.getOwn_remark());
                    } else {
                        // Any code other than 1 shows the server's msg and leaves the form as
                        // initData set it.
                        ToastUtils.show(AddCustomActivity.this, json.getString("msg"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(AddCustomActivity.this, "加载失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(AddCustomActivity.this, "加载失败");
                }

                // Runs after success, after a server error code and after the caught exceptions
                // alike.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures such as a missing network end here, not in onResponse.
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showNetworkError(AddCustomActivity.this);
            }
        });
    }

    @Override
    @OnClick({R.id.rl_switch_sex, R.id.rl_size_type, R.id.rl_car_series, R.id.rl_register_date, R.id.rl_mile_age, R.id.rl_gear_type, R.id.rl_own_model, R.id.rl_own_register_date, R.id.rl_yearly_date, R.id.rl_compulsory_date, R.id.rl_commercial_date, R.id.btn_add_custom})
    public void onClick(View view) {
        // One Intent is built up front and is only used by the cases that start another screen.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_car_series://选择品牌车系界面
                intent.setClass(this, ChooseCarBrandAndSeriesActivity.class);
                // The current selection is passed along so the chooser can start from it; the
                // result replaces the map in onActivityResult.
                intent.putExtra("brandAndSeries", brandSeriesMap);
                startActivityForResult(intent, requestBrandSeries);
                break;
            case R.id.rl_size_type://选择级别
                intent.setClass(this, ChooseSizeTypeActivity.class);
                startActivityForResult(intent, requestSizeType);
                break;
            case R.id.rl_switch_sex://女士or先生
                // Tapping the row flips between 1 (先生) and 0 (女士) and updates the label at the
                // same time.
                if (sex == 1) {
                    sexText.setText("女士");
                    sex = 0;
                } else {
                    sexText.setText("先生");
                    sex = 1;
                }
                break;
            case R.id.rl_register_date://服役期限
                showYearPopup(registerDateText);
                break;
            case R.id.rl_mile_age://服役里程
                showMileagePopup(mileAgeText);
                break;
            case R.id.rl_gear_type://档位类型
                showGearPopup(gearTypeText);
                break;
            case R.id.rl_own_model://现在的车型
                intent.setClass(this, ChooseCarTypeActivity.class);
                startActivityForResult(intent, requestCarType);
                break;
            case R.id.rl_own_register_date://上牌日期
                showDatePicker(ownRegisterDateText);
                break;
            case R.id.rl_yearly_date://年检日期
                showDatePicker(yearlyDateText);
                break;
            case R.id.rl_compulsory_date://交强险日期
                showDatePicker(compulsoryDateText);
                break;
            case R.id.rl_commercial_date://商业险日期
                showDatePicker(commercialDateText);
                break;
            case R.id.btn_add_custom://新建或保存客户
                // The same button adds a customer in add mode and saves changes in edit mode;
                // submitForm picks the request.
                submitForm();
                break;
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent, as when the child screen is left without setting a result, keeps the
        // current values. resultCode isn't checked, so any returned data is applied.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case requestBrandSeries://客户中意的品牌车系
                // The whole map is replaced by the returned one, so removals made in the chooser
                // take effect here too.
                brandSeriesMap = (HashMap<Integer, BrandAndSeriesModel>) data.getSerializableExtra("brandAndSeries");
                refreshSeriesTags();
                break;
            case requestCarType://现在的车型
                String ownModel = data.getStringExtra("carType");
                // Falls back to 0 if the chooser doesn't supply carTypeId.
                ownModelId = data.getIntExtra("carTypeId", 0);
                ownModelText.setText(ownModel);
                break;
            case requestSizeType://所选的级别
                String size = data.getStringExtra("sizeType");
                sizeTypeText.setText(size);
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Saving the menu lets updateMenuItems run again after the edit item is picked.
        optionsMenu = menu;
        updateMenuItems();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows and enables every item, or hides and disables every item, according to menuEnabled; it
     * does nothing before the menu is first prepared.
     */
    private void updateMenuItems() {
        if (optionsMenu != null) {
            if (menuEnabled) {
                for (int i = 0; i < optionsMenu.size(); i++) {
                    optionsMenu.getItem(i).setVisible(true);
                    optionsMenu.getItem(i).setEnabled(true);
                }
            } else {
                for (int i = 0; i < optionsMenu.size(); i++) {
                    optionsMenu.getItem(i).setVisible(false);
                    optionsMenu.getItem(i).setEnabled(false);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit and delete items exist only in view mode, and the menu stays empty in add mode.
        // After the switch to edit mode the items are already inflated, so updateMenuItems hides
        // them instead.
        if (operationType.equals("custom_look")) {
            getMenuInflater().inflate(R.menu.menu_add_custom, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home mirrors onBackPressed: view mode closes at once, and the other modes ask
                // first.
                if (operationType.equals("custom_look")) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.m_custom_edit:
                toolbar.setTitle("编辑客户");
                // Switching to edit mode changes what the back, home and submit paths do and makes
                // the form editable again; setFieldsEnabled(true) also restores the hints that
                // were blanked while loading.
                operationType = "custom_edit";
                setFieldsEnabled(true);
                addButton.setVisibility(View.VISIBLE);
                addButton.setText("保存修改");
                menuEnabled = false;
                // Called directly because the menu has already been prepared; without it the edit
                // and delete items would stay visible until the next onPrepareOptionsMenu.
                updateMenuItems();
                break;
            case R.id.m_custom_delete:
                showDeleteDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (operationType.equals("custom_look")) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    /**
     * Only "custom_edit" and "custom_add" show a dialog; each asks before finishing, and its
     * cancel button gets no listener.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        switch (operationType) {
            case "custom_edit":
                new DialogBuilder.Builder(this)
                        .setTitle("提示")
                        .setCancelable(false)
                        .setMessage("放弃修改客户")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, R.color.lgray_txt).setNegativeButton("取消", null).show();
                break;
            case "custom_add":
                new DialogBuilder.Builder(this)
                        .setTitle("提示")
                        .setCancelable(false)
                        .setMessage("放弃新建客户")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, R.color.lgray_txt).setNegativeButton("取消", null).show();
                break;
        }
    }

    /**
     * Asks for confirmation, naming the customer from the name field as currently shown; the
     * request is only sent from the positive button.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setTitle("删除客户")
                .setMessage("确认删除客户：" + nameEdit.getText().toString() + "？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadingLayout.setVisibility(View.VISIBLE);

                        Map<String, Object> map = new HashMap<>();
                        // customId is the one read in initData from extra:id.
                        map.put("id", customId);
                        RequestBody body = RequestBody.create(null, gson.toJson(map));
                        Call<ResponseBody> call = ApiClient.getApiService().deleteCustom(body);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.body() == null) throw new IOException("HTTP " + response.code());
                                    String s = response.body().string();
                                    JSONObject json = new JSONObject(s);
                                    // On code 1 a RefreshEb(1) is passed to EventBus.getDefault().post, a toast
                                    // shows and the screen closes. Otherwise the server's msg is
                                    // shown.
                                    if (json.getInt("code") == 1) {
                                        EventBus.getDefault().post(new RefreshEb(1));
                                        ToastUtils.show(AddCustomActivity.this, "删除成功");
                                        finish();
                                    } else {
                                        ToastUtils.show(AddCustomActivity.this, json.getString("msg"));
                                    }
                                } catch (IOException e) {
                                    // A null body and unreadable or malformed JSON all end in 删除失败
                                    // and keep the screen open.
                                    e.printStackTrace();
                                    ToastUtils.show(AddCustomActivity.this, "删除失败");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.show(AddCustomActivity.this, "删除失败");
                                }

                                loadingLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtils.showNetworkError(AddCustomActivity.this);
                                loadingLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                }).show();
    }

    /**
     * Only name and phone are required. The check is for zero length, so text made only of spaces
     * passes; the other fields may be blank and are sent with defaults.
     */
    private void submitForm() {
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtils.show(this, "请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtils.show(this, "请输入手机号码");
            return;
        }

        // Edit mode updates the customer by id; add mode, the only other mode with a visible
        // button, creates one.
        if (operationType.equals("custom_edit")) {
            editCustom();
        } else {
            addCustom();
        }
    }

    private void addCustom() {
        // #00000000 is fully transparent, so the overlay appears without darkening the form; the
        // background stays transparent for the rest of the screen's life.
        loadingLayout.setBackgroundColor(Color.parseColor("#00000000"));
        loadingLayout.setVisibility(View.VISIBLE);

        StringBuffer sb = new StringBuffer();
        String seriesListId = "";
        // Joins the series ids with commas and cuts off the trailing one: ids 12 and 40 give
        // "12,40" in HashMap iteration order, and an empty map leaves "". The size guard keeps
        // substring from getting an end index of -1 on an empty buffer.
        if (brandSeriesMap.size() != 0) {
            for (Map.Entry<Integer, BrandAndSeriesModel> entry : brandSeriesMap.entrySet()) {
                Integer key = entry.getKey();
                sb.append(brandSeriesMap.get(key).getSeriesId());
                sb.append(",");
            }
            seriesListId = sb.substring(0, sb.length() - 1);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", nameEdit.getText().toString());
        // The phone text has to parse as a long; Long.valueOf throws NumberFormatException for
        // anything else.
        map.put("phone", Long.valueOf(phoneEdit.getText().toString()));
        map.put("sex", sex);
        map.put("we_chat", wechatEdit.getText().toString());
        map.put("remark", remarkEdit.getText().toString());
        // An empty budget is sent as 0; non-empty text has to parse as an int, otherwise
        // Integer.parseInt throws.
        if (TextUtils.isEmpty(budgetMinEdit.getText().toString())) {
            map.put("budget_min", 0);
        } else {
            map.put("budget_min", Integer.parseInt(budgetMinEdit.getText().toString()));
        }
        if (TextUtils.isEmpty(budgetMaxEdit.getText().toString())) {
            map.put("budget_max", 0);
        } else {
            map.put("budget_max", Integer.parseInt(budgetMaxEdit.getText().toString()));
        }
        // The level is sent as its displayed text, not as an id.
        map.put("sizetype", sizeTypeText.getText().toString());
        map.put("list_id", seriesListId);
        // registerDate, mileAge and gearType keep their defaults ("0", 0 and 1) if their popups
        // were never used.
        map.put("register_date", registerDate);
        map.put("mile_age", mileAge);
        map.put("gear_type", gearType);
        map.put("has_car", hasCar);
        // With the switch on, every own-car field is read from the form, and each date's displayed
        // text is turned into milliseconds by DateUtil.dateToMillis and divided by 1000 into
        // seconds. With the switch off, all of these fields are sent as zero or empty.
        if (hasCar == 1) {
            map.put("own_model", ownModelId);
            map.put("own_register_date", DateUtil.dateToMillis(ownRegisterDateText.getText().toString()) / 1000);
            map.put("compulsory_date", DateUtil.dateToMillis(compulsoryDateText.getText().toString()) / 1000);
            map.put("commercial_date", DateUtil.dateToMillis(commercialDateText .getText().toString()) / 1000);
            map.put("yearly_date", DateUtil.dateToMillis(yearlyDateText.getText().toString()) / 1000);
            map.put("own_remark", ownRemarkEdit.getText().toString());
        } else {
            map.put("own_model", 0);
            map.put("own_register_date", 0);
            map.put("compulsory_date", 0);
            map.put("commercial_date", 0);
            map.put("yearly_date", 0);
            map.put("own_remark", "");
        }

        // Gson serializes the map, and the body is created with a null media type.
        RequestBody body = RequestBody.create(null, gson.toJson(map));
        Call<ResponseBody> call = ApiClient.getApiService().addCustom(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) throw new IOException("HTTP " + response.code());
                    String s = response.body().string();
                    JSONObject json = new JSONObject(s);
                    // On code 1, the server's msg is toasted, a RefreshEb(1) goes to any EventBus
                    // subscriber and the screen closes; on any other code the form stays open so
                    // it can be corrected.
                    if (json.getInt("code") == 1) {
                        EventBus.getDefault().post(new RefreshEb(1));
                        ToastUtils.show(AddCustomActivity.this, json.getString("msg"));
                        finish();
                    } else {
                        ToastUtils.show(AddCustomActivity.this, json.getString("msg"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(AddCustomActivity.this, "保存失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(AddCustomActivity.this, "保存失败");
                }

                // Also reached after finish(), which doesn't stop the rest of this method.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showNetworkError(AddCustomActivity.this);
            }
        });
    }

    /**
     * Builds the same fields as addCustom plus the customId read in view mode, and sends them with
     * editCustom; the two maps need to stay in step whenever a field is added.
     */
    private void editCustom() {
        loadingLayout.setBackgroundColor(Color.parseColor("#00000000"));
        loadingLayout.setVisibility(View.VISIBLE);

        StringBuffer sb = new StringBuffer();
        String seriesListId = "";
        if (brandSeriesMap.size() != 0) {
            for (Map.Entry<Integer, BrandAndSeriesModel> entry : brandSeriesMap.entrySet()) {
                Integer key = entry.getKey();
                sb.append(brandSeriesMap.get(key).getSeriesId());
                sb.append(",");
            }
            seriesListId = sb.substring(0, sb.length() - 1);
        }
        Map<String,Object> map = new HashMap<>();
        // The id is the only key that addCustom doesn't send.
        map.put("id", customId);
        map.put("name", nameEdit.getText().toString());
        map.put("phone", Long.valueOf(phoneEdit.getText().toString()));
        map.put("sex", sex);
        map.put("we_chat", wechatEdit.getText().toString());
        map.put("remark", remarkEdit.getText().toString());
        if (TextUtils.isEmpty(budgetMinEdit.getText().toString())) {
            map.put("budget_min", 0);
        } else {
            map.put("budget_min", Integer.parseInt(budgetMinEdit.getText().toString()));
        }
        if (TextUtils.isEmpty(budgetMaxEdit.getText().toString())) {
            map.put("budget_max", 0);
        } else {
            map.put("budget_max", Integer.parseInt(budgetMaxEdit.getText().toString()));
        }
        map.put("sizetype", sizeTypeText.getText().toString());
        map.put("list_id", seriesListId);
        map.put("register_date", registerDate);
        map.put("mile_age", mileAge);
        map.put("gear_type", gearType);
        map.put("has_car", hasCar);
        // Same own-car rule as in addCustom: real values are sent only when hasCar is 1.
        if (hasCar == 1) {
            map.put("own_model", ownModelId);
            map.put("own_register_date", DateUtil.dateToMillis(ownRegisterDateText.getText().toString()) / 1000);
            map.put("compulsory_date", DateUtil.dateToMillis(compulsoryDateText.getText().toString()) / 1000);
            map.put("commercial_date", DateUtil.dateToMillis(commercialDateText .getText().toString()) / 1000);
            map.put("yearly_date", DateUtil.dateToMillis(yearlyDateText.getText().toString()) / 1000);
            map.put("own_remark", ownRemarkEdit.getText().toString());
        } else {
            map.put("own_model", 0);
            map.put("own_register_date", 0);
            map.put("compulsory_date", 0);
            map.put("commercial_date", 0);
            map.put("yearly_date", 0);
            map.put("own_remark", "");
        }

        RequestBody body = RequestBody.create(null, gson.toJson(map));
        Call<ResponseBody> call = ApiClient.getApiService().editCustom(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) throw new IOException("HTTP " + response.code());
                    String s = response.body().string();
                    JSONObject json = new JSONObject(s);
                    // Success and failure handling match addCustom, including the RefreshEb(1)
                    // post.
                    if (json.getInt("code") == 1) {
                        EventBus.getDefault().post(new RefreshEb(1));
                        ToastUtils.show(AddCustomActivity.this, json.getString("msg"));
                        finish();
                    } else {
                        ToastUtils.show(AddCustomActivity.this, json.getString("msg"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(AddCustomActivity.this, "保存失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(AddCustomActivity.this, "保存失败");
                }

                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showNetworkError(AddCustomActivity.this);
            }
        });
    }

    /**
     * 刷新客户的品牌和车系标签组
     */
    private void refreshSeriesTags() {
        // Clears and refills the tag texts from the map, then installs a new adapter, so it has to
        // be called after every change to brandSeriesMap that the tags should show.
        seriesTags.clear();
        for (Map.Entry<Integer, BrandAndSeriesModel> entry : brandSeriesMap.entrySet()) {
            BrandAndSeriesModel value = entry.getValue();
            // The tag text is the category followed by the series name with no separator; for
            // example, category "A" and series "B" give "AB".
            String tag = value.getSeriesCategory() + value.getSeries();
            seriesTags.add(tag);
        }

        // A fresh adapter on each call wraps the current seriesTags list, which the click listener
        // changes directly.
        final com.zhy.view.flowlayout.TagAdapter<String> adapter = new com.zhy.view.flowlayout.TagAdapter<String>(seriesTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View v = getLayoutInflater().inflate(R.layout.item_tag, null);
                ((TextView) v.findViewById(R.id.tv_tag)).setText(s);
                return v;
            }
        };
        seriesTagLayout.setAdapter(adapter);
        seriesTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Finds the map key whose tag text equals the clicked tag; if several entries
                // share that text, the last one in iteration order is taken. With no match the key
                // stays 0, and remove(0) changes the map only if 0 is a key.
                Integer removeKey = 0;

                for (Map.Entry<Integer, BrandAndSeriesModel> entry : brandSeriesMap.entrySet()) {
                    Integer key = entry.getKey();
                    BrandAndSeriesModel value = entry.getValue();
                    String tag = value.getSeriesCategory() + value.getSeries();
                    if (tag.equals(seriesTags.get(position))) {
                        removeKey = key;
                    }
                }
                brandSeriesMap.remove(removeKey);
                // The list and the map are trimmed separately, then notifyDataChanged redraws the
                // tags from the list.
                seriesTags.remove(position);
                adapter.notifyDataChanged();
                return true;
            }
        });
    }

    /**
     * 年月日时间选择器
     */
    private void showDatePicker(final TextView textView) {
        // The picked date is written only into the given TextView, formatted by
        // DateUtil.formatDate; addCustom and editCustom read it back through dateToMillis. The 10L
        // keeps the range in long: 10 * 365 * 24 * 60 * 60 * 1000 is 315,360,000,000 ms, far above
        // the int maximum of 2,147,483,647, and the span counts 365-day years without leap days.
        new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("日期选择")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 10L * 365 * 24 * 60 * 60 * 1000)//往前10年
                .setMaxMillseconds(System.currentTimeMillis() + 10L * 365 * 24 * 60 * 60 * 1000)//往后10年
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(com.jzxiang.pickerview.data.Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.categoryTitle))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .setCallBack(new com.jzxiang.pickerview.listener.OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millis) {
                        String date = DateUtil.formatDate(millis);
                        textView.setText(date);
                    }
                })
                .build().show(getSupportFragmentManager(), "YEAR_MONTH_DAY");
    }

    /**
     * 年份选择器
     */
    private void showYearPopup(final TextView textView) {
        // Both wheels share one list. Index 0 is 不限 and the rest are real years, so index 0 on
        // either side widens the range to the first or last listed year.
        final View pickerView = getLayoutInflater().inflate(R.layout.popup_choose_year, null);
        final TextView cancelText = (TextView) pickerView.findViewById(R.id.tv_cancel);
        TextView sureText = (TextView) pickerView.findViewById(R.id.tv_sure);
        final WheelView wyStart = (WheelView) pickerView.findViewById(R.id.wv_year_start);
        final WheelView wyEnd = (WheelView) pickerView.findViewById(R.id.wv_year_end);

        // The years run from 2008 to 2018; the fallbacks below hard-code those two ends.
        final String[] years = {"不限", "2008", "2009", "2010", "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018"};
        wyStart.setViewAdapter(new ArrayWheelAdapter<>(this, years));
        wyEnd.setViewAdapter(new ArrayWheelAdapter<>(this, years));

        // The last argument makes the popup focusable; with a background drawable set and outside
        // touches allowed, a tap outside dismisses it.
        final PopupWindow popupWindow = new PopupWindow(pickerView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_bottom_anim_style);
        popupWindow.showAtLocation(cancelText, Gravity.BOTTOM, 0, 0);

        // The window is dimmed to 40% alpha while the popup is up; the dismiss listener restores
        // full alpha however the popup closes.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.40f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int startIndex = wyStart.getCurrentItem();
                int endIndex = wyEnd.getCurrentItem();
                String startYear = years[startIndex];
                String endYear = years[endIndex];

                // When both sides are 不限, the range is cleared to "0". Otherwise, for example,
                // start 2010 and end 不限 becomes 2010至2018, and registerDate becomes the seconds of
                // 2010-01-01 and of 2018-12-31 joined by "_".
                if (startIndex == 0 && endIndex == 0) {
                    textView.setText("不限");
                    registerDate = "0";
                } else {
                    if (startIndex == 0) {
                        long milli = DateUtil.dateToMillis(years[1] + "-01-01");
                        startYear = "2008";
                    }

                    if (endIndex == 0) {
                        long milli = DateUtil.dateToMillis(years[years.length - 1] + "-12-31");
                        endYear = "2018";
                    }

                    long startMilli = DateUtil.dateToMillis(startYear + "-01-01");
                    long endMilli = DateUtil.dateToMillis(endYear + "-12-31");
                    // A start after the end keeps the popup open with a toast and leaves
                    // registerDate and the text unchanged; equal years pass, since Jan 1 comes
                    // before Dec 31.
                    if (startMilli > endMilli) {
                        ToastUtils.show(AddCustomActivity.this, "起始年份不能高于结束年份");
                        return;
                    }
                    textView.setText(startYear + "至" + endYear);
                    registerDate = startMilli / 1000 + "_" + endMilli / 1000;
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 变速箱类型选择器
     */
    private void showGearPopup(final TextView textView) {
        // Offers manual and automatic only. Position 0 stores gearType 0 and position 1 stores 1,
        // matching the labels used when loading.
        final ArrayList<String> popupList = new ArrayList<>();
        popupList.add("手动");
        popupList.add("自动");

        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, popupList));
        // The popup is anchored to the gear row whatever TextView is passed in.
        popup.setAnchorView(gearTypeRow);
        popup.setWidth(ListPopupWindow.WRAP_CONTENT);
        popup.setHeight(ListPopupWindow.WRAP_CONTENT);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View view, int position, long id) {
                String content = popupList.get(position);
                textView.setText(content);

                switch (position) {
                    case 0:
                        gearType = 0;
                        break;
                    case 1:
                        gearType = 1;
                        break;
                }
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * 里程选择列表
     */
    private void showMileagePopup(final TextView textView) {
        // The five labels map by position to codes 0, 1, 3, 5 and 8, the same codes
        // loadCustomDetail turns back into these labels.
        final ArrayList<String> popupList = new ArrayList<>();
        popupList.add("不限");
        popupList.add("一万公里以内");
        popupList.add("三万公里以内");
        popupList.add("五万公里以内");
        popupList.add("八万公里以内");

        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, popupList));
        popup.setAnchorView(mileAgeRow);
        popup.setWidth(ListPopupWindow.WRAP_CONTENT);
        popup.setHeight(ListPopupWindow.WRAP_CONTENT);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View view, int position, long id) {
                String content = popupList.get(position);
                textView.setText(content);

                switch (position) {
                    case 0:
                        mileAge = 0;
                        break;
                    case 1:
                        mileAge = 1;
                        break;
                    case 2:
                        mileAge = 3;
                        break;
                    case 3:
                        mileAge = 5;
                        break;
                    case 4:
                        mileAge = 8;
                        break;
                }
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * 设置编辑框的enabled属性
     *
     * @param enabled true:all can edit; false:view only
     */
    private void setFieldsEnabled(boolean enabled) {
        // A disabled row no longer passes clicks to onClick, and a disabled edit field can't be
        // typed in.
        nameEdit.setEnabled(enabled);
        sexRow.setEnabled(enabled);
        phoneEdit.setEnabled(enabled);
        wechatEdit.setEnabled(enabled);
        remarkEdit.setEnabled(enabled);
        budgetMinEdit.setEnabled(enabled);
        budgetMaxEdit.setEnabled(enabled);
        sizeTypeRow.setEnabled(enabled);
        carSeriesRow.setEnabled(enabled);
        registerDateRow.setEnabled(enabled);
        mileAgeRow.setEnabled(enabled);
        gearTypeRow.setEnabled(enabled);

        ownModelRow.setEnabled(enabled);
        ownRegisterDateRow.setEnabled(enabled);
        yearlyDateRow.setEnabled(enabled);
        compulsoryDateRow.setEnabled(enabled);
        commercialDateRow.setEnabled(enabled);
        ownRemarkEdit.setEnabled(enabled);

        // Edit mode shows the arrows and series prompts, hides unswitchButton and restores every
        // prompt hint.
        if (enabled) {
            arrowIcon1.setVisibility(View.VISIBLE);
            arrowIcon2.setVisibility(View.VISIBLE);
            arrowIcon3.setVisibility(View.VISIBLE);
            arrowIcon4.setVisibility(View.VISIBLE);
            arrowIcon5.setVisibility(View.VISIBLE);
            arrowIcon6.setVisibility(View.VISIBLE);
            arrowIcon7.setVisibility(View.VISIBLE);
            arrowIcon8.setVisibility(View.VISIBLE);
            arrowIcon9.setVisibility(View.VISIBLE);

            carSeriesText.setVisibility(View.VISIBLE);
            carSeriesChooseText.setVisibility(View.VISIBLE);
            unswitchButton.setVisibility(View.GONE);

            wechatEdit.setHint("请输入");
            remarkEdit.setHint("请输入");
            budgetMinEdit.setHint("最低价");
            budgetMaxEdit.setHint("最高价");
            sizeTypeText.setHint("请选择");
            carSeriesText.setHint("客户中意的品牌车系(可多选)");
            ownModelText.setHint("请选择");
            ownRegisterDateText.setHint("请选择");
            yearlyDateText.setHint("请选择");
            compulsoryDateText.setHint("请选择");
            commercialDateText.setHint("请选择");
            ownRemarkEdit.setHint("请输入");
        } else {
            // View mode hides the arrows and prompts and shows unswitchButton. It clears only the
            // edit fields' hints; TextView hints such as the level and own-car dates stay as they
            // were, apart from those that loadCustomDetail blanks.
            arrowIcon1.setVisibility(View.INVISIBLE);
            arrowIcon2.setVisibility(View.INVISIBLE);
            arrowIcon3.setVisibility(View.INVISIBLE);
            arrowIcon4.setVisibility(View.INVISIBLE);
            arrowIcon5.setVisibility(View.INVISIBLE);
            arrowIcon6.setVisibility(View.INVISIBLE);
            arrowIcon7.setVisibility(View.INVISIBLE);
            arrowIcon8.setVisibility(View.INVISIBLE);
            arrowIcon9.setVisibility(View.INVISIBLE);

            carSeriesText.setVisibility(View.INVISIBLE);
            carSeriesChooseText.setVisibility(View.INVISIBLE);
            unswitchButton.setVisibility(View.VISIBLE);

            wechatEdit.setHint("");
            remarkEdit.setHint("");
            budgetMinEdit.setHint("");
            budgetMaxEdit.setHint("");
            ownRemarkEdit.setHint("");
        }
    }
}
