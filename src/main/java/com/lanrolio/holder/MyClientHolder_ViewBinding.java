/*
 * Finds the name and time TextViews in a row view and stores them in a MyClientHolder's fields,
 * then clears those fields again on unbind.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class MyClientHolder_ViewBinding implements Unbinder {
    private MyClientHolder target;

    @UiThread
    public MyClientHolder_ViewBinding(MyClientHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
        // layout or the view is not a TextView.
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyClientHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind call fails the null check and
        // throws instead of running again.
        this.target = null;
        target.mNameTv = null;
        target.mTimeTv = null;
    }
}
