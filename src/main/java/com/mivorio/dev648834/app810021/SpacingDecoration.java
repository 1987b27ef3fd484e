package com.mivorio.dev648834.app810021;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Leaves the given spacing, in dp, between grid cells: half of it on each side of every cell. */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingDecoration(Context context, float spacingDp) {
        // dp to pixels; for example, 8 dp at density 2.0 is 16 px, which gives 8 px per side.
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics());
        this.halfSpacing = Math.round(spacing / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Every side of every cell, so neighbouring cells are a full spacing apart but the outer
        // edges get only half.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
