/*
 * ImageCache starts this task on a miss and passes itself as the single execute argument. The
 * constructor fixes the cell width, doInBackground decodes and caches, and onPostExecute shows the
 * result on the main thread.
 */
package com.mivorio.dev337735.app649785;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread, scaled down to the view's cell, puts it in the cache and
 * shows it while the view's tag still names that asset.
 */
public class ThumbnailTask extends AsyncTask<ImageCache, Void, BitmapDrawable> {
  private final ImageView view;
  private final String assetPath;
  private final int cellSize;

  public ThumbnailTask(ImageView view, String assetPath) {
    this.view = view;
    this.assetPath = assetPath;
    // A MATCH_PARENT or WRAP_CONTENT width is negative, and missing layout params give 0; either
    // way cellSize is not positive and the image is decoded at full size.
    cellSize = view.getLayoutParams() != null ? view.getLayoutParams().width : 0;
  }

  @Override
  protected BitmapDrawable doInBackground(ImageCache... caches) {
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      decode(options);
      // Halves the size while both sides stay at least the cell's size.
      options.inSampleSize = 1;
      while (cellSize > 0 && options.outWidth / (options.inSampleSize * 2) >= cellSize
          && options.outHeight / (options.inSampleSize * 2) >= cellSize) {
        // Example with a cell of 100: a 960x640 image doubles to 2 (480x320 fits), then to 4
        // (240x160), and stops because 8 would give 120x80, below 100 in height.
        options.inSampleSize *= 2;
      }
      options.inJustDecodeBounds = false;
      Bitmap bitmap = decode(options);
      // Null when the asset is not a decodable image; nothing is cached, and onPostExecute leaves
      // the view alone.
      if (bitmap == null) {
        return null;
      }
      BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
      caches[0].put(assetPath, drawable);
      return drawable;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  private Bitmap decode(BitmapFactory.Options options) throws IOException {
    InputStream in = view.getContext().getAssets().open(assetPath);
    try {
      return BitmapFactory.decodeStream(in, null, options);
    } finally {
      in.close();
    }
  }

  @Override
  protected void onPostExecute(BitmapDrawable drawable) {
    // A recycled view whose tag now names another asset keeps its image, though the drawable is
    // still cached for the next request.
    if (drawable != null && assetPath.equals(view.getTag())) {
      view.setImageDrawable(drawable);
      view.setTag(null);
    }
  }
}
