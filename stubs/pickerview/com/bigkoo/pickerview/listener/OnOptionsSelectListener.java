// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Android-PickerView 4.x): receives the chosen
// option indexes (this stand-in offers one column, so options2 and options3 are 0).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
