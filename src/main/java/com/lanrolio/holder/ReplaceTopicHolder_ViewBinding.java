/*
 * Binds ReplaceTopicHolder's views for ButterKnife. The constructor copies the image, title and
 * status views from the row into the holder's fields, and unbind clears them once.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.lanrolio.widget.roundimage.RoundImageView;

public class ReplaceTopicHolder_ViewBinding implements Unbinder {
  private ReplaceTopicHolder target;

  @UiThread
  public ReplaceTopicHolder_ViewBinding(ReplaceTopicHolder target, View source) {
    this.target = target;

    // The layout must hold a RoundImageView with this id. A missing view or a view of another type
    // throws IllegalStateException naming the field.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", RoundImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mIsusedTv = Utils.findRequiredViewAsType(source, R.id.isused_tv, "field 'mIsusedTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplaceTopicHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTitleTv = null;
    target.mIsusedTv = null;
  }
}
