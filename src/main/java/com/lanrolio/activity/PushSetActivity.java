/*
 * Shows five push-reminder switches filled from the server and sends each change back as a single
 * key/value JSON body. KEYS, SWITCH_IDS and the values array built in loadPushSet share one index
 * order, so entry i of each belongs to the same switch. showSwitch is the only place listeners are
 * attached, which stops server-driven updates from echoing back as requests. A rejected or failed
 * save flips the switch back, and the master switch at index 0 also stores a local flag and starts
 * or stops JPush.
 */
package com.lanrolio.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lanrolio.R;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.api.ApiClient;
import com.lanrolio.model.PushSetModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import org.json.JSONObject;

import java.util.Collections;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Push settings screen: one switch per setting of UserSystem/get; a change is saved through UserSystem/set.
 */
public class PushSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Server keys in the same order as SWITCH_IDS; a new setting has to be added to both arrays
     * and to the values array in loadPushSet.
     */
    private static final String[] KEYS = {"all_remind", "commercial_insurance_remind", "strong_insurance_remind",
            "vehicle_annual_inspect_remind", "user_message_remind"};
    private static final int[] SWITCH_IDS = {R.id.all_remind_sw, R.id.commercial_insurance_remind_sw,
            R.id.strong_insurance_remind_sw, R.id.vehicle_annual_inspect_remind_sw, R.id.user_message_remind_sw};

    @Override
    public int getLayoutId() {
        return R.layout.activity_pushset;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.push_set)
                .setRightVisible(false)
                .build();
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        loadPushSet();
    }

    @Override
    public void initListener() {

    }

    @Override
    @OnClick({R.id.left_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    private void loadPushSet() {
        ApiClient.getApiService().getPushSettings().enqueue(new ResultCallback<BaseCallModel<PushSetModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<PushSetModel>> response) {
                // A value of exactly 1 checks the switch; 0 or any other number leaves it off.
                PushSetModel data = response.body().data;
                int[] values = {data.getAll_remind(), data.getCommercial_insurance_remind(), data.getStrong_insurance_remind(),
                        data.getVehicle_annual_inspect_remind(), data.getUser_message_remind()};
                for (int i = 0; i < KEYS.length; i++) {
                    showSwitch(i, values[i] == 1);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(getApplicationContext(), msg);
                // Without settings the screen has nothing to show, so a failed load closes it.
                finish();
            }
        });
    }

    /** Shows a value without sending it back. */
    private void showSwitch(int index, boolean checked) {
        CompoundButton button = (CompoundButton) findViewById(SWITCH_IDS[index]);
        // The listener is off while setting, so setChecked does not call onCheckedChanged and
        // re-save the value being shown.
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, final boolean checked) {
        int i = 0;
        // Linear search for the switch's index; it ends within bounds because only the five
        // switches in SWITCH_IDS ever get this listener.
        while (SWITCH_IDS[i] != button.getId()) {
            i++;
        }
        final int index = i;
        // The body carries only the changed key, e.g. turning off the third switch sends
        // {"strong_insurance_remind":0}.
        String json = new com.google.gson.Gson().toJson(Collections.singletonMap(KEYS[index], checked ? 1 : 0));
        ApiClient.getApiService().setUserSystem(RequestBody.create(null, json)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    // Any code other than 1 means the change was refused; the switch returns to
                    // its previous state and the server's msg is shown.
                    if (result.getInt("code") != 1) {
                        showSwitch(index, !checked);
                        ToastUtils.show(getApplicationContext(), result.getString("msg"));
                    } else if (index == 0) {
                        // 总开关同时决定本机是否接收推送（MyApplication 启动时读取 isPushOpen）
                        CacheStore.getInstance(getApplicationContext(), "login").putBoolean("isPushOpen", checked, true);
                        if (checked) {
                            JPushInterface.resumePush(getApplicationContext());
                        } else {
                            JPushInterface.stopPush(getApplicationContext());
                        }
                    }
                } catch (Exception e) {
                    // An unreadable reply, including a null body or a missing code field, is
                    // handled like a network failure.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // showSwitch reverts the switch without triggering another save.
                showSwitch(index, !checked);
                ToastUtils.showNetworkError(getApplicationContext());
            }
        });
    }
}
