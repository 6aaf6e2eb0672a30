/*
 * Tests the shared building blocks. A sample DashboardActivity subclass covers the action bar, the
 * index, the menu and the licence gate. Further tests cover AspectRatioImageView sizing, the
 * ColumnGridLayoutManager span count, the preferences fragment and AudioItem parcelling.
 */
package com.mivorio.dev337735.app649785;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
  /** A dashboard screen as an app would write one. */
  public static class Screen extends DashboardActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs the licence check after the layout is set; a refused licence finishes the screen.
      initActivity();
    }

    @Override
    public String[] getActivityClasses() {
      // The test below expects matchedIndex 1 when the bar is shown, which is the position of this
      // screen's own name here.
      return new String[] {"Gallery98190", "PartsTest$Screen"};
    }

    @Override
    protected boolean shouldShowAds() {
      return false;
    }

    @Override
    protected boolean checkLicense() {
      // A missing licence extra gives null, which StartupChecker refuses.
      return new StartupChecker().check(this, getIntent().getStringExtra("licence"));
    }

    @Override
    protected void setContentLayout() {
      setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean showContentAd() {
      return true;
    }

    @Override
    protected boolean isActionBarHidden() {
      // This method and checkLicense both read the launch intent, so dashboard() controls them
      // through extras.
      return getIntent().getBooleanExtra("hidden", false);
    }
  }

  static Screen dashboard(boolean hidden, String licence) {
    Intent intent = new Intent().putExtra("hidden", hidden).putExtra("licence", licence);
    // setup() runs the whole sequence from create to resume, so the licence result already shows
    // through isFinishing.
    return Robolectric.buildActivity(Screen.class, intent).setup().get();
  }

  @Test
  public void dashboardHidesTheBarFindsItsIndexAndHandlesItsMenu() {
    Screen hidden = dashboard(true, "none");
    assertFalse(hidden.getSupportActionBar().isShowing());
    // With the bar hidden, the test expects no matching class, so matchedIndex stays -1.
    assertEquals(-1, hidden.matchedIndex);

    Screen screen = dashboard(false, "none");
    assertEquals(1, screen.matchedIndex);
    assertEquals(View.GONE, screen.findViewById(R.id.contentAdLayout).getVisibility());
    Menu menu = Screens.optionsMenu(screen);
    assertNotNull(menu.findItem(R.id.about));
    assertNotNull(menu.findItem(R.id.share));

    // Share yields a plain-text send intent that names the package.
    assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
    Intent shared = Screens.chosen(screen);
    assertEquals(Intent.ACTION_SEND, shared.getAction());
    assertEquals("text/plain", shared.getType());
    assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(screen.getPackageName()));

    assertTrue(shadowOf(screen).clickMenuItem(R.id.about));
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    // handleMenuItem leaves share to the dashboard by returning false.
    assertFalse(AppInfo.handleMenuItem(screen, menu.findItem(R.id.share)));
  }

  private static int[] measure(AttributeSet attributes, FrameLayout ancestor, int width, int heightSpec) {
    AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attributes);
    // A 200x100 drawable gives every case a 2:1 aspect ratio.
    view.setImageDrawable(new BitmapDrawable(view.getResources(),
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
    if (ancestor != null) {
      ancestor.addView(view);
    }
    // Width is always exact; only the height spec varies per case.
    view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
    return new int[] {view.getMeasuredWidth(), view.getMeasuredHeight()};
  }

  @Test
  public void aspectRatioImageViewSizesToItsDrawable() {
    int anyHeight = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
    AttributeSet byWidth = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.aspectScale, "width").build();
    // Scaling by width: 300 wide at 2:1 gives 300 * 100 / 200 = 150 high.
    assertEquals(150, measure(byWidth, null, 300, anyHeight)[1]);

    int box = MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY);
    AttributeSet both = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.aspectScale, "width|height").build();
    // Both sides scale: the exact 100 px height fixes the width at 100 * 2 = 200, narrower than
    // the 300 offered.
    assertEquals(200, measure(both, null, 300, box)[0]);

    FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
    ancestor.setId(R.id.recycler);
    ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 1000));
    AttributeSet capped = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.aspectScale, "width|height")
        .addAttribute(R.attr.boundingView, "@id/recycler")
        .addAttribute(R.attr.ratioHorizontal, "0.25").build();
    // The bounding ancestor is 400 wide, and ratioHorizontal 0.25 caps the width at 400 * 0.25 =
    // 100.
    assertEquals(100, measure(capped, ancestor, 300, anyHeight)[0]);
    // No ancestor carries the id: the walk ends at the window's root and nothing caps the size.
    FrameLayout content = Robolectric.setupActivity(Activity.class).findViewById(android.R.id.content);
    assertEquals(300, measure(capped, content, 300, anyHeight)[0]);
  }

  @Test
  public void columnGridLayoutManagerPicksTheSpanCountFromTheWidth() throws Exception {
    Activity activity = Robolectric.setupActivity(Screen.class);
    RecyclerView recycler = new RecyclerView(activity);
    ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 3);
    recycler.setLayoutManager(manager);
    // 1200 px is meant for 3 columns of 400; 2000 px fits 5 of them.
    activity.setContentView(recycler, new FrameLayout.LayoutParams(2000, 500));
    // The span count changes only after layout, so the test idles until it moves off 3.
    Screens.idleUntil(() -> manager.getSpanCount() != 3);
    assertEquals(5, manager.getSpanCount());
  }

  @Test
  public void preferencesFragmentShowsItsPreferences() {
    AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
    MivorioPreferencesFragment fragment = new MivorioPreferencesFragment();
    host.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, fragment).commitNow();
    assertEquals(1, fragment.getListView().getAdapter().getItemCount());
  }

  @Test
  public void audioItemSurvivesAParcel() {
    Parcel parcel = Parcel.obtain();
    // The item is created from the still-empty parcel, written, and must then read back as an
    // item.
    parcel.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
    // Rewinds to the start, since writing left the position at the end.
    parcel.setDataPosition(0);
    assertNotNull(parcel.readParcelable(AudioItem.class.getClassLoader()));
    parcel.recycle();
  }
}
