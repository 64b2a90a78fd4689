/*
 * Binds one row of a client list. When the base holder calls createView, ButterKnife wires the
 * name and time views. onBind then casts each item to MyClientModel.DataBean and shows its name
 * and its formatted creation time.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.MyClientModel;
import com.lanrolio.util.DateUtil;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class MyClientHolder extends BindRecyclerBaseHolder {

    public static final int ID = R.layout.item_myclient;

    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;

    public MyClientHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void createView(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void onBind(Object model, int position) {
        MyClientModel.DataBean itemModel = (MyClientModel.DataBean) model;
        mNameTv.setText(itemModel.getName());
        // create_time is multiplied by 1000 to turn seconds into milliseconds before formatting,
        // so 1500000000 becomes 1500000000000. The long literal keeps the product in long
        // arithmetic.
        mTimeTv.setText(DateUtil.formatDate(itemModel.getCreate_time() * 1000L));
    }
}
