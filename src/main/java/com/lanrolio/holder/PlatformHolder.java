/*
 * Binds one row of a platform list. createView wires the logo and name views. onBind casts the
 * item to PlatformModel, loads its logo URL into the image view with Glide and shows its name.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.model.PlatformModel;
import com.lanrolio.util.GlideApp;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class PlatformHolder extends BindRecyclerBaseHolder {
    public static final int ID = R.layout.item_platform;

    @BindView(R.id.logo_iv)
    ImageView mLogoIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;

    public PlatformHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void createView(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void onBind(Object model, int position) {
        PlatformModel itemModel = (PlatformModel) model;

        // No placeholder or error drawable is set, so the logo view stays empty until the image
        // loads and remains empty if the load fails.
        GlideApp.with(MyApplication.getAppContext())
                .load(itemModel.getLogoUrl())
                .into(mLogoIv);

        mNameTv.setText(itemModel.getLogoName());
    }
}
