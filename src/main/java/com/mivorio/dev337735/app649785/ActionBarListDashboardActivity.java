/*
 * Abstract base that adds adapter-view item click handling to DashboardActivity subclasses.
 */
package com.mivorio.dev337735.app649785;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements
    AdapterView.OnItemClickListener {
}
