/*
 * Connects a MyCarSourceHolder to its nine row views: the constructor finds each view by id,
 * checks its class and stores it in the holder, and unbind nulls all nine again. The holder's
 * onBind reads these fields, so outside the window between this constructor and unbind it would
 * hit nulls.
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

public class MyCarSourceHolder_ViewBinding implements Unbinder {
  private MyCarSourceHolder target;

  @UiThread
  public MyCarSourceHolder_ViewBinding(MyCarSourceHolder target, View source) {
    this.target = target;

    // Every lookup throws if its id is absent from the row or belongs to another view class, so a
    // layout missing any of the nine ids fails when the row is bound, not later in onBind.
    target.mImgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'mImgIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mKilometerTv = Utils.findRequiredViewAsType(source, R.id.kilometer_tv, "field 'mKilometerTv'", TextView.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
    target.mReleaseTimeTv = Utils.findRequiredViewAsType(source, R.id.release_time_tv, "field 'mReleaseTimeTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mShelfTv = Utils.findRequiredViewAsType(source, R.id.shelf_tv, "field 'mShelfTv'", TextView.class);
    target.mSyncTv = Utils.findRequiredViewAsType(source, R.id.sync_tv, "field 'mSyncTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCarSourceHolder target = this.target;
    // Reading and nulling target first means a second unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIv = null;
    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mKilometerTv = null;
    target.mCityTv = null;
    target.mReleaseTimeTv = null;
    target.mPriceTv = null;
    target.mShelfTv = null;
    target.mSyncTv = null;
  }
}
