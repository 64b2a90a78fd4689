// Stand-in for com.tencent.tauth.IUiListener (Tencent QQ open SDK, served by no registry): the outcome of a QQ call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
