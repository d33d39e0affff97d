/*
 * Reads and writes string values in the SharedPreferences it wraps.
 */
package com.hn.store;

import android.content.SharedPreferences;

public class PreferenceStore implements EditableStore {

	private SharedPreferences prefs = null;

	public PreferenceStore(SharedPreferences sp) {
		prefs = sp;
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public Store putString2(String key, String value) {
		// commit() writes synchronously before returning, and this is returned for chaining.
		prefs.edit().putString(key, value).commit();
		return this;
	}

}
