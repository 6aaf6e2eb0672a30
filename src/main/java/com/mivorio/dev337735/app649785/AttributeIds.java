package com.mivorio.dev337735.app649785;

/**
 * Layout attributes of the app's own views, in the order that their constructors read them.
 */
public final class AttributeIds {
  private AttributeIds() {}

  public static final class Styleable {
    private Styleable() {}

    /** 0 scale flags, 1 the capping ancestor's id, 2 its width ratio, 3 its height ratio. */
    public static final int[] AspectRatioImageView = {
        R.attr.aspectScale, R.attr.boundingView, R.attr.ratioHorizontal, R.attr.ratioVertical
    };
  }
}
