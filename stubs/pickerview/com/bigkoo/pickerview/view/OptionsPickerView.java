// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView 4.x): one column over the options
// (getPickerViewText() where the option type has it, else toString()); submit hands the chosen index to the
// OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items = new ArrayList<>();
    private NumberPicker picker;

    public OptionsPickerView(Context context, PickerOptions options) {
        super(context, options);
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems == null ? new ArrayList<T>() : optionsItems;
        if (picker != null) setValues(picker, texts(), 0, options.cyclic[0]);
    }

    @Override
    protected View createContent() {
        picker = column(texts(), 0, options.cyclic[0]);
        return picker;
    }

    @Override
    protected void returnData(View v) {
        if (options.optionsSelectListener != null && !items.isEmpty()) {
            options.optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, v);
        }
    }

    private String[] texts() {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            try {
                Method m = item.getClass().getMethod("getPickerViewText");
                m.setAccessible(true);
                texts[i] = String.valueOf(m.invoke(item));
            } catch (ReflectiveOperationException | NullPointerException e) {
                texts[i] = String.valueOf(item);
            }
        }
        return texts;
    }
}
