// Stand-in for com.shuyu.bind.BindRecyclerBaseHolder (BindSuperAdapter): base of the item holders; the adapter
// creates them by reflection through the (View) constructor, which calls createView.
package com.shuyu.bind;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BindRecyclerBaseHolder extends RecyclerView.ViewHolder {
    protected Context context;

    public BindRecyclerBaseHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        createView(itemView);
    }

    public abstract void createView(View view);

    public abstract void onBind(Object model, int position);
}
