/*
 * Wraps the private "info" preferences with one Editor created up front and reused for every
 * write; missing int keys read as 0.
 */
package com.tallavia.MusicRecognizer;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();
    }

    public final int readInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * The value comes before the key, the reverse of SharedPreferences.putInt.
     */
    public final void writeInt(int value, String key) {
        editor.putInt(key, value).apply();
    }
}
