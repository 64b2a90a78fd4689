/*
 * Connects StoreInfoActivity's six annotated view fields to the layout and routes clicks on the
 * back icon and the edit button to its onClick. unbind can run once: it clears the fields, removes
 * both click listeners and drops its reference to the activity.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class StoreInfoActivity_ViewBinding implements Unbinder {
  private StoreInfoActivity target;

  private View leftView;

  private View editView;

  @UiThread
  public StoreInfoActivity_ViewBinding(final StoreInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, so the layout must
    // contain all six fields' views and both clickable views.
    target.mTopicIv = Utils.findRequiredViewAsType(source, R.id.topic_iv, "field 'mTopicIv'", ImageView.class);
    target.mMyNicknameTv = Utils.findRequiredViewAsType(source, R.id.my_nickname_tv, "field 'mMyNicknameTv'", TextView.class);
    target.mVerifiedTv = Utils.findRequiredViewAsType(source, R.id.verified_tv, "field 'mVerifiedTv'", TextView.class);
    target.mStoreNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'mStoreNameTv'", TextView.class);
    target.mContactInfoTv = Utils.findRequiredViewAsType(source, R.id.contact_info_tv, "field 'mContactInfoTv'", TextView.class);
    target.mStoreAddressTv = Utils.findRequiredViewAsType(source, R.id.store_address_tv, "field 'mStoreAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftView = view;
    // Debouncing listeners drop repeat clicks that arrive before their posted re-enable runs, so a
    // double tap on back or edit calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tv, "method 'onClick'");
    editView = view;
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
    StoreInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicIv = null;
    target.mMyNicknameTv = null;
    target.mVerifiedTv = null;
    target.mStoreNameTv = null;
    target.mContactInfoTv = null;
    target.mStoreAddressTv = null;

    leftView.setOnClickListener(null);
    leftView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
