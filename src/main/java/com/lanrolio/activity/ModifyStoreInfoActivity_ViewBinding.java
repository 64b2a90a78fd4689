/*
 * Binds the shop-edit layout to ModifyStoreInfoActivity: six views fill the activity's fields, and
 * five get debouncing listeners that all call its onClick, which tells them apart by view id. Each
 * clicked view is also kept here so unbind can remove its listener.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class ModifyStoreInfoActivity_ViewBinding implements Unbinder {
  private ModifyStoreInfoActivity target;

  private View topicIv;
  private View storeAddressTv;
  private View leftIv;
  private View rightTv;
  private View keepTv;

  /**
   * A missing id throws IllegalStateException naming the field or method from the description, and
   * a view of another class fails the cast. An incomplete layout therefore fails here instead of
   * leaving a field null.
   */
  @UiThread
  public ModifyStoreInfoActivity_ViewBinding(ModifyStoreInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.topic_iv, "field 'mTopicIv' and method 'onClick'");
    target.mTopicIv = Utils.castView(view, R.id.topic_iv, "field 'mTopicIv'", ImageView.class);
    topicIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMyNicknameEt = Utils.findRequiredViewAsType(source, R.id.my_nickname_et, "field 'mMyNicknameEt'", EditText.class);
    target.mVerifiedTv = Utils.findRequiredViewAsType(source, R.id.verified_tv, "field 'mVerifiedTv'", TextView.class);
    target.mStoreNameEt = Utils.findRequiredViewAsType(source, R.id.store_name_et, "field 'mStoreNameEt'", EditText.class);
    target.mContactInfoEt = Utils.findRequiredViewAsType(source, R.id.contact_info_et, "field 'mContactInfoEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.store_address_tv, "field 'mStoreAddressTv' and method 'onClick'");
    target.mStoreAddressTv = Utils.castView(view, R.id.store_address_tv, "field 'mStoreAddressTv'", TextView.class);
    storeAddressTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_iv, right_tv and keep_tv have no field on the activity; they are only found and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClick'");
    rightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keep_tv, "method 'onClick'");
    keepTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws if called a second time, since target is cleared before anything else. The activity's
   * fields are nulled first. Each listener is then removed, so the views no longer reference this
   * binding or the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ModifyStoreInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicIv = null;
    target.mMyNicknameEt = null;
    target.mVerifiedTv = null;
    target.mStoreNameEt = null;
    target.mContactInfoEt = null;
    target.mStoreAddressTv = null;

    topicIv.setOnClickListener(null);
    topicIv = null;
    storeAddressTv.setOnClickListener(null);
    storeAddressTv = null;
    leftIv.setOnClickListener(null);
    leftIv = null;
    rightTv.setOnClickListener(null);
    rightTv = null;
    keepTv.setOnClickListener(null);
    keepTv = null;
  }
}
