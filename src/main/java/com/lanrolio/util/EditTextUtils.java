/*
 * Configures text inputs: one method appends character filters that keep only ASCII letters and
 * digits and uppercase them, and the other sets a decimal number input type.
 */
package com.lanrolio.util;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

public class EditTextUtils {

    /**
     * 车架号、车牌号、发动机号输入框：只能输入字母和数字，字母转为大写（保留原有的过滤器，如长度限制）
     */
    public static void applyInputFilter(EditText editText) {
        InputFilter[] old = editText.getFilters();
        // Filters run in array order, so existing ones such as a length limit act first, then the
        // letter-digit filter, then AllCaps; each call appends two more.
        InputFilter[] filters = new InputFilter[old.length + 2];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                        kept.append(c);
                    }
                }
                // null accepts the source unchanged; otherwise the kept characters replace it, so
                // a pasted "ab-12" becomes "ab12" and AllCaps then makes it "AB12".
                return kept.length() == end - start ? null : kept;
            }
        };
        filters[old.length + 1] = new InputFilter.AllCaps();
        editText.setFilters(filters);
    }

    /**
     * 价格、里程输入框：只能输入小数
     */
    public static void setDecimalInput(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
