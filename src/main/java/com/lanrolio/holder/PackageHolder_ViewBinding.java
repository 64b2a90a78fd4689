/*
 * Looks up the package row's five views by id and type, stores them in a PackageHolder and clears
 * them on unbind. Only these ButterKnife fields are handled; the holder sets up its popup fields
 * in its own constructor.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class PackageHolder_ViewBinding implements Unbinder {
    private PackageHolder target;

    @UiThread
    public PackageHolder_ViewBinding(PackageHolder target, View source) {
        this.target = target;
        // A missing id or a wrong view type makes findRequiredViewAsType throw, naming the quoted
        // field.
        target.mPackageTv = Utils.findRequiredViewAsType(source, R.id.package_tv, "field 'mPackageTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
        target.mSynchronizeTv = Utils.findRequiredViewAsType(source, R.id.synchronize_tv, "field 'mSynchronizeTv'", TextView.class);
        target.mExamineTv = Utils.findRequiredViewAsType(source, R.id.examine_tv, "field 'mExamineTv'", TextView.class);
        target.mPackageLl = Utils.findRequiredViewAsType(source, R.id.package_ll, "field 'mPackageLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PackageHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so a repeated unbind throws instead of clearing the fields
        // twice.
        this.target = null;
        target.mPackageTv = null;
        target.mPriceTv = null;
        target.mSynchronizeTv = null;
        target.mExamineTv = null;
        target.mPackageLl = null;
    }
}
