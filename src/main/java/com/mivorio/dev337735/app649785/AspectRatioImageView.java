/*
 * An ImageView that sizes itself from its drawable's intrinsic aspect ratio while being measured.
 * Layout attributes choose whether width, height or both drive the scale. They may also name an
 * ancestor view whose size, multiplied by horizontal and vertical ratios, caps the space
 * available. onMeasure subtracts padding from the offered size, tightens it by that ancestor
 * bound, then gives super.onMeasure exact specs computed from the drawable. Without a drawable, a
 * scale flag or a positive intrinsic dimension, the original specs pass through unchanged.
 */
package com.mivorio.dev337735.app649785;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView
        extends ImageView {
    final private boolean scaleByHeight;
    final private boolean scaleByWidth;
    final private int ratioViewId;
    final private double widthRatio;
    final private double heightRatio;
    
    public AspectRatioImageView(Context context, AttributeSet attributeSet) {
        this(context,attributeSet,0);
    }
    public AspectRatioImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context,attributeSet,defStyle);

        final TypedArray a = context.obtainStyledAttributes( attributeSet, R.styleable.AspectRatioImageView, defStyle, 0 );
        int flags = a.getInt( R.styleable.AspectRatioImageView_aspectScale, 0 );
        // aspectScale is a bit set: 0x1 scales by width, 0x2 by height, and 3 by both. The default
        // of 0 leaves measuring entirely to ImageView.
        scaleByWidth = (flags & 0x1) == 0x1;
        scaleByHeight = (flags & 0x2) == 0x2;
        // View.NO_ID means no ancestor limits the size.
        ratioViewId = a.getResourceId( R.styleable.AspectRatioImageView_boundingView, View.NO_ID );
        // These are fractions of the bounding view's size. If both stay at the default of 1, the
        // bounding view is never looked up.
        widthRatio = a.getFloat( R.styleable.AspectRatioImageView_ratioHorizontal, 1.f );
        heightRatio = a.getFloat( R.styleable.AspectRatioImageView_ratioVertical, 1.f );
        a.recycle();
    }
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode( widthMeasureSpec );
        final int heightMode = MeasureSpec.getMode( heightMeasureSpec );
        final int widthSize = MeasureSpec.getSize( widthMeasureSpec );
        final int heightSize = MeasureSpec.getSize( heightMeasureSpec );

        // determine the padding on this view
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        // This is the space for the drawable itself. Padding is added back when the exact specs
        // are built.
        double availableWidth = MeasureSpec.getSize( widthMeasureSpec ) - horizontalPadding;
        double availableHeight = MeasureSpec.getSize( heightMeasureSpec ) - verticalPadding;

        View parentView = (View)getParent();
        // The ancestor search runs only when a bounding id is set and at least one ratio differs
        // from 1.
        if( ratioViewId != View.NO_ID && (widthRatio != 1.f || heightRatio != 1.f) ) {
            // Walks up through View parents until the id matches or a parent that is not a View
            // ends the chain.
            for( View v = parentView; v != null; v = v.getParent() instanceof View ? (View)v.getParent() : null ) {
                if( v.getId() == ratioViewId ) {
                    ViewGroup.LayoutParams lp = v.getLayoutParams();
                    if( lp != null ) {
                        double w;
                        double h;
                        // Positive layout sizes are fixed dimensions. MATCH_PARENT and
                        // WRAP_CONTENT are negative, so in those cases the ancestor's current
                        // measured size is used instead.
                        if( lp.width > 0 ) w = lp.width * widthRatio - horizontalPadding;
                        else w = v.getMeasuredWidth() * widthRatio - horizontalPadding;
                        if( lp.height > 0 ) h = lp.height * heightRatio - verticalPadding;
                        else h = v.getMeasuredHeight() * heightRatio - verticalPadding;
                        // The bound can only shrink the available space, and a non-positive result
                        // is ignored. Example: an ancestor 400 wide with widthRatio 0.5 and
                        // padding 20 gives w = 180, so an offered width of 300 becomes 180.
                        availableHeight = (h > 0 && availableHeight > h) ? h : availableHeight;
                        availableWidth = (w > 0 && availableWidth > w) ? w : availableWidth;
                    }
                    break;
                }
            }
        }

        Drawable drawable = getDrawable();
        if( drawable != null ) {
            if( scaleByWidth && scaleByHeight ) {
                double drawableWidth = drawable.getIntrinsicWidth();
                double drawableHeight = drawable.getIntrinsicHeight();
                if (drawableWidth > 0 && drawableHeight > 0) {
                    // Fits inside both bounds by taking the smaller ratio. Example: 300x200
                    // available and a 100x50 drawable give wr 3 and hr 4, so the multiplier is 3
                    // and the content is 300x150 plus padding.
                    double wr = Math.abs(availableWidth / drawableWidth);
                    double hr = Math.abs(availableHeight / drawableHeight);
                    double multiplier = Math.min(wr, hr);
                    // Adding 0.5 before the int cast rounds to the nearest pixel.
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec((int)(multiplier * drawableWidth + 0.5) + horizontalPadding, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int)(multiplier * drawableHeight + 0.5) + verticalPadding, MeasureSpec.EXACTLY)
                    );
                } else {
                    // Drawables without an intrinsic size report -1 (for example a color
                    // drawable), so they fall back to normal measurement.
                    super.onMeasure( widthMeasureSpec, heightMeasureSpec );
                }
            } else if( scaleByWidth ){
                double drawableWidth = drawable.getIntrinsicWidth();
                if (drawableWidth > 0) {
                    // The width spec stays as offered and the height follows the drawable's ratio.
                    // Example: 300 available with a 100x50 drawable gives a height of 150 plus
                    // vertical padding, forced EXACTLY.
                    double targetHeight = availableWidth * drawable.getIntrinsicHeight() / drawableWidth;
                    super.onMeasure(
                            widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec((int)(targetHeight + 0.5) + verticalPadding, MeasureSpec.EXACTLY)
                    );
                } else {
                    super.onMeasure( widthMeasureSpec, heightMeasureSpec );
                }
            } else if( scaleByHeight ){
                double drawableHeight = drawable.getIntrinsicHeight();
                if( drawableHeight > 0 ) {
                    // Mirror of the width case: the height spec stays and the width is derived.
                    // Example: 200 available with a 100x50 drawable gives 400 plus horizontal
                    // padding.
                    double targetWidth = drawable.getIntrinsicWidth() * availableHeight / drawableHeight;

                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec((int)(targetWidth + 0.5) + horizontalPadding, MeasureSpec.EXACTLY),
                            heightMeasureSpec
                    );
                } else {
                    super.onMeasure( widthMeasureSpec, heightMeasureSpec );
                }
            } else super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        } else super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }
}
