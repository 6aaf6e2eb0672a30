/*
 * Keeps one process-wide LRU cache of thumbnail drawables. A miss starts the caller's
 * ThumbnailTask on the thread pool, which decodes the asset and writes the result back through
 * put.
 */
package com.mivorio.dev337735.app649785;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's memory cache of decoded thumbnails, keyed by asset path.
 */
public final class ImageCache {
  private static ImageCache instance;

  private final LruCache<String, BitmapDrawable> drawables;

  private ImageCache() {
    // An eighth of the heap, counted in kilobytes.
    drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8192)) {
      @Override
      protected int sizeOf(String key, BitmapDrawable value) {
        // Sizes are in kilobytes to match the limit, and the +1 makes every bitmap count at least
        // 1; for example, a 96x64 ARGB_8888 bitmap (24576 bytes) counts 25.
        return value.getBitmap().getByteCount() / 1024 + 1;
      }
    };
  }

  public static synchronized ImageCache getInstance(Context context) {
    if (instance == null) {
      instance = new ImageCache();
    }
    return instance;
  }

  /**
   * Returns the cached drawable, or null after handing the load to the task, which puts the
   * decoded drawable here.
   */
  public BitmapDrawable getDrawable(String assetPath, ThumbnailTask task) {
    BitmapDrawable drawable = drawables.get(assetPath);
    if (drawable == null) {
      // An AsyncTask can run only once, so each miss needs a fresh task; task may be null only
      // when the path is already cached.
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }
    return drawable;
  }

  void put(String assetPath, BitmapDrawable drawable) {
    drawables.put(assetPath, drawable);
  }
}
