package com.lanrolio.api.callback;

import com.lanrolio.model.basecall.BaseCallModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 统一处理返回码：code 为 1 时回调 onSuc，否则回调 onFail；请求失败时回调 onFail(0, "网络异常")
 */
public abstract class ResultCallback<T extends BaseCallModel> implements Callback<T> {

    /**
     * An HTTP success with body code 1 goes to onSuc with the body's time; any other code goes to
     * onFail with its code and msg.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T t = response.body();
            if (t.code == 1) {
                onSuc(t.time, response);

            } else {
                onFail(t.code, t.msg);
            }

        } else {
            // An HTTP error status ends as onFail(0, "网络异常"), so callers cannot tell it apart from
            // a transport error.
            onFailure(call, new RuntimeException(response.raw().toString()));

        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(0, "网络异常");
    }

    public abstract void onSuc(String time, Response<T> response);

    public abstract void onFail(int errcode, String errmsg);

}
