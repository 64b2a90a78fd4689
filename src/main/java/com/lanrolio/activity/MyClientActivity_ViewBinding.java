/*
 * Wires views from MyClientActivity's layout onto the activity's fields and routes clicks on three
 * views to its onClick, then undoes all of it in unbind. The constructor looks up each view by id
 * in the given source view and casts it where a field needs a specific type. It keeps the
 * clickable views here so unbind can detach their listeners. unbind may run only once, after which
 * the activity no longer holds the views.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.lanrolio.widget.IndexLayout;

public class MyClientActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already released.
   */
  private MyClientActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove its click listener after that
   * field is cleared.
   */
  private View viewRightIv;

  private View viewStatusOperateTv;

  private View viewLeftIv;

  @UiThread
  public MyClientActivity_ViewBinding(final MyClientActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'mRightIv' and method 'onClick'");
    target.mRightIv = Utils.castView(view, R.id.right_iv, "field 'mRightIv'", ImageView.class);
    viewRightIv = view;
    // The debouncing listener passes a click to doClick, and every bound view forwards to the same
    // onClick, so the activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mIndexLt = Utils.findRequiredViewAsType(source, R.id.index_lt, "field 'mIndexLt'", IndexLayout.class);
    target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
    target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
    target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
    viewStatusOperateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
    // left_iv has no field in the activity, so it is looked up only to attach the click handler
    // and is held only here.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    viewLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClientActivity target = this.target;
    // A second unbind call throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightIv = null;
    target.mRecycler = null;
    target.mIndexLt = null;
    target.mStatusIconIv = null;
    target.mStatusTipTv = null;
    target.mStatusOperateTv = null;
    target.mLoadstatusLl = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    viewRightIv.setOnClickListener(null);
    viewRightIv = null;
    viewStatusOperateTv.setOnClickListener(null);
    viewStatusOperateTv = null;
    viewLeftIv.setOnClickListener(null);
    viewLeftIv = null;
  }
}
