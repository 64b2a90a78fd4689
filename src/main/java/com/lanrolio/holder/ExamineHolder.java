/*
 * Shows one image per row: onBind treats the item as a URL string and lets Glide load it into the
 * single bound ImageView, with no placeholder or error image set.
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

public class ExamineHolder extends BindRecyclerBaseHolder {
    @BindView(R.id.examine_iv)
    ImageView mExamineIv;

    public final static int ID = R.layout.item_examine;

    public ExamineHolder(View view) {
        super(view);
    }

    @Override
    public void createView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onBind(Object item, int position) {
        // The cast throws ClassCastException if the list hands in anything other than a String.
        String url = (String) item;

        GlideApp.with(MyApplication.getAppContext()).load(url).into(mExamineIv);
    }
}
