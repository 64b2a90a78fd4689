/*
 * Shows one cover or theme in a list that can mix two item types. onBind reads the cover URL, id,
 * selected id and title from either a ThemticCoverModel or a StoreCoverModel and passes them to
 * initDatas, which fills the row. Tapping the status label posts a TopicEb with that id and cover
 * on the default EventBus and then closes the hosting ReplaceTopicActivity.
 */
package com.lanrolio.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.activity.ReplaceTopicActivity;
import com.lanrolio.model.StoreCoverModel;
import com.lanrolio.model.ThemticCoverModel;
import com.lanrolio.model.eventbus.TopicEb;
import com.lanrolio.util.GlideApp;
import com.lanrolio.widget.roundimage.RoundImageView;
import com.shuyu.bind.BindRecyclerBaseHolder;

import org.greenrobot.eventbus.EventBus;

public class ReplaceTopicHolder extends BindRecyclerBaseHolder {
    public final static int ID = R.layout.item_topics;
    @BindView(R.id.img)
    RoundImageView mImg;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.isused_tv)
    TextView mIsusedTv;

    public ReplaceTopicHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void createView(View itemView) {
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void onBind(Object data, int position) {
        // An item of any other type, or null, leaves the row showing whatever it was last bound
        // to.
        if (data != null && data instanceof ThemticCoverModel) {
            ThemticCoverModel topics = (ThemticCoverModel) data;
            initDatas(topics.getCover_pic(),topics.getId(),topics.getSelectedID(),topics.getTheme());
        } else if (data != null && data instanceof StoreCoverModel){
            StoreCoverModel coverModel = (StoreCoverModel) data;
            initDatas(coverModel.getBanner(),coverModel.getId(),coverModel.getSelectId(),coverModel.getRemark());
        }
    }

    /**
     * id and cover_pic are final because the click listener below captures them.
     */
    private void initDatas(final String cover_pic,final int id, int selectId,String title) {
        // A null or empty cover URL skips loading and clears the image.
        if (!TextUtils.isEmpty(cover_pic)) {
            GlideApp.with(context).load(cover_pic)
                    .into(mImg);
        } else {
            GlideApp.with(context).clear(mImg);
            mImg.setImageDrawable(null);
        }
        // A row is marked in use when its id equals the selected id carried with the item. For
        // example, id 5 with selectId 5 gets the gray "in use" label, and id 6 gets the orange
        // "use now" label.
        if (id == selectId) {//用户正在使用这个主题
            mIsusedTv.setText("使用中");
            mIsusedTv.setBackgroundResource(R.drawable.bg_grayframes);
        } else {
            mIsusedTv.setText("立即使用");
            mIsusedTv.setBackgroundResource(R.drawable.bg_orangeframes);
        }
        // A new listener is set on each bind, so a recycled row posts the current item's id and
        // cover and not an earlier one. The in-use row gets a listener too.
        mIsusedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicEb topicEb = new TopicEb(id,cover_pic);
                // The event is posted before finish. The holder's context must be a
                // ReplaceTopicActivity, or the cast throws ClassCastException.
                EventBus.getDefault().post(topicEb);
                ((ReplaceTopicActivity) context).finish();
            }
        });
        mTitleTv.setText(title);
    }
}
