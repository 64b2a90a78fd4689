// Stand-in for com.bigkoo.pickerview.configure.PickerOptions (Android-PickerView 4.x): the settings the builders
// collect for the picker views.
package com.bigkoo.pickerview.configure;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public String submitText = "确认", cancelText = "取消", titleText = "";
    public int submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF, titleColor = 0xFF000000;
    public int bgColor = 0xFFFFFFFF, titleBgColor = 0xFFF5F5F5, textColorCenter, textColorOut, dividerColor;
    public int subCalSize = 17, titleSize = 18, contentTextSize = 18;
    public boolean isDialog, outSideCancelable = true, isCenterLabel = true;
    public boolean[] cyclic = new boolean[3];
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date, startDate, endDate;
    public String[] labels = {"", "", "", "", "", ""};
}
