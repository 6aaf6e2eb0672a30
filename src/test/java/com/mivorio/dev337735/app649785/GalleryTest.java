/*
 * Drives the grid screen Gallery98190 under Robolectric: thumbnails, a tap that opens the viewer,
 * and the long-press menu's share and set-as-wallpaper items. The wallpaper tests also cover the
 * storage permission flow and the success toast. Each test builds a fresh screen with grid(), and
 * cells are picked by child index and menu items by group through the Screens helper.
 */
package com.mivorio.dev337735.app649785;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
  /**
   * The photos' asset folder, shared with FileAssetProviderTest; the tests below rely on position
   * 0 being red.jpg, 1 green.jpg and 2 blue.jpg.
   */
  static final String PHOTOS = "Gallery98190/gallery_649785_337735_98190/";
  private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

  private final Application app = RuntimeEnvironment.getApplication();

  private static Gallery98190 grid() {
    return Robolectric.setupActivity(Gallery98190.class);
  }

  private static View cell(Gallery98190 grid, int position) {
    // Child index equals adapter position only while all three cells are laid out with no
    // scrolling.
    return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position);
  }

  private static boolean longPressChoose(Gallery98190 grid, int position, int group) {
    // Group 1 is the set-as-wallpaper item and group 3 the share item; the return value says
    // whether the screen handled the item.
    return grid.onContextItemSelected(Screens.itemOfGroup(Screens.contextMenu(cell(grid, position)), group));
  }

  @Test
  public void gridShowsASquareThumbnailOfEachPhotoFromItsAsset() throws Exception {
    Gallery98190 grid = grid();
    RecyclerView recycler = grid.findViewById(R.id.recycler);
    assertEquals(3, recycler.getChildCount());
    assertEquals(View.GONE, grid.findViewById(R.id.contentAdLayout).getVisibility());
    ImageView thumbnail = cell(grid, 2).findViewById(R.id.thumbnail);
    // The thumbnail arrives from a background decode, so the main looper is idled until it is set.
    Screens.idleUntil(() -> thumbnail.getDrawable() != null);
    Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
    assertEquals(96, bitmap.getWidth());
    assertEquals(64, bitmap.getHeight());
    // The cell is square even though the bitmap is 96x64.
    assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
    // Now cached: handed back at once, and no task runs.
    assertNotNull(ImageCache.getInstance(grid).getDrawable(PHOTOS + "blue.jpg", null));
  }

  @Test
  public void tapOpensTheViewerAtThatPosition() {
    Gallery98190 grid = grid();
    cell(grid, 1).performClick();
    Intent opened = shadowOf(grid).getNextStartedActivity();
    assertEquals(Gallery98190_Content.class.getName(), opened.getComponent().getClassName());
    // The default of -1 makes a missing extra fail instead of passing.
    assertEquals(1, opened.getIntExtra("index_position", -1));
  }

  @Test
  public void longPressSharesThePhotoThroughTheProvider() {
    Gallery98190 grid = grid();
    assertTrue(longPressChoose(grid, 1, 3));
    Intent shared = Screens.chosen(grid);
    assertEquals(Intent.ACTION_SEND, shared.getAction());
    assertEquals("image/jpeg", shared.getType());
    assertEquals(Uri.parse("content://com.mivorio.dev337735.app649785.provider.FileAssetProvider/"
        + PHOTOS + "green.jpg"), shared.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void setAsWallpaperCopiesThePhotoAndOffersItToOtherApps() {
    shadowOf(app).grantPermissions(STORAGE);
    Gallery98190 grid = grid();
    File folder = new File(Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES), "Heart");
    // Two picks in a row: the second copy goes to wallpaper1.jpg instead of overwriting
    // wallpaper.jpg, and 725 bytes matches red.jpg at position 0.
    for (String name : new String[] {"wallpaper.jpg", "wallpaper1.jpg"}) {
      assertTrue(longPressChoose(grid, 0, 1));
      assertEquals(725, new File(folder, name).length());
      Intent attach = Screens.chosen(grid);
      assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
      assertTrue(attach.getData().toString().startsWith(
          "content://media/external/images/media/"));
    }
  }

  @Test
  public void setAsWallpaperAsksForStorageFirst() {
    Gallery98190 grid = grid();
    assertTrue(longPressChoose(grid, 0, 1));
    // Without the permission, the pick only requests storage, with request code 2.
    assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);

    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
    Gallery98190 explained = grid();
    assertTrue(longPressChoose(explained, 2, 1));
    // When a rationale is due, the screen shows a dialog first and requests nothing until its
    // positive button is pressed.
    assertNull(shadowOf(explained).getLastRequestedPermission());
    AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
    rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs the click's posted work so that the request is made.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, shadowOf(explained).getLastRequestedPermission().requestCode);

    shadowOf(app).grantPermissions(STORAGE);
    // The permission result is delivered by hand, and the screen then carries on with the original
    // pick.
    explained.onRequestPermissionsResult(2, new String[] {STORAGE},
        new int[] {PackageManager.PERMISSION_GRANTED});
    assertEquals(Intent.ACTION_ATTACH_DATA, Screens.chosen(explained).getAction());
  }

  @Test
  public void successToastOnlyForAWallpaperThatTheScreenSet() throws Exception {
    shadowOf(app).grantPermissions(STORAGE);
    // Starting an activity that nothing resolves now throws, as on a device.
    shadowOf(app).checkActivities(true);
    Gallery98190 grid = grid();
    // A wallpaper change that the screen did not cause shows no toast.
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(ShadowToast.getTextOfLatestToast());

    // No app takes the photo and there is no picker: the screen sets it itself.
    assertTrue(longPressChoose(grid, 0, 1));
    // The screen wrote the bitmap into WallpaperManager itself.
    assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    // The toast follows the broadcast asynchronously, so the looper is idled until it appears.
    Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void noWallpaperItemWhereWallpaperIsBlocked() {
    shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
    Menu menu = Screens.contextMenu(cell(grid(), 0));
    // Only the share item remains: there is no group 1 item, and at most one item in all.
    assertNull(Screens.itemOfGroup(menu, 1));
    assertNotNull(Screens.itemOfGroup(menu, 3));
    assertFalse(menu.size() > 1);
  }
}
