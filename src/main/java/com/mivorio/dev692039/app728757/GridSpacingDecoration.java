/*
 * Converts the dp gap to pixels once and gives every cell the same half-gap inset on all four
 * sides.
 */
package com.mivorio.dev692039.app728757;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Keeps a gap around each cell of a grid: half the gap on each side, so neighbouring cells stand
 * a whole gap apart.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration
{

    private final int halfGap;

    /**
     * A new instance.
     *
     * @param context the context
     *
     * @param gapDp the gap in dp
     */
    GridSpacingDecoration(Context context, float gapDp)
    {
        // The cast truncates before the halving. For example, a 5 dp gap at density 1.5 is 7.5 px,
        // which the cast makes 7, and integer division halves to 3.
        halfGap = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gapDp,
            context.getResources().getDisplayMetrics()) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent)
    {
        outRect.set(halfGap, halfGap, halfGap, halfGap);
    }

}
