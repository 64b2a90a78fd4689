/*
 * Backs WheelView with an array, supplying its length and each element's text. The Context is not
 * kept.
 */
package com.lanrolio.widget.wheel.adapter;

import android.content.Context;

/**
 * WheelView 的数组数据源，每项显示其 toString()。
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        // An out-of-range index gives null, while a null element gives the text "null".
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }
}
