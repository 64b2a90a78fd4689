/*
 * Connects CarSourceHolder's nine view fields to views in a row, and unbind sets them all back to
 * null. ButterKnife.bind, called from the holder's createView, finds this class by its name and
 * runs the constructor, which assigns each field from the source view by id.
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

public class CarSourceHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null on unbind and also serves as the bound flag.
   */
  private CarSourceHolder target;

  @UiThread
  public CarSourceHolder_ViewBinding(CarSourceHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is absent from
    // source or the view is of another class, so every id listed here must exist in the row
    // layout.
    target.mSelectedLl = Utils.findRequiredViewAsType(source, R.id.selected_ll, "field 'mSelectedLl'", LinearLayout.class);
    target.mImgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'mImgIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mKilometerTv = Utils.findRequiredViewAsType(source, R.id.kilometer_tv, "field 'mKilometerTv'", TextView.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
    target.mReleaseTimeTv = Utils.findRequiredViewAsType(source, R.id.release_time_tv, "field 'mReleaseTimeTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'mSelectIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSourceHolder target = this.target;
    // Clearing target before the fields makes a second call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedLl = null;
    target.mImgIv = null;
    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mKilometerTv = null;
    target.mCityTv = null;
    target.mReleaseTimeTv = null;
    target.mPriceTv = null;
    target.mSelectIv = null;
  }
}
