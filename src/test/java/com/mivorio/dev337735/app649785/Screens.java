/*
 * Helpers that let Robolectric tests reach what a user of a screen would see. idleUntil pumps the
 * main looper so posted work runs, optionsMenu and contextMenu build the menus, itemOfGroup picks
 * an entry from one, and chosen unwraps the chooser that the screen started last.
 */
package com.mivorio.dev337735.app649785;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.util.function.BooleanSupplier;

/** Test helpers: the host's menus, its main looper, and the intents a screen starts. */
final class Screens {
  private Screens() {}

  /** Runs the main looper until done (background decoding posts back to it), at most 5 s. */
  static void idleUntil(BooleanSupplier done) throws InterruptedException {
    // 250 rounds with a 20 ms sleep cap the wait at about 5 s. If done never turns true it returns
    // without failing, so the caller must assert afterwards.
    for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  /** The options menu as AppCompat built it into the action bar. */
  static Menu optionsMenu(Activity activity) {
    // Idles first so that work already posted to the main looper has run before the toolbar's menu
    // is read.
    shadowOf(Looper.getMainLooper()).idle();
    return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
  }

  /** The context menu that a long-press on the view builds. */
  static Menu contextMenu(View view) {
    ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
    view.createContextMenu(menu);
    return menu;
  }

  /**
   * Returns the first item in menu order whose group matches, or null when no item has that group.
   */
  static MenuItem itemOfGroup(Menu menu, int groupId) {
    for (int i = 0; i < menu.size(); i++) {
      if (menu.getItem(i).getGroupId() == groupId) {
        return menu.getItem(i);
      }
    }
    return null;
  }

  /** The intent inside the chooser that the screen started last. */
  static Intent chosen(Activity activity) {
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }
}
