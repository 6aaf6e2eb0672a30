/*
 * Abstract base for dashboard screens that adds a share action, a common options menu and optional
 * content ads. onCreate either hides the action bar or finds this class's position among the names
 * from getActivityClasses(). It then loads a content ad when the subclass asks for one and
 * notifies AdBanner. Menu selections go to the share intent, otherwise to AppInfo and then to the
 * superclass.
 */
package com.mivorio.dev337735.app649785;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {
  private ImageView contentImage;

  protected abstract boolean showContentAd();
  protected abstract boolean isActionBarHidden();

  /**
   * Index of this class in getActivityClasses(). It stays -1 when no name matches or when the
   * action bar is hidden.
   */
  int matchedIndex = -1;

  @Override
  public void onBackPressed(){
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (isActionBarHidden()) {
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.hide();
      }
    } else if (matchedIndex == -1) {
      matchedIndex = -1;
      String[] activities = getActivityClasses();
      String activityName = getClass().getName();
      String packagePrefix = getPackageName() + ".";
      for (int i = 0; i < activities.length; ++i) {
        if (activityName.equals(packagePrefix + activities[i])) {
          matchedIndex = i;
          break;
        }
      }
    }

    // findViewById needs the layout to be set by this point; otherwise contentAdLayout is null
    // when it is passed to AdBanner.
    if (showContentAd()) {
      LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
      AdBanner.loadContentAd(this, contentAdLayout);
    }

    AdBanner.onActivityCreated();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    if (menuInflater != null) {
      menuInflater.inflate(R.menu.dashboard_options_menu, menu);
    }
    // Share is added in code after the inflated menu and is always shown as an action icon.
    MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

    if (shareItem != null) {
      shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      shareItem.setIcon(R.drawable.ic_share_black_24dp);
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;
    switch (item.getItemId()) {
      case R.id.share:
        final Intent shareIntent = DeviceCheck.createShareIntent(this);
        startActivity(shareIntent);
        break;
      default:
        // Other ids go to AppInfo first, and to the superclass only if AppInfo declines. The
        // method returns false only when both decline.
        if (!AppInfo.handleMenuItem(this, item) && !super.onOptionsItemSelected(item)) {
          handled = false;
        }
    }
    return handled;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (contentImage != null) {
      contentImage.setImageDrawable(null);
      contentImage.setBackgroundDrawable(null);
      contentImage = null;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}
