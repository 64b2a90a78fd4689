// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView 4.x): one column for each of year,
// month, day, hour, minute, second that the type flags turn on, kept within the range dates; submit hands the
// chosen Date to the OnTimeSelectListener (fields not shown keep the value of the initial date).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final int[] mins = new int[6];
    private Calendar cal;

    public TimePickerView(Context context, PickerOptions options) {
        super(context, options);
    }

    @Override
    protected View createContent() {
        cal = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        clamp();
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            final int f = i;
            pickers[i] = column(new String[0], 0, options.cyclic[0]);
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    if (f < 2) cal.set(Calendar.DAY_OF_MONTH, 1);
                    cal.set(FIELDS[f], mins[f] + newVal);
                    if (f < 2) cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    clamp();
                    refresh();
                }
            });
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
        return row;
    }

    private void clamp() {
        if (options.startDate != null && cal.before(options.startDate)) cal.setTimeInMillis(options.startDate.getTimeInMillis());
        if (options.endDate != null && cal.after(options.endDate)) cal.setTimeInMillis(options.endDate.getTimeInMillis());
    }

    /** Sets every column's range and value from cal. */
    private void refresh() {
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            int min, max;
            if (i == 0) {
                min = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
                max = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
            } else {
                min = i == 2 ? 1 : 0;
                max = i == 1 ? 11 : i == 2 ? cal.getActualMaximum(Calendar.DAY_OF_MONTH) : i == 3 ? 23 : 59;
            }
            String[] values = new String[max - min + 1];
            for (int v = min; v <= max; v++) values[v - min] = (i == 1 ? v + 1 : v) + options.labels[i].trim();
            mins[i] = min;
            setValues(pickers[i], values, cal.get(FIELDS[i]) - min, options.cyclic[0]);
        }
    }

    @Override
    protected void returnData(View v) {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(cal.getTime(), v);
    }
}
