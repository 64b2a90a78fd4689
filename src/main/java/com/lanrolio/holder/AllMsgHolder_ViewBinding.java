/*
 * Looks up each view AllMsgHolder uses by id in the row view and stores it in the holder's fields,
 * and unbind clears them again. ButterKnife.bind in the holder's createView finds this class by
 * its name and runs the constructor.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.lanrolio.widget.BadgeView;

public class AllMsgHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null on unbind and also serves as the bound flag.
   */
  private AllMsgHolder target;

  @UiThread
  public AllMsgHolder_ViewBinding(AllMsgHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view has the wrong class.
    target.mTypeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'mTypeIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mNumBv = Utils.findRequiredViewAsType(source, R.id.num_bv, "field 'mNumBv'", BadgeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllMsgHolder target = this.target;
    // A second unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeIv = null;
    target.mNameTv = null;
    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mNumBv = null;
  }
}
