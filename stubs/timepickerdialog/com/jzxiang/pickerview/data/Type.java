// Stand-in for com.jzxiang.pickerview.data.Type (jzxiang TimePickerDialog): which fields the dialog offers. Only the
// year-month-day form is used by the app.
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
