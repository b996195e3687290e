/*
 * Inflates the settings screen from R.xml.preferences; PreferenceActivity saves each change to the
 * default shared preferences.
 */
package com.pribetix.darbukafree;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: beat loop, drum kit and animation.
 */
public class Preferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
