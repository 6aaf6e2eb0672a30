package android.app.wallpaper;

/**
 * Test class path only: an SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager names
 * in a method signature. android-all 15 lacks it, and without it WallpaperManager fails to load
 * under the host at SDK 35. Nothing calls it.
 */
public final class WallpaperDescription {
}
