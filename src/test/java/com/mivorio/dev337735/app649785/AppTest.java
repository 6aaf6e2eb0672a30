/*
 * Checks that the host builds MivorioApplication and opens the grid with three photos. It also
 * checks that the licence gate passes only the type none, both directly and on a dashboard screen.
 */
package com.mivorio.dev337735.app649785;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  @Test
  public void hostStartsTheAppAndOpensTheGrid() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);
    Gallery98190 grid = Robolectric.setupActivity(Gallery98190.class);
    assertFalse(grid.isFinishing());
    assertEquals(3, ((RecyclerView) grid.findViewById(R.id.recycler)).getAdapter().getItemCount());
  }

  @Test
  public void licenceGatePassesOnlyTheTypeNone() {
    MivorioActivity.StartupChecker checker = new MivorioActivity.StartupChecker();
    // check does not use its activity, so null is enough; through dashboard, a refused type leaves
    // the screen finishing.
    assertTrue(checker.check(null, "none"));
    assertFalse(checker.check(null, "full"));
    assertFalse(PartsTest.dashboard(false, "none").isFinishing());
    assertTrue(PartsTest.dashboard(false, "full").isFinishing());
  }
}
