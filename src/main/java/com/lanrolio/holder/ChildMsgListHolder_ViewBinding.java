/*
 * Connects ChildMsgListHolder's five view fields to views in a row, and unbind sets them back to
 * null. ButterKnife.bind, called from the holder's createView, finds this class by its name and
 * runs the constructor, which assigns each field by id.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class ChildMsgListHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null on unbind and also serves as the bound flag.
   */
  private ChildMsgListHolder target;

  @UiThread
  public ChildMsgListHolder_ViewBinding(ChildMsgListHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw IllegalStateException
    // naming the quoted field.
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mPictureIv = Utils.findRequiredViewAsType(source, R.id.picture_iv, "field 'mPictureIv'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildMsgListHolder target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTv = null;
    target.mPictureIv = null;
    target.mContentTv = null;
    target.mTitleTv = null;
    target.mContentLl = null;
  }
}
