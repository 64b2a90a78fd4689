/*
 * Collects vehicle details, sends them as a violation query, and opens
 * ViolateInquiryResultActivity with the returned result. The details are the brand type from a
 * picker, the plate prefix from a grid popup, the plate number, and the engine and frame digits.
 * initView builds the popups and lists, then initData starts three independent network loads:
 * brand types, plate prefixes and query history. Queries go through submitInquiry either from the
 * form via validateAndInquire or from a tapped history row, and both paths share the single
 * inquiryRequest object and the freeInquiry flag. The history list shows at most three entries and
 * is reloaded after a form query or when a RefreshEb event with refresh 1 arrives.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.SelectPrefixHolder;
import com.lanrolio.holder.ViolateHistoryInquiryHolder;
import com.lanrolio.model.CarBrandTypeModel;
import com.lanrolio.model.CarPlatePrefixModel;
import com.lanrolio.model.ViolateHistoryInquiryModel;
import com.lanrolio.model.ViolateInquiryResultModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.ToolsInquiryRe;
import com.lanrolio.util.DensityUtil;
import com.lanrolio.util.EditTextUtils;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.ScreenUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.popup.PopupBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnItemClickListener;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the item click listener for the history list, so history row taps land in onItemClick
 * below.
 */
public class ViolateInquiryActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.brands_type_tv)
    TextView mBrandsTypeTv;
    @BindView(R.id.prefix_tv)
    TextView mPrefixTv;
    @BindView(R.id.car_platenum_et)
    EditText mCarPlatenumEt;
    @BindView(R.id.engine_num_et)
    EditText mEngineNumEt;
    @BindView(R.id.car_racknum_et)
    EditText mCarRacknumEt;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Looked up once through prefixPopup in initPrefixPopup; prefixRecycler must be assigned there
     * before initHistoryRecycler configures it.
     */
    private TextView cancelTv, confirmTv; //前缀弹窗-控件
    private RecyclerView prefixRecycler; //前缀弹窗-recycler
    private ImageView closeIv; //提示弹窗-控件

    private com.shuyu.bind.BindSuperAdapterManager historyConfig;
    private BindSuperAdapter historyAdapter;
    /**
     * Holds ViolateHistoryInquiryModel.DataBean items; loadHistory replaces it with the same list
     * it hands to historyAdapter, so an adapter index can be looked up here in onItemClick.
     */
    private List historyList = new ArrayList<>();

    private com.shuyu.bind.BindSuperAdapterManager prefixConfig;
    private BindSuperAdapter prefixAdapter;
    /**
     * Replaced wholesale by loadPrefixes with the server list; the grid tap handler and the
     * prefix_tv click read this field, so it must stay the list the adapter shows.
     */
    private List<CarPlatePrefixModel> prefixList = new ArrayList<>();
    private PopupBuilder prefixPopup, tipPopup;

    private List<CarBrandTypeModel> brandTypes; //车辆品牌类型
    /**
     * Written only when a grid cell is tapped and shown in mPrefixTv only when confirm is pressed;
     * cancel leaves it holding the last tapped value.
     */
    private String selectedPrefix = "闽"; //弹窗默认选中的省份缩写
    /**
     * One request object is reused for every query; validateAndInquire rewrites all form fields
     * and clears history_id, while a history tap sets only history_id.
     */
    private ToolsInquiryRe inquiryRequest; //违章查询请求体

    /**
     * Set to true by the free_inquiry_tv button and to false by a history tap; submitInquiry
     * reloads history on success only when it is true. The keyboard search action does not touch
     * it, so that path keeps whatever the last tap set.
     */
    private boolean freeInquiry; //提交查询
    /**
     * Never changed in this class, so loadHistory always asks for page 1.
     */
    private int historyPage = 1; //违章查询历史


    @Override
    public int getLayoutId() {
        return R.layout.activity_violate_inquiry;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.violate_inquiry).build();

        EditTextUtils.applyInputFilter(mCarPlatenumEt);
        EditTextUtils.applyInputFilter(mEngineNumEt);
        EditTextUtils.applyInputFilter(mCarRacknumEt);
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; without it refreshEB would never receive
        // RefreshEb events.
        EventBus.getDefault().register(this);

        inquiryRequest = new ToolsInquiryRe();

        // Order matters: initPrefixPopup assigns prefixRecycler, which initHistoryRecycler then
        // configures.
        initPrefixPopup();
        initTipPopup();
        initHistoryRecycler();

        //车架后6位-输入框
        mCarRacknumEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action triggers a query; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(mCarRacknumEt, getApplicationContext());
                    validateAndInquire(); //验证并提交查询
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // The three requests run with no ordering between them. Until loadBrandTypes succeeds the
        // brand picker will not open, and until loadPrefixes succeeds the prefix grid is empty.
        loadBrandTypes();
        loadPrefixes();
        loadHistory();
    }

    @Override
    public void initListener() {
    }

    //返回键finish#activity
    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.brands_type_tv: {
                KeyboardUtil.hideKeyboard(mCarPlatenumEt, getApplicationContext());
                showBrandPicker();
                break;
            }

            case R.id.prefix_tv: {
                KeyboardUtil.hideKeyboard(mCarPlatenumEt, getApplicationContext());

                //前缀popup
                for (CarPlatePrefixModel model : prefixList) {
                    model.setSelect(false);
                }
                prefixAdapter.notifychange();
                prefixPopup.showAtLocation(v, 80, 0, 0);
                break;
            }

            case R.id.left_iv: {
                KeyboardUtil.hideKeyboard(v, MyApplication.getAppContext());
                finish();
                break;
            }

            // Both tip icons open the same tip popup.
            case R.id.engine_tip_iv:
            case R.id.carrack_tip_iv: {
                KeyboardUtil.hideKeyboard(mCarPlatenumEt, getApplicationContext());
                tipPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            }

            case R.id.free_inquiry_tv: {
                // Marks this as a form query so that a successful result also refreshes the
                // history list.
                freeInquiry = true;
                KeyboardUtil.hideKeyboard(mCarRacknumEt, getApplicationContext());
                validateAndInquire(); //提交查询
                break;
            }

            case R.id.more_inquiry_tv: {
                openActivity(ViolateHistoryInquiryActivity.class);
                break;
            }

        }
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so the bus stops holding and calling this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEB(RefreshEb event) {
        // Other refresh values are ignored; only 1 reloads the history rows.
        if (event.getRefresh() == 1) {
            loadHistory();
        }
    }

    @Override
    public void onItemClick(Context context, int index) {
        // A query started from a history row does not refresh the history list afterwards.
        freeInquiry = false;
        ViolateHistoryInquiryModel.DataBean data = (ViolateHistoryInquiryModel.DataBean) historyList.get(index);
        // Only history_id is set here; the other request fields keep whatever the last
        // validateAndInquire copied in.
        inquiryRequest.setHistory_id(String.valueOf(data.getId()));
        submitInquiry(); //提交查询
    }


    //查询历史（最多显示三条）
    private void initHistoryRecycler() {
        historyConfig = new com.shuyu.bind.BindSuperAdapterManager();
        // Rows are DataBean items drawn by ViolateHistoryInquiryHolder. Pull refresh and load-more
        // are off because loadHistory fetches the capped list in one request.
        historyConfig.bind(ViolateHistoryInquiryModel.DataBean.class, R.layout.item_vhistory_inquiry, ViolateHistoryInquiryHolder.class)
                .setPullRefreshEnabled(false).setLoadingMoreEnabled(false).setRefreshProgressStyle(12).setLoadingMoreProgressStyle(25).setNeedAnimation(false)
                .setOnItemClickListener(this);
        historyAdapter = new BindSuperAdapter(this, historyConfig, historyList);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setAdapter(historyAdapter);

        //前缀列表-popup
        prefixConfig = new com.shuyu.bind.BindSuperAdapterManager();
        prefixConfig.bind(CarPlatePrefixModel.class, R.layout.item_select_prefix, SelectPrefixHolder.class)
                .setPullRefreshEnabled(false).setLoadingMoreEnabled(false).setNeedAnimation(false)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Context context, int index) {
                        CarPlatePrefixModel carPlatePrefixModel = prefixList.get(index);
                        //点击时先全部置为未选中，再置某一项为选中
                        for (CarPlatePrefixModel item : prefixList) {
                            item.setSelect(false);
                        }
                        // The prefix is only stored here; mPrefixTv changes when confirmTv is
                        // pressed.
                        selectedPrefix = carPlatePrefixModel.getAbbr(); //赋值省份
                        carPlatePrefixModel.setSelect(true);
                        prefixAdapter.notifychange();
                    }
                });
        prefixAdapter = new BindSuperAdapter(this, prefixConfig, prefixList);
        // Eight cells per row; the decoration draws 1dp lines in the piece color, including the
        // outer left and right edges.
        prefixRecycler.setLayoutManager(new GridLayoutManager(this, 8));
        prefixRecycler.addItemDecoration(new com.shuyu.bind.decoration.BindDecorationBuilder(prefixAdapter)
                .setColor(getResources().getColor(R.color.piece)).setSpace(DensityUtil.dp2px(1f))
                .setNeedGridRightLeftEdge(true).builder());
        prefixRecycler.setAdapter(prefixAdapter);
    }

    //初始化-前缀布局
    private void initPrefixPopup() {
        prefixPopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_select_prefix)
                .setHeight(DensityUtil.dp2px(200f)).setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFocusable(true).setOutsideTouchable(true)
                .setBackgroundAlpha(0.5f).build();
        // The child views are looked up once through the popup; the listeners below and
        // initHistoryRecycler use them.
        cancelTv = (TextView) prefixPopup.findView(R.id.cancel_tv);
        confirmTv = (TextView) prefixPopup.findView(R.id.confirm_tv);
        prefixRecycler = (RecyclerView) prefixPopup.findView(R.id.recycler);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefixPopup.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is the only place the chosen prefix reaches the form, and
                // validateAndInquire later reads it back from mPrefixTv.
                mPrefixTv.setText(selectedPrefix);
                prefixPopup.dismiss();
            }
        });
    }

    //初始化-提示布局
    private void initTipPopup() {
        // Integer division runs first: on a 1080px-wide screen 1080 / 75 = 14, and 14 × 63 =
        // 882px, slightly under 63/75 of the width because the remainder is dropped.
        int width = ScreenUtil.getScreenWidth(this) / 75 * 63;
        tipPopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_violate_tip).setWidth(width)
                .setFocusable(true).setOutsideTouchable(true)
                .setBackgroundAlpha(0.5f).build();
        closeIv = (ImageView) tipPopup.findView(R.id.close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipPopup.dismiss();
            }
        });
    }

    //自定义pickerView品牌类型
    private void showBrandPicker() {
        //品牌类型尚未加载时不弹出
        if (brandTypes == null) {
            return;
        }
        // brandNames is index-aligned with brandTypes, so the picker's first-column index selects
        // the name directly.
        final List<String> brandNames = new ArrayList<>();
        for (int i = 0; i < brandTypes.size(); i++) {
            brandNames.add(brandTypes.get(i).getName());
        }
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column is used, since setPicker receives a single list. Only the
                // name text is kept; the chosen CarBrandTypeModel itself is not stored.
                mBrandsTypeTv.setText(brandNames.get(options1));
            }
        })
                .setCancelText("取消").setSubmitText("确认")
                .setContentTextSize(16).setTitleSize(15).setSubCalSize(15)
                .setTitleText("选择品牌类型")
                .setOutSideCancelable(true)
                .setTitleColor(getResources().getColor(R.color.white))
                .setTextColorCenter(getResources().getColor(R.color.green))
                .setTextColorOut(getResources().getColor(R.color.lgray_txt))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.white))
                .setTitleBgColor(getResources().getColor(R.color.green))
                .setBgColor(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.white))
                .setCyclic(false, false, false)
                .isCenterLabel(false).isDialog(false)
                .build();
        pvOptions.setPicker(brandNames);
        pvOptions.show();
    }

    //校验参数-提交查询
    private void validateAndInquire() {
        // Every value is read from the views and trimmed, so whitespace-only input counts as
        // empty.
        String type = mBrandsTypeTv.getText().toString().trim();
        String prefix = mPrefixTv.getText().toString().trim();
        String plateNum = mCarPlatenumEt.getText().toString().trim();
        String engineNum = mEngineNumEt.getText().toString().trim();
        String carRacknum = mCarRacknumEt.getText().toString().trim();

        // The fields are copied into the request before the checks, so a failed validation still
        // leaves the request holding the current form values.
        inquiryRequest.setLstype(type);
        inquiryRequest.setLsprefix(prefix);
        inquiryRequest.setLsnum(plateNum);
        inquiryRequest.setEngineno(engineNum);
        inquiryRequest.setFrameno(carRacknum);
        // Clearing history_id keeps an id from an earlier history tap out of a form query.
        inquiryRequest.setHistory_id(null);

        // The checks run in form order and stop at the first empty field, so each attempt shows
        // one toast.
        if (TextUtils.isEmpty(type)) {
            ToastUtils.show(getApplicationContext(), "请选择品牌类型！");
            return;
        }
        if (TextUtils.isEmpty(prefix)) {
            ToastUtils.show(getApplicationContext(), "请选择车牌号前缀！");
            return;
        }
        if (TextUtils.isEmpty(plateNum)) {
            ToastUtils.show(getApplicationContext(), "请输入车牌号码！");
            return;
        }
        if (TextUtils.isEmpty(engineNum)) {
            ToastUtils.show(getApplicationContext(), "请输入发动机号后六位！");
            return;
        }
        if (TextUtils.isEmpty(carRacknum)) {
            ToastUtils.show(getApplicationContext(), "请输入车架号后六位！");
            return;
        }

        submitInquiry(); //提交查询
    }

    //获取品牌类型-pickerview用
    private void loadBrandTypes() {
        ApiClient.getApiService()
                .getViolateBrandTypes("lstype")
                .enqueue(new ResultCallback<BaseCallModel<List<CarBrandTypeModel>>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<List<CarBrandTypeModel>>> response) {
                        if (response != null) {
                            // Only the data list is kept; if this never succeeds, brandTypes stays
                            // null and the picker will not open.
                            brandTypes = response.body().data;
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }

    //省份列表-prefix
    private void loadPrefixes() {
        ApiClient.getApiService()
                .getViolatePlatePrefixes("citys")
                .enqueue(new ResultCallback<BaseCallModel<List<CarPlatePrefixModel>>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<List<CarPlatePrefixModel>>> response) {
                        if (response != null) {
                            List<CarPlatePrefixModel> list = response.body().data;
                            // The field is replaced, not filled, so handlers reading prefixList
                            // see the same list the adapter now shows.
                            prefixList = list;
                            prefixAdapter.setListData(list);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }

    //提交查询
    private void submitInquiry() {
        // Logs the full request as JSON before it is sent.
        com.orhanobut.logger.Logger.d(new com.google.gson.Gson().toJson(inquiryRequest), new Object[0]);
        ApiClient.getApiService()
                .queryViolate(inquiryRequest)
                .enqueue(new ResultCallback<BaseCallModel<ViolateInquiryResultModel>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<ViolateInquiryResultModel>> response) {
                        if (response != null) {
                            if (freeInquiry) { //只有自由查询后，才更新历史记录
                                loadHistory();
                            }

                            ViolateInquiryResultModel result = response.body().data;
                            Bundle bundle = new Bundle();
                            // The result travels under the key extra:bean, which
                            // ViolateInquiryResultActivity reads in initView.
                            bundle.putSerializable("extra:bean", result);
                            openActivity(ViolateInquiryResultActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }

    //违章查询历史（最多三条）
    private void loadHistory() {
        ApiClient.getApiService()
                .getViolateHistory(historyPage)
                .enqueue(new ResultCallback<BaseCallModel<ViolateHistoryInquiryModel>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<ViolateHistoryInquiryModel>> response) {
                        if (response != null) {
                            ViolateHistoryInquiryModel result = response.body().data;
                            // Keeps the first three server entries. With five items, indexes 0, 1
                            // and 2 are copied into a new list and the rest are dropped; three or
                            // fewer are used as returned.
                            if (result.getData().size() > 3) {
                                List list = new ArrayList<>();
                                for (int i = 0; i < 3; i++) {
                                    list.add(result.getData().get(i));
                                }
                                // historyList is set together with the adapter data so that
                                // onItemClick indexes the same rows.
                                historyList = list;
                                historyAdapter.setListData(list);
                            } else {
                                historyList = result.getData();
                                historyAdapter.setListData(result.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Failures only show the message; the rows already displayed stay as they
                        // were.
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }
}
