/*
 * A grid layout manager that can raise its column count to suit the RecyclerView's actual width.
 * When attached, it keeps a weak reference to the RecyclerView and recomputes the span count. If
 * the view has no width yet, a one-shot global layout listener recomputes after layout. Every
 * setSpanCount call also records the value, so later recomputations start from the latest count.
 */
package com.mivorio.dev337735.app649785;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            // The listener removes itself before recomputing so it fires only once. The removal
            // method was renamed at Jelly Bean, hence the version split.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            ((GridLayoutManager)this.recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }

    /**
     * Held weakly so the manager does not keep a detached RecyclerView alive. It is reset to an
     * empty reference on detach.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int computeSpanCount(int defaultValue) {
        int spanCount = defaultValue;
        RecyclerView recyclerView = this.recyclerRef.get();
        if (recyclerView != null) {
            // A width of 0 means the view is not laid out yet. The work is deferred to the
            // listener, and the default is returned unchanged for now.
            if (recyclerView.getWidth() == 0) {
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (ScreenMetrics.usesAdaptiveColumns(context)) {
                    // Determine the most width appropriate number of columns.
                    int width = recyclerView.getWidth();
                    // ideal is the target column width. Example: reference 1200 and span 3 give
                    // ideal 400. On a 1600 wide view, spans 3, 4 and 5 give widths 533, 400 and
                    // 320, with differences 133, 0 and 80, so the result is 4.
                    int ideal = ScreenMetrics.getColumnReferenceWidth(context) / spanCount;
                    int lastDifference = Integer.MAX_VALUE;
                    int bestDifference = Integer.MAX_VALUE;
                    int bestSpanCount = spanCount;

                    // Tries at most nine counts, from spanCount to spanCount + 8. It stops early
                    // once the difference starts growing again.
                    for (int i = 0; i < 9; ++i) {
                        int difference = Math.abs(width / (spanCount + i) - ideal);
                        if (difference < bestDifference) {
                            bestSpanCount = spanCount + i;
                            bestDifference = difference;
                        } else if (difference > lastDifference) {
                            break;
                        }
                        lastDifference = difference;
                    }
                    spanCount = bestSpanCount;
                } else {
                    recyclerView.getWidth();
                }
            }
        }
        return spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerRef = new WeakReference<>(recyclerView);
        // Uses the reference just stored. If the width is still 0, this only registers the
        // deferred listener and keeps the current count.
        this.setSpanCount(this.computeSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        // With the reference cleared, computeSpanCount returns its default unchanged until the
        // next attach.
        this.recyclerRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Recorded after super so that both the listener and attach recompute from the latest
        // count, including adapted ones.
        this.spanCount = spanCount;
    }
}
