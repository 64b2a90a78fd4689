// Stand-in for com.shuyu.bind.listener.OnItemClickListener (BindSuperAdapter): tap on an item, position in the data list.
package com.shuyu.bind.listener;

import android.content.Context;

public interface OnItemClickListener {
    void onItemClick(Context context, int position);
}
