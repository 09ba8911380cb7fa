/*
 * Even spacing for RecyclerView cells, given in density-independent pixels.
 */
package com.quavitix.wallpaper.monstertruckracing;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a gap of the given size in dp between the cells of a list or grid: half of it on each side
 * of every cell.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private final int halfSpacing;

    public SpacingItemDecoration(Context context, float spacingDp)
    {
        // The gap is converted once to pixels and halved: 8 dp at density 2 gives 8 px per side,
        // so neighbouring cells sit 16 px apart and outer cells keep 8 px at the edges.
        halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
