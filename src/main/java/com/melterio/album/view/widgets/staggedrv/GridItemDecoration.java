/*
 * Gives each item the same inset on all four sides, half the requested gap in pixels, so two
 * neighbouring items end up a full gap apart.
 */
package com.melterio.album.view.widgets.staggedrv;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 每个item四周留出间距的一半，相邻item之间正好是 spaceDp
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHalf;

    public GridItemDecoration(Context context, int spaceDp) {
        // Converts dp to px before halving: at density 2.0 and spaceDp 10, mHalf = round(10 * 2.0
        // / 2) = 10 px per side, so neighbours are 20 px apart.
        mHalf = Math.round(spaceDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mHalf, mHalf, mHalf, mHalf);
    }
}
