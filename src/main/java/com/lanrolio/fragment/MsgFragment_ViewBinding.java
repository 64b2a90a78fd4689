/*
 * Assigns MsgFragment's statusbar_ve view and recycler RecyclerView from the inflated layout into
 * its fields, and unbind nulls both again.
 */
package com.lanrolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  @UiThread
  public MsgFragment_ViewBinding(MsgFragment target, View source) {
    this.target = target;

    target.mStatusbarVe = Utils.findRequiredView(source, R.id.statusbar_ve, "field 'mStatusbarVe'");
    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind fails at the check above.
    this.target = null;

    target.mStatusbarVe = null;
    target.mRecycler = null;
  }
}
