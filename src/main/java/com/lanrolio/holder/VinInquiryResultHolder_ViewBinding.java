/*
 * Looks up the title and content text views of a VinInquiryResultHolder in its item layout, stores
 * them in the holder's fields, and sets those fields back to null on unbind.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class VinInquiryResultHolder_ViewBinding implements Unbinder {
  private VinInquiryResultHolder target;

  @UiThread
  public VinInquiryResultHolder_ViewBinding(VinInquiryResultHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VinInquiryResultHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
  }
}
