/*
 * Reads two resource values that drive column counts: whether the count adapts to the width, and
 * the pixel width that the starting count fits.
 */
package com.mivorio.dev337735.app649785;

import android.content.Context;

/**
 * Screen settings that ColumnGridLayoutManager reads from the app's resources.
 */
public final class ScreenMetrics {
  private ScreenMetrics() {}

  public static boolean usesAdaptiveColumns(Context context) {
    return context.getResources().getBoolean(R.bool.adaptive_columns);
  }

  /** The width that the starting column count is meant for, in pixels. */
  public static int getColumnReferenceWidth(Context context) {
    return context.getResources().getDimensionPixelSize(R.dimen.column_reference_width);
  }
}
