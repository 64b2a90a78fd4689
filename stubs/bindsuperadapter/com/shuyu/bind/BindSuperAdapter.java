// Stand-in for com.shuyu.bind.BindSuperAdapter (BindSuperAdapter): a RecyclerView adapter over a data list that shows
// the manager's header views first, then one holder per item (holder class and layout bound to the item's model
// class), reports taps by position in the data list, asks for the next page when the last item comes into view,
// and asks for a refresh when the list, scrolled to its top, is pulled down.
package com.shuyu.bind;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.List;

public class BindSuperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = 100000;
    private final Context context;
    private final BindSuperAdapterManager manager;
    private List dataList;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BindSuperAdapter(Context context, BindSuperAdapterManager manager, List dataList) {
        this.context = context;
        this.manager = manager;
        this.dataList = dataList;
    }

    /** The adapter shows the given list itself from now on. */
    public void setListData(List list) {
        dataList = list;
        manager.loadingMore = false;
        notifyDataSetChanged();
    }

    /** Appends to the list the adapter shows. */
    public void addListData(List list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void notifychange() {
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return manager.headers.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + (dataList == null ? 0 : dataList.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) return HEADER_TYPE + position;
        return manager.typeOf(dataList.get(position - getHeaderCount()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE) {
            View header = manager.headers.get(viewType - HEADER_TYPE);
            if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        View view = LayoutInflater.from(context).inflate(manager.layouts.get(viewType), parent, false);
        try {
            Constructor<? extends BindRecyclerBaseHolder> ctor = manager.holders.get(viewType).getDeclaredConstructor(View.class);
            ctor.setAccessible(true);
            return ctor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + manager.holders.get(viewType).getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof BindRecyclerBaseHolder)) return;
        final int index = position - getHeaderCount();
        ((BindRecyclerBaseHolder) holder).onBind(dataList.get(index), index);
        holder.itemView.setOnClickListener(manager.itemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.itemClickListener.onItemClick(context, index);
            }
        });
        holder.itemView.setOnLongClickListener(manager.itemLongClickListener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return manager.itemLongClickListener.onItemLongClick(context, index);
            }
        });
        if (index == dataList.size() - 1 && manager.loadingMoreEnabled && !manager.noMore && !manager.loadingMore
                && manager.loadingListener != null) {
            manager.loadingMore = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    manager.loadingListener.onLoadMore();
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        final float threshold = 64 * context.getResources().getDisplayMetrics().density;
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            float downY = -1;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getAdapter() != BindSuperAdapter.this) return false;
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downY = rv.canScrollVertically(-1) ? -1 : e.getY();
                } else if (e.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0) {
                    if (e.getY() - downY > threshold && manager.pullRefreshEnabled && manager.loadingListener != null) {
                        manager.loadingListener.onRefresh();
                    }
                    downY = -1;
                }
                return false;
            }
        });
    }
}
