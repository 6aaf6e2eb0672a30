/*
 * Insets every grid cell equally on all four sides.
 */
package com.mivorio.dev337735.app649785;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around every cell of the grid.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
  private final int halfSpacing;

  public GridItemDecoration(Context context) {
    // Integer halving: a spacing of 9 px gives 4 px per side, so gaps between cells are 8 px and
    // the outer edges 4 px.
    halfSpacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing) / 2;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
  }
}
