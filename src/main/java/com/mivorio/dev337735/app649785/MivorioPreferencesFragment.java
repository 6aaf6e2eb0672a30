/*
 * Builds the preference screen from the preferences XML resource, starting at rootKey when one is
 * given.
 */
package com.mivorio.dev337735.app649785;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment
    extends PreferenceFragmentCompat {
  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.preferences, rootKey);
  }
}
