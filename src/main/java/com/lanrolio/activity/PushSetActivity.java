package com.lanrolio.activity;

import android.view.View;

import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.api.ApiClient;
import com.lanrolio.model.PushSetModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

/**
 * Push settings screen. Only the title's back icon is wired to a click.
 */
public class PushSetActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pushset;
    }

    @Override
    public void initTitle() {
        // The right side of the title bar is hidden on this screen.
        new TitleBarBuilder(this).setLeftIcon(R.mipmap.ic_left_back)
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
                // The back icon closes the screen.
                finish();
                break;
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    private void loadPushSet() {
        // Requests the push settings when the screen loads its data.
        ApiClient.getInstance().getPushSet().enqueue(new ResultCallback<BaseCallModel<PushSetModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<PushSetModel>> response) {
                PushSetModel data = response.body().data;
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
