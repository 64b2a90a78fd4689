package com.lanrolio.api.callback;

import com.lanrolio.model.basecall.BaseCallModel;

import d.b_2;
import d.d_2;
import d.l;

/**
 * 统一处理返回码：code 为 1 时回调 onSuc，否则回调 onFail；请求失败时回调 onFail(0, "网络异常")
 */
public abstract class ResultCallback<T extends BaseCallModel> implements d_2<T> {

    @Override
    public void onResponse(b_2<T> call, l<T> response) {
        if (response.b()) {
            T t = response.c();
            // A server code of 0 reaches onFail exactly like a transport failure.
            if (t.code == 1) {
                onSuc(t.time, response);

            } else {
                onFail(t.code, t.msg);
            }

        } else {
            // Routed through onFailure, so the exception text is dropped and subclasses only see
            // onFail(0, "网络异常").
            onFailure(call, new RuntimeException(response.a().toString()));

        }
    }

    @Override
    public void onFailure(b_2<T> call, Throwable t) {
        onFail(0, "网络异常");
    }

    public abstract void onSuc(String time, l<T> response);

    public abstract void onFail(int errcode, String errmsg);

}
