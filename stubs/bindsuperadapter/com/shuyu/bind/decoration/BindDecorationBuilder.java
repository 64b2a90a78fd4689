// Stand-in for com.shuyu.bind.decoration.BindDecorationBuilder (BindSuperAdapter): builds an ItemDecoration that
// leaves `space` pixels between the adapter's items (not its headers) and paints that space in `color`. In a grid the
// space also separates the columns, and with setNeedGridRightLeftEdge(true) it is left at the outer edges too.
package com.shuyu.bind.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shuyu.bind.BindSuperAdapter;

public class BindDecorationBuilder {
    private final BindSuperAdapter adapter;
    private int color, space;
    private boolean gridEdge;

    public BindDecorationBuilder(BindSuperAdapter adapter) {
        this.adapter = adapter;
    }

    public BindDecorationBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public BindDecorationBuilder setSpace(int space) {
        this.space = space;
        return this;
    }

    public BindDecorationBuilder setNeedGridRightLeftEdge(boolean need) {
        gridEdge = need;
        return this;
    }

    public RecyclerView.ItemDecoration builder() {
        final Paint paint = new Paint();
        paint.setColor(color);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
                out.set(0, 0, 0, 0);
                int index = parent.getChildAdapterPosition(view) - adapter.getHeaderCount();
                if (index < 0) return;
                out.bottom = space;
                if (parent.getLayoutManager() instanceof GridLayoutManager) {
                    int spans = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                    int col = index % spans;
                    out.left = gridEdge ? space * (spans - col) / spans : space * col / spans;
                    out.right = gridEdge ? space * (col + 1) / spans : space * (spans - 1 - col) / spans;
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                Rect o = new Rect();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View v = parent.getChildAt(i);
                    getItemOffsets(o, v, parent, state);
                    c.drawRect(v.getLeft() - o.left, v.getBottom(), v.getRight() + o.right, v.getBottom() + o.bottom, paint);
                    c.drawRect(v.getLeft() - o.left, v.getTop(), v.getLeft(), v.getBottom(), paint);
                    c.drawRect(v.getRight(), v.getTop(), v.getRight() + o.right, v.getBottom(), paint);
                }
            }
        };
    }
}
