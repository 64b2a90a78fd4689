// Stand-in for com.shuyu.bind.listener.OnItemLongClickListener (BindSuperAdapter): long press on an item, position in
// the data list; returns whether the press was consumed. (Named onItemLongClick: callers implement it beside
// OnItemClickListener.onItemClick(Context,int) in one class, so the two names must differ.)
package com.shuyu.bind.listener;

import android.content.Context;

public interface OnItemLongClickListener {
    boolean onItemLongClick(Context context, int position);
}
