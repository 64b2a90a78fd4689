/*
 * Shows one colour choice. onBind writes the ColorModel's name into a label and paints a swatch
 * view with the colour parsed from its value string.
 */
package com.lanrolio.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.ColorModel;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class SelectColorHolder extends BindRecyclerBaseHolder {
    public final static  int ID = R.layout.item_selectcolor;
    @BindView(R.id.color_tv)
    TextView mColorTv;
    @BindView(R.id.color)
    View mColor;

    public SelectColorHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void createView(View itemView) {
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void onBind(Object data, int position) {
        // Each item must be a ColorModel, or the cast throws ClassCastException.
        ColorModel colorModel = (ColorModel) data;
        mColorTv.setText(colorModel.getName());
        String color = colorModel.getValue();
        // parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a null or unrecognised value.
        mColor.setBackgroundColor(Color.parseColor(color));
    }
}
