/*
 * Keeps an EditText's text a well-formed decimal by rebuilding it after every edit and swapping it
 * in only when it differs. fix scans the characters once, keeping digits up to each limit and the
 * first point, and drops everything else.
 */
package com.lanrolio.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入框中小数的整数位数和小数位数，如 (4, 2) 最大为 9999.99；超出的字符被删掉
 */
public class DecimalInputWatcher implements TextWatcher {

    private final EditText editText;
    private final int maxIntegerDigits;
    private final int maxDecimalDigits;

    public DecimalInputWatcher(EditText editText, int maxIntegerDigits, int maxDecimalDigits) {
        this.editText = editText;
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxDecimalDigits = maxDecimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = fix(text);
        if (!fixed.equals(text)) {
            // replace 会再次触发本方法，那时文字已合规，不会再改
            s.replace(0, s.length(), fixed);
            // Puts the cursor after the last character, since the rebuilt text may be shorter than
            // the position the cursor had.
            editText.setSelection(s.length());
        }
    }

    private String fix(String text) {
        StringBuilder integer = new StringBuilder();
        StringBuilder decimal = new StringBuilder();
        boolean hasPoint = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.') {
                // With maxDecimalDigits 0 no point is ever kept; later points are ignored, so
                // "1.2.3" becomes "1.23".
                if (!hasPoint && maxDecimalDigits > 0) {
                    hasPoint = true;
                }
            } else if (c >= '0' && c <= '9') {
                if (hasPoint) {
                    if (decimal.length() < maxDecimalDigits) decimal.append(c);
                } else if (integer.length() < maxIntegerDigits) {
                    integer.append(c);
                }
            }
        }
        // 去掉多余的前导 0，如 "007" 变为 "7"
        while (integer.length() > 1 && integer.charAt(0) == '0') {
            integer.deleteCharAt(0);
        }
        // A leading point gets a zero, so ".5" becomes "0.5".
        if (hasPoint && integer.length() == 0) {
            integer.append('0');
        }
        return hasPoint ? integer + "." + decimal : integer.toString();
    }
}
