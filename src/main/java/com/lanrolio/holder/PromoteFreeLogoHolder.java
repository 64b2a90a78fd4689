/*
 * Shows one promotional logo in a recycler row. createView binds the ImageView through
 * ButterKnife, and onBind loads the item's image URL into it with Glide.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.util.GlideApp;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class PromoteFreeLogoHolder extends BindRecyclerBaseHolder{
    public final static  int ID = R.layout.item_promotefreelogo;

    @BindView(R.id.logo_iv)
    ImageView mLogoIv;

    public PromoteFreeLogoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void createView(View itemView) {
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void onBind(Object data, int position) {
        // Each item must be a String URL, or the cast throws ClassCastException. Glide gets the
        // application context, so the load is not tied to an activity's lifecycle.
        String url = (String) data;
        GlideApp.with(MyApplication.getAppContext()).load(url).into(mLogoIv);
    }
}
