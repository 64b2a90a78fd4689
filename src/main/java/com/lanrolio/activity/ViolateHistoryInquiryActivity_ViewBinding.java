/*
 * Connects ViolateHistoryInquiryActivity to its layout through ButterKnife. The constructor finds
 * the recycler, the three status-panel views and the panel container by id and assigns them to the
 * activity. It attaches DebouncingOnClickListeners to status_operate_tv, left_iv and right_tv,
 * each forwarding to the activity's single onClick, which switches on the view id. The clickable
 * views are kept in their own fields so that unbind can remove the listeners; unbind clears every
 * field once and throws IllegalStateException if called again.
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

public class ViolateHistoryInquiryActivity_ViewBinding implements Unbinder {
  private ViolateHistoryInquiryActivity target;

  private View statusOperateTvView;

  private View leftIvView;

  private View rightTvView;

  @UiThread
  public ViolateHistoryInquiryActivity_ViewBinding(final ViolateHistoryInquiryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
    target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
    // status_operate_tv is both a bound field and a click target, so it is looked up once as a
    // plain View and then cast to TextView with castView.
    view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
    target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
    statusOperateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
    // left_iv and right_tv have no activity field and are kept only here so their listeners can be
    // removed.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClick'");
    rightTvView = view;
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
    ViolateHistoryInquiryActivity target = this.target;
    // target serves as the bound flag, and null means the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mStatusIconIv = null;
    target.mStatusTipTv = null;
    target.mStatusOperateTv = null;
    target.mLoadstatusLl = null;

    // Listeners are removed before the references are dropped, so these views stop forwarding
    // clicks to the released activity.
    statusOperateTvView.setOnClickListener(null);
    statusOperateTvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
