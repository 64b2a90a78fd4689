/*
 * Shows a fixed local list of twelve body colours and returns the one tapped. initView turns each
 * COLORS row into a ColorModel in table order. It hands that same list to the adapter, so the
 * position given to onItemClick indexes colors directly. A tap posts the ColorModel on the default
 * EventBus, sets an OK result with its name and value, and finishes. The back button finishes
 * without calling setResult.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrolio.R;
import com.lanrolio.holder.SelectColorHolder;
import com.lanrolio.model.ColorModel;
import com.lanrolio.util.TitleBarBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.BindSuperAdapterManager;
import com.shuyu.bind.listener.OnItemClickListener;
import com.smz.baselibrary.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车身颜色：点击后把 ColorModel（颜色名 + #RRGGBB）发到 EventBus，也作为结果（carColorName、carColorValue）返回，并关闭。没有颜色接口，列表在本地
 */
public class SelectColorActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Each row is {display name, #RRGGBB hex}. Index 0 becomes the ColorModel name and index 1 its
     * value, so every row needs both entries in that order.
     */
    private static final String[][] COLORS = {
            {"黑色", "#000000"}, {"白色", "#FFFFFF"}, {"银色", "#C0C0C0"}, {"灰色", "#808080"},
            {"红色", "#D32F2F"}, {"蓝色", "#1565C0"}, {"棕色", "#795548"}, {"黄色", "#FBC02D"},
            {"绿色", "#388E3C"}, {"橙色", "#F57C00"}, {"紫色", "#7B1FA2"}, {"香槟色", "#E8D5B0"}};

    /**
     * Filled once in initView. onItemClick uses its position argument as an index into this list.
     */
    private List<ColorModel> colors = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_color;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setTitle("选择颜色").setLeftImage(R.mipmap.ic_left_back).build();
    }

    @Override
    public void initView() {
        for (String[] c : COLORS) {
            ColorModel colorModel = new ColorModel();
            colorModel.setName(c[0]);
            colorModel.setValue(c[1]);
            colors.add(colorModel);
        }
        BindSuperAdapterManager manager = new BindSuperAdapterManager();
        // Pull-refresh and load-more are switched off because the whole list is built at once from
        // COLORS, so there is nothing to fetch or page.
        manager.bind(ColorModel.class, SelectColorHolder.ID, SelectColorHolder.class).setPullRefreshEnabled(false)
                .setLoadingMoreEnabled(false).setNeedAnimation(false).setOnItemClickListener(this);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new BindSuperAdapter(this, manager, colors));
    }

    @Override
    public void initListener() {
        findViewById(R.id.left_iv).setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {
        if (view.getId() == R.id.left_iv) {
            finish();
        }
    }

    @Override
    public void onItemClick(Context context, int position) {
        // The posted object is the same ColorModel instance held in colors. For example, tapping
        // position 4 posts the 红色 model and returns 红色 and #D32F2F as the two extras.
        EventBus.getDefault().post(colors.get(position));
        setResult(RESULT_OK, new Intent().putExtra("carColorName", colors.get(position).getName())
                .putExtra("carColorValue", colors.get(position).getValue()));
        finish();
    }
}
