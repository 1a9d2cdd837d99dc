/*
 * Backs the Storage interface with one private SharedPreferences file, keeping every value as a
 * string.
 */
package com.melnovio.mod.data.storage.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

final class SharedPreferencesStorage implements Storage {

    private final SharedPreferences preferences;

    SharedPreferencesStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The tag names the preferences file, and MODE_PRIVATE limits it to this app.
     */
    SharedPreferencesStorage(Context context, String tag) {
        this.preferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public long count() {
        // Counts every entry in the file, including any not written through this class.
        Map<String, ?> map = preferences.getAll();

        return map.size();
    }

    @Override
    public boolean delete(String key) {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(key);
        // commit writes synchronously and returns whether it succeeded, which is what delete,
        // deleteAll and put report.
        return editor.commit();
    }

    @Override
    public boolean deleteAll() {
        SharedPreferences.Editor editor = getEditor();
        editor.clear();
        return editor.commit();
    }

    @Override
    public <T> T get(String key) {
        // A missing key gives null, and a non-string value stored under the key makes getString
        // throw ClassCastException.
        return (T) preferences.getString(key, null);
    }

    @Override
    public <T> boolean put(String key, T value) {
        HawkUtils.checkNull("key", key);

        SharedPreferences.Editor editor = getEditor();
        // String.valueOf turns any value into text, so a null value is saved as the text "null"
        // rather than removed.
        String input = String.valueOf(value);
        editor.putString(key, input);
        return editor.commit();
    }

}
