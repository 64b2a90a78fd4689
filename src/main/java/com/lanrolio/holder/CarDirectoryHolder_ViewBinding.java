/*
 * Connects CarDirectoryHolder's eight view fields to views in a row, and unbind sets them all back
 * to null. ButterKnife.bind, called from the holder's createView, finds this class by its name and
 * runs the constructor, which assigns each field from the source view by id.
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

public class CarDirectoryHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null on unbind and also serves as the bound flag.
   */
  private CarDirectoryHolder target;

  @UiThread
  public CarDirectoryHolder_ViewBinding(CarDirectoryHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is absent from
    // source or the view is not of the given class. A layout missing one of these ids therefore
    // fails at bind time, not when the view is first used.
    target.mStoresIv = Utils.findRequiredViewAsType(source, R.id.stores_iv, "field 'mStoresIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mMemberIv = Utils.findRequiredViewAsType(source, R.id.member_iv, "field 'mMemberIv'", ImageView.class);
    target.mVerifiedIv = Utils.findRequiredViewAsType(source, R.id.verified_iv, "field 'mVerifiedIv'", ImageView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    target.mCreditScoreTv = Utils.findRequiredViewAsType(source, R.id.credit_score_tv, "field 'mCreditScoreTv'", TextView.class);
    target.mVehiclesNumTv = Utils.findRequiredViewAsType(source, R.id.vehicles_num_tv, "field 'mVehiclesNumTv'", TextView.class);
    target.mSellCountTv = Utils.findRequiredViewAsType(source, R.id.sell_count_tv, "field 'mSellCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDirectoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStoresIv = null;
    target.mNameTv = null;
    target.mMemberIv = null;
    target.mVerifiedIv = null;
    target.mAddressTv = null;
    target.mCreditScoreTv = null;
    target.mVehiclesNumTv = null;
    target.mSellCountTv = null;
  }
}
