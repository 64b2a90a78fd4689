/*
 * Binds PackageRechargeActivity's view fields to views in the source layout and routes clicks on
 * left_iv to its onClick, then reverses both on unbind. Each findRequiredViewAsType call throws
 * when the id is absent or the view is not of the named class, and its field description is used
 * in that message. The four fields must be bound before initData uses them.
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
import com.lanrolio.widget.cardslideview.CardViewPager;

public class PackageRechargeActivity_ViewBinding implements Unbinder {
    private PackageRechargeActivity target;

    private View leftBackView;

    @UiThread
    public PackageRechargeActivity_ViewBinding(PackageRechargeActivity target, View source) {
        this.target = target;

        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", CardViewPager.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);

        leftBackView = Utils.findRequiredView(source, R.id.left_iv,
                "method 'onClick'");
        // ButterKnife's debouncing listener ignores rapid repeat clicks before calling onClick.
        leftBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local so its fields can still be cleared after this.target is nulled;
        // a second unbind throws because the first one left this.target null.
        PackageRechargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mViewpager = null;
        target.mAvatarIv = null;
        target.mNameTv = null;
        target.mPhoneTv = null;

        // Removing the listener drops its reference to the activity.
        leftBackView.setOnClickListener(null);
        leftBackView = null;
    }
}
