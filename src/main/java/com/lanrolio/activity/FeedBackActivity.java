/*
 * Sends the trimmed feedback text as a JSON object with a single content key and closes the screen
 * once the server accepts it. Empty input is stopped locally with a toast. A server failure keeps
 * the screen open and shows the server's message, so the user can resubmit.
 */
package com.lanrolio.activity;

import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    private EditText mFeedbackEt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setLeftImage(R.mipmap.ic_left_back)
                .setTitle("意见反馈")
                .build();
    }

    @Override
    public void initView() {
        mFeedbackEt = (EditText) findViewById(R.id.feedback_et);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View v) {
        if (v.getId() == R.id.submit_tv) {
            submit();
        }
    }

    private void submit() {
        // Trimmed first, so input made only of spaces counts as empty and is never sent.
        String content = mFeedbackEt.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.show(this, "请填写反馈内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // Produces a body of the form {"content":"..."} with no media type set.
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));
        ApiClient.getApiService().addFeedback(body).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String time, Response<BaseCallModel> response) {
                ToastUtils.show(getApplicationContext(), "提交成功，感谢您的反馈");
                // The screen closes only on success. onFail leaves the typed text in place for
                // another try.
                finish();
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                ToastUtils.show(getApplicationContext(), errmsg);
            }
        });
    }
}
