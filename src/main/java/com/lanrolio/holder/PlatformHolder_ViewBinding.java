/*
 * Assigns a PlatformHolder's logo ImageView and name TextView from a row view and nulls them on
 * unbind, which may be called only once.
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

public class PlatformHolder_ViewBinding implements Unbinder {
    private PlatformHolder target;

    @UiThread
    public PlatformHolder_ViewBinding(PlatformHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the quoted field, if logo_iv or name_tv is missing
        // or has the wrong view type.
        target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'mLogoIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlatformHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call throw at the null check.
        this.target = null;
        target.mLogoIv = null;
        target.mNameTv = null;
    }
}
