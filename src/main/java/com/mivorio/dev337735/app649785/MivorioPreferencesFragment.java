package com.mivorio.dev337735.app649785;

import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Preference screen built on the support library's PreferenceFragmentCompat.
 */
public class MivorioPreferencesFragment
    extends PreferenceFragmentCompat {
}
