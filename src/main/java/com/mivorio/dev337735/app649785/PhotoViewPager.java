/*
 * A plain ViewPager with one package-visible field for the current page's view; the XML
 * constructor lets layouts inflate it.
 */
package com.mivorio.dev337735.app649785;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager; the screen clears currentPageView when the page changes.
 */
public class PhotoViewPager extends ViewPager {
  View currentPageView;

  public PhotoViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
