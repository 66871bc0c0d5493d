/*
 * A FrameLayout that creates a single RecyclerView and fills itself with it; callers wire it up
 * through link, which installs a vertical staggered grid with the given column count and the
 * adapter, and through addDecoration.
 */
package com.melterio.album.view.widgets.staggedrv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 包着一个纵向瀑布流 RecyclerView（rv）
 */
public class StaggerdRecyclerView extends FrameLayout {
    public RecyclerView rv;

    public StaggerdRecyclerView(Context context) {
        this(context, null);
    }

    public StaggerdRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaggerdRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rv = new RecyclerView(context);
        // The list matches the frame in both directions, so the frame's own layout size decides
        // the list's size.
        addView(rv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void link(RecyclerView.Adapter adapter, int spanCount) {
        // Each call replaces the layout manager and the adapter, while decorations added earlier
        // stay on rv; spanCount is the number of columns.
        rv.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
        rv.setAdapter(adapter);
    }

    public void addDecoration(RecyclerView.ItemDecoration decoration) {
        rv.addItemDecoration(decoration);
    }
}
