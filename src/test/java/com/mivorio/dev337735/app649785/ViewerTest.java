/*
 * Robolectric tests of the photo viewer Gallery98190_Content, each opening it at a position given
 * by the index_position extra. They check the pager's pages, the captions toggle across
 * recreation, sharing and setting a wallpaper from both the options menu and the photo's
 * long-press menu, and the TV variant without wallpaper items. Glide is torn down before every
 * test, and Screens supplies the menus, the looper idling and the started chooser.
 */
package com.mivorio.dev337735.app649785;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
  /**
   * Glide's singleton outlives each test's host; a load that an earlier test left in flight would
   * hold a new request for the same photo forever.
   */
  @Before
  public void freshGlide() throws Exception {
    // The null receiver relies on tearDown being static, and setAccessible lets the call through
    // whatever its visibility.
    Method tearDown = Glide.class.getDeclaredMethod("tearDown");
    tearDown.setAccessible(true);
    tearDown.invoke(null);
  }

  private static ActivityController<Gallery98190_Content> viewer(int position) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery98190_Content.class)
        .putExtra("index_position", position);
    // setup() drives the activity through create, start, resume and visible, so its pager and
    // fragments exist before the test reads them.
    return Robolectric.buildActivity(Gallery98190_Content.class, intent).setup();
  }

  private static View page(Gallery98190_Content viewer, int position) {
    // Goes through the adapter's fragmentRefs for that position to its fragment's root view, so
    // the pager must already have built that page.
    return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
  }

  private static String text(View page, int id) {
    return ((TextView) page.findViewById(id)).getText().toString();
  }

  @Test
  public void viewerOpensAtThePositionAndSwipesToTheNextPhoto() throws Exception {
    Gallery98190_Content viewer = viewer(1).get();
    assertEquals(1, viewer.pager.getCurrentItem());
    assertEquals(View.VISIBLE, viewer.findViewById(R.id.contentAdLayout).getVisibility());
    View page = page(viewer, 1);
    assertEquals("Green", text(page, R.id.title));
    assertEquals("A green placeholder photo", text(page, R.id.caption));
    ImageView photo = page.findViewById(R.id.photo);
    // The photo is decoded off the main thread, so the looper is pumped until a drawable is set,
    // for up to about 5 s.
    Screens.idleUntil(() -> photo.getDrawable() != null);
    assertNotNull(photo.getDrawable());
    // The manifest must declare GlideConfiguration as the first Glide module.
    assertTrue(new ManifestParser(viewer).parse().get(0) instanceof GlideConfiguration);

    viewer.pager.setCurrentItem(2);
    assertEquals("Blue", text(page(viewer, 2), R.id.title));
  }

  @Test
  public void captionsToggleHidesThemOnEveryPageAndSurvivesRecreation() {
    ActivityController<Gallery98190_Content> controller = viewer(1);
    Gallery98190_Content viewer = controller.get();
    assertTrue(viewer.onOptionsItemSelected(Screens.optionsMenu(viewer).findItem(R.id.captions)));
    // Opened at position 1, the pager has built the open page and its neighbours 0 and 2, so all
    // three can be checked.
    for (int i = 0; i < 3; i++) {
      assertEquals(View.GONE, page(viewer, i).findViewById(R.id.title).getVisibility());
      assertEquals(View.GONE, page(viewer, i).findViewById(R.id.caption).getVisibility());
    }
    // recreate() builds a new activity instance, and the hidden captions must carry over to it,
    // both on the open page and on page 0 reached afterwards.
    Gallery98190_Content recreated = controller.recreate().get();
    assertEquals(View.GONE, page(recreated, 1).findViewById(R.id.caption).getVisibility());
    recreated.pager.setCurrentItem(0);
    assertEquals(View.GONE, page(recreated, 0).findViewById(R.id.title).getVisibility());
  }

  @Test
  public void shareFromTheBarAndFromALongPressOnThePhoto() {
    Gallery98190_Content viewer = viewer(2).get();
    Uri blue = Uri.parse("content://com.mivorio.dev337735.app649785.provider.FileAssetProvider/"
        + GalleryTest.PHOTOS + "blue.jpg");
    assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
    assertEquals(blue, Screens.chosen(viewer).getParcelableExtra(Intent.EXTRA_STREAM));

    Menu menu = Screens.contextMenu(page(viewer, 2).findViewById(R.id.photo));
    // Group 3 of the long-press menu is the share entry here. Its chooser must carry a JPEG type
    // and the same URI as the bar's share.
    assertTrue(viewer.onContextItemSelected(Screens.itemOfGroup(menu, 3)));
    Intent shared = Screens.chosen(viewer);
    assertEquals("image/jpeg", shared.getType());
    assertEquals(blue, shared.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void setAsWallpaperFromTheMenuAndTheLongPress() {
    Gallery98190_Content viewer = viewer(0).get();
    assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
    // With WRITE_EXTERNAL_STORAGE not yet granted, the menu item asks for it with request code 2.
    assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

    // Once the permission is granted, the long-press entry in group 1 starts an ATTACH_DATA
    // chooser for any image type.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Menu menu = Screens.contextMenu(page(viewer, 0).findViewById(R.id.photo));
    assertTrue(viewer.onContextItemSelected(Screens.itemOfGroup(menu, 1)));
    Intent attach = Screens.chosen(viewer);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    assertEquals("image/*", attach.getType());
  }

  @Test
  @Config(qualifiers = "television")
  public void noWallpaperItemsOnATv() {
    Gallery98190_Content viewer = viewer(0).get();
    assertNull(Screens.optionsMenu(viewer).findItem(R.id.set_as_wallpaper));
    assertNotNull(Screens.optionsMenu(viewer).findItem(R.id.captions));
    Menu menu = Screens.contextMenu(page(viewer, 0).findViewById(R.id.photo));
    assertNull(Screens.itemOfGroup(menu, 1));
    assertNotNull(Screens.itemOfGroup(menu, 3));
  }
}
