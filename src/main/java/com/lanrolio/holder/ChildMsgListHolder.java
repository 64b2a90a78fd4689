/*
 * Shows one notification in a message list and opens the screen it points to when tapped. onBind
 * reads only the first entry of the DataBean's list for time, title and body, and chooses picture
 * or text by the body type. It also installs a click listener on the content area that routes on
 * that entry's callback fields. The listener captures the bound DataBean, so each bind retargets
 * the row.
 */
package com.lanrolio.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanrolio.R;
import com.lanrolio.activity.MaintenanceInquiryResultActivity;
import com.lanrolio.activity.MyCarSourceDetailActivity;
import com.lanrolio.model.MsgChildModel;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class ChildMsgListHolder extends BindRecyclerBaseHolder {

    public static final int ID = R.layout.item_msgchild;

    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.picture_iv)
    ImageView mPictureIv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;

    public ChildMsgListHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void createView(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void onBind(Object data, int position) {
        // Declared final because the click listener below captures it.
        final MsgChildModel.DataBean dataBean = (MsgChildModel.DataBean) data;
        // Every read uses get(0), so an empty list throws IndexOutOfBoundsException here.
        mTimeTv.setText(dataBean.getList().get(0).getCreate_time());
        mTitleTv.setText(dataBean.getList().get(0).getType());
        // Body type 2 shows a thumbnail with an introduction, and type 1 shows text only. Any
        // other type hides the picture and clears the content.
        if(dataBean.getList().get(0).getBody().getType()==2){
            mPictureIv.setVisibility(View.VISIBLE);
            // context is the holder's inherited context, not the application context used by the
            // other holders.
            Glide.with(context)
                    .load(dataBean.getList().get(0).getBody().getImg_thumbnail())
                    .into(mPictureIv);
            mContentTv.setText(dataBean.getList().get(0).getBody().getIntroduction());
        }else if(dataBean.getList().get(0).getBody().getType()==1){
            // Type 1 hides the picture so a reused row does not keep an earlier thumbnail.
            mPictureIv.setVisibility(View.GONE);
            mContentTv.setText(dataBean.getList().get(0).getBody().getText());
        }else{
            mPictureIv.setVisibility(View.GONE);
            mContentTv.setText("");
        }

        // setOnClickListener replaces any listener from an earlier bind, so a reused row opens its
        // current item.
        mContentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgChildModel.DataBean.ListBean listBean = dataBean.getList().get(0);
                // Nothing happens when has_callback is not 1 or the callback type is not 2.
                if(listBean.getHas_callback()==1){//有回调时
                    switch (dataBean.getList().get(0).getCallback().getType()) {
                        case 2://应用内跳转
                            // view_code picks the target screen; Mission_MessageList and unknown
                            // codes fall through with no action.
                            String viewCode = listBean.getCallback().getView_code();
                            if("tools_car_maintenance_view".equals(viewCode)){//保养询价结果页
                                Intent intent = new Intent(context, MaintenanceInquiryResultActivity.class);
                                if(listBean.getCallback().getType()==2){
                                    // Both screens receive the callback params id under the
                                    // extra:id key.
                                    intent.putExtra("extra:id",listBean.getCallback().getParams().getId());
                                    context.startActivity(intent);
                                }
                            }else if("Mission_CarSource".equals(viewCode)){//车源详情（卖家）
                                Intent intent = new Intent(context, MyCarSourceDetailActivity.class);
                                intent.putExtra("extra:id",listBean.getCallback().getParams().getId());
                                context.startActivity(intent);
                            }else if("Mission_MessageList".equals(viewCode)){//消息分类列表
                            }
                            break;
                    }
                }
            }
        });
    }
}
