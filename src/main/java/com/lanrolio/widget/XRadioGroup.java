/*
 * Single-choice group that finds RadioButtons anywhere in its subtree as views are added, assigns
 * ids where missing and hooks one shared listener to each. When a button becomes checked,
 * setCheckedId unchecks the previous one by id and reports the new id. protectFromCheckedChange
 * suppresses the listener's reaction to that programmatic uncheck, so it does not re-enter
 * setCheckedId. checkedId holds the current selection, or NO_ID when there is none.
 */
package com.lanrolio.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton 可以嵌套在任意层的行布局里（如多行标签、价格选项旁带输入框）。
 * 任一按钮被选中（点击或代码 setChecked(true)）时取消其余按钮，并把该按钮的 view id 报给监听器。
 */
public class XRadioGroup extends LinearLayout {

    private int checkedId = View.NO_ID;
    /**
     * True only while setCheckedId is unchecking the previous button.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (protectFromCheckedChange) {
                        return;
                    }
                    if (isChecked) {
                        setCheckedId(buttonView.getId());
                    } else if (buttonView.getId() == checkedId) {
                        checkedId = View.NO_ID;
                    }
                }
            };

    public XRadioGroup(Context context) {
        super(context);
    }

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        trackButtons(child);
    }

    // 布局填充时行布局先填好子控件再加进来，所以在这里遍历整棵子树
    private void trackButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // Selection is tracked and looked up by id, so a button without one gets a generated
            // id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            // This replaces any checked-change listener set on the button earlier.
            button.setOnCheckedChangeListener(childListener);
            // A button that is already checked when added becomes the selection and unchecks the
            // earlier one, so of two pre-checked buttons only the later stays checked.
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                trackButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(@IdRes int id) {
        if (id == checkedId) {
            return;
        }
        if (checkedId != View.NO_ID) {
            // The lookup searches the whole subtree, so nested buttons are found.
            View previous = findViewById(checkedId);
            if (previous instanceof CompoundButton) {
                protectFromCheckedChange = true;
                ((CompoundButton) previous).setChecked(false);
                protectFromCheckedChange = false;
            }
        }
        // The new id is stored and reported even when no button was checked before.
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XRadioGroup group, @IdRes int checkedId);
    }
}
