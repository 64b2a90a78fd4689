/*
 * Connects VinInquiryResultActivity to its layout through ButterKnife. The constructor finds the
 * recycler and the load-status container by id and stores them in the activity's fields. It also
 * sends clicks on left_iv through a DebouncingOnClickListener to the activity's onClick. unbind
 * reverses this once, clearing those fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class VinInquiryResultActivity_ViewBinding implements Unbinder {
  private VinInquiryResultActivity target;

  private View leftIvView;

  @UiThread
  public VinInquiryResultActivity_ViewBinding(final VinInquiryResultActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error that is raised when the view is missing or has
    // another type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
    // Kept in leftIvView so that unbind can detach the click listener later.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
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
    VinInquiryResultActivity target = this.target;
    // target serves as the bound flag, and null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mLoadstatusLl = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
  }
}
