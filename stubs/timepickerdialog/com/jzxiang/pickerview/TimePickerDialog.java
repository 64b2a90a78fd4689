// Stand-in for com.jzxiang.pickerview.TimePickerDialog (jzxiang TimePickerDialog): a support DialogFragment holding a
// DatePicker bounded by the builder's min/max times; the sure button hands the chosen day (time of day kept from
// the current time) to the OnDateSetListener.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Builder b;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (b == null) b = new Builder(); // recreated by the system without its builder: an unbounded picker
        final DatePicker picker = new DatePicker(getActivity());
        picker.setCalendarViewShown(false);
        if (b.min > 0) picker.setMinDate(b.min);
        if (b.max > 0) picker.setMaxDate(b.max);
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(b.current > 0 ? b.current : System.currentTimeMillis());
        picker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(b.title).setView(picker)
                .setNegativeButton(b.cancel, null)
                .setPositiveButton(b.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        picker.clearFocus();
                        cal.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        long millis = cal.getTimeInMillis();
                        if (b.min > 0) millis = Math.max(millis, b.min);
                        if (b.max > 0) millis = Math.min(millis, b.max);
                        if (b.callBack != null) b.callBack.onDateSet(TimePickerDialog.this, millis);
                    }
                }).create();
        if (b.themeColor != 0) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    // The jzxiang library uses the theme colour as the background of the picker's
                    // top bar. This stub instead tints only the text of the two dialog buttons.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(b.themeColor);
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(b.themeColor);
                }
            });
        }
        return dialog;
    }

    public static class Builder {
        private String cancel = "取消", sure = "确认", title = "";
        private long min, max, current;
        private int themeColor;
        private OnDateSetListener callBack;

        public Builder setCancelStringId(String text) {
            cancel = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            sure = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            title = text;
            return this;
        }

        /** The platform DatePicker has no wrap-around setting; the flag is accepted and ignored. */
        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            min = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            max = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            current = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        /** Only Type.YEAR_MONTH_DAY exists, which the DatePicker shows. */
        public Builder setType(Type type) {
            return this;
        }

        /** Wheel text colours and size are drawn by the platform DatePicker; these are accepted and ignored. */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.b = this;
            return dialog;
        }
    }
}
