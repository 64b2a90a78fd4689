/*
 * Shows one message-category row in a RecyclerView list. createView binds the layout's views into
 * the fields below through ButterKnife, and onBind fills them from a MsgModel with the icon, name,
 * the first message's title and a relative time. The unread badge appears only for a positive
 * count and is capped at 99+.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.model.MsgModel;
import com.lanrolio.util.DateUtil;
import com.lanrolio.util.GlideApp;
import com.lanrolio.widget.BadgeView;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class AllMsgHolder extends BindRecyclerBaseHolder {

    public static final int ID = R.layout.item_msg;

    @BindView(R.id.type_iv)
    ImageView mTypeIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.num_bv)
    BadgeView mNumBv;

    public AllMsgHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void createView(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void onBind(Object data, int position) {
        // The cast throws ClassCastException if the adapter passes anything other than a MsgModel.
        MsgModel allMsgModel = (MsgModel) data;
        GlideApp.with(MyApplication.getAppContext())
                .load(allMsgModel.getIcon())
                .into(mTypeIv);
        int createTime = allMsgModel.getFirst_msg().getCreate_time();
        // The reference time for the relative label comes from the model's now_time, not the
        // device clock.
        long nowTime = Long.valueOf(allMsgModel.getNow_time());
        mNameTv.setText(allMsgModel.getName());
        mTitleTv.setText(allMsgModel.getFirst_msg().getTitle());
        int unreadCount = allMsgModel.getUnread_count();
        // Both branches set visibility because a reused holder would otherwise keep the previous
        // row's badge state.
        if(unreadCount>0){
            mNumBv.setVisibility(View.VISIBLE);
            mNumBv.setText(unreadCount+"");
            // The count is written first and then replaced, so 150 ends as 99+ while 99 stays 99.
            if(unreadCount>99) mNumBv.setText("99+");
        }else{
            mNumBv.setVisibility(View.INVISIBLE);
        }
        mTimeTv.setText(DateUtil.formatRelativeTime(createTime,nowTime));
    }
}
