/*
 * Abstract base that makes MivorioActivity subclasses handle item clicks from adapter views.
 */
package com.mivorio.dev337735.app649785;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements
    AdapterView.OnItemClickListener {
}
