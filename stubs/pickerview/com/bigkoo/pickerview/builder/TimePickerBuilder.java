// Stand-in for com.bigkoo.pickerview.builder.TimePickerBuilder (Android-PickerView 4.x): collects the settings of a
// TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder extends BasePickerBuilder<TimePickerBuilder> {
    private final Context context;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        options.timeSelectListener = listener;
    }

    /** Which of year, month, day, hour, minute, second are shown. */
    public TimePickerBuilder setType(boolean[] type) { options.type = type; return this; }

    public TimePickerBuilder setDate(Calendar date) { options.date = date; return this; }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        options.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) { options.cyclic[0] = cyclic; return this; }

    public TimePickerView build() {
        return new TimePickerView(context, options);
    }
}
