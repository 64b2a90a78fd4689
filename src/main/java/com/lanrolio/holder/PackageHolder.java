/*
 * Binds one row of a refresh-package list and owns a popup that lists the sites a package syncs
 * to. The constructor builds the popup, then its four-column grid of ExamineHolder cells, once per
 * holder. onBind shows the package's name, price and site count and styles the row orange or gray
 * by its select flag. It then loads the package's site list into the popup's adapter and makes the
 * examine button open the popup. The popup and adapter are reused across binds, so they show the
 * last bound package.
 */
package com.lanrolio.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.PackageModel;
import com.lanrolio.util.DensityUtil;
import com.lanrolio.util.ScreenUtil;
import com.lanrolio.util.popup.PopupBuilder;
import com.shuyu.bind.BindRecyclerBaseHolder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.BindSuperAdapterManager;

import java.util.ArrayList;
import java.util.List;

public class PackageHolder extends BindRecyclerBaseHolder {

    public static final int ID = R.layout.item_refreshpackage;

    @BindView(R.id.package_tv)
    TextView mPackageTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.synchronize_tv)
    TextView mSynchronizeTv;
    @BindView(R.id.examine_tv)
    TextView mExamineTv;
    @BindView(R.id.package_ll)
    LinearLayout mPackageLl;

    private PopupBuilder mExaminePop;
    private TextView mEPackageTv;
    private ImageView mCloseIv;
    private RecyclerView mRecycler;

    private List mExamineDatas = new ArrayList();
    private BindSuperAdapter mExamineAdapter;
    private BindSuperAdapterManager mExamineNormalAdapterManager;

    public PackageHolder(View itemView) {
        super(itemView);
        // initExaminePopup must run first: it assigns mRecycler, which initRecyclerView then
        // configures.
        initExaminePopup(context);
        initRecyclerView(context);
    }

    @Override
    public void createView(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void onBind(Object model, int position) {
        PackageModel itemModel = (PackageModel) model;
        mPackageTv.setText(itemModel.getName());
        mPriceTv.setText("" + itemModel.getPrice());
        // Concatenation turns the site count into text so setText does not treat it as a resource
        // id; three site logos show as 3.
        mSynchronizeTv.setText(itemModel.getSites_logo().size() + "");

        // Both branches set the background and the text color, so a recycled row never keeps the
        // previous item's highlight.
        if (itemModel.isSelect()) {
            mPackageLl.setBackgroundResource(R.drawable.bg_orangeframe);
            mExamineTv.setBackgroundResource(R.drawable.bg_orangebottomframe);
            mExamineTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            mPackageLl.setBackgroundResource(R.drawable.bg_grayframe);
            mExamineTv.setBackgroundResource(R.drawable.bg_graybottomframe);
            mExamineTv.setTextColor(context.getResources().getColor(R.color.gray_txt));
        }
        mEPackageTv.setText(itemModel.getName());
        // setListData swaps the grid to this package's site list. mExamineDatas is pointed at the
        // same list, but the adapter is given the list directly.
        if (mExamineAdapter != null) {
            mExamineDatas = itemModel.getSites_logo();
            mExamineAdapter.setListData(itemModel.getSites_logo());
        }

        // A new listener replaces the previous item's on every bind. It only shows the shared
        // popup, centered on the window.
        mExamineTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExaminePop.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
    }

    private void initRecyclerView(Context mContext) {

        mExamineNormalAdapterManager = new BindSuperAdapterManager();
        // String items are drawn with item_examine through ExamineHolder. Pull refresh, load-more
        // and item animation are all turned off for this grid.
        mExamineNormalAdapterManager.bind(String.class, R.layout.item_examine, ExamineHolder.class)
                .setPullRefreshEnabled(false)
                .setLoadingMoreEnabled(false)
                .setNeedAnimation(false);
        mExamineAdapter = new BindSuperAdapter(context, mExamineNormalAdapterManager, mExamineDatas);

        // Four cells per row, so eight sites fill two rows.
        mRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecycler.setAdapter(mExamineAdapter);
    }

    private void initExaminePopup(Context mContext) {
        // The popup is 250 dp tall and 63/75 of the screen wide in integer math: on a 720-pixel
        // screen, 720 / 75 = 9 and 9 * 63 = 567 pixels. It takes focus and closes on outside
        // touches.
        mExaminePop = new PopupBuilder(mContext)
                .setContentView(R.layout.pop_examine)
                .setHeight(DensityUtil.dp2px(250.0F))
                .setWidth(ScreenUtil.getScreenWidth(mContext) / 75 * 63)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.5f)
                .build();
        mEPackageTv = (TextView) mExaminePop.findView(R.id.epackage_tv);
        mCloseIv = (ImageView) mExaminePop.findView(R.id.close_iv);
        mRecycler = (RecyclerView) mExaminePop.findView(R.id.recycler);

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExaminePop.dismiss();
            }
        });


    }
}
