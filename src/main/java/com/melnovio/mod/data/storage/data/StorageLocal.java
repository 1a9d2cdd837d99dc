/*
 * Routes every call to one static facade. Before build() that facade is an EmptyHawkFacade; after
 * build() it is a DefaultHawkFacade made from the builder's parts.
 */
package com.melnovio.mod.data.storage.data;

import android.content.Context;

/**
 * Static key-value store over SharedPreferences: StorageLocal.init(context).build() once, then
 * put/get from anywhere.
 */
public final class StorageLocal {

    /**
     * Replaced by build(). Calls made before that go to the empty facade.
     */
    private static HawkFacade hawkFacade = new HawkFacade.EmptyHawkFacade();

    private StorageLocal() {
    }

    public static HawkBuilder init(Context context) {
        HawkUtils.checkNull("Context", context);
        return new HawkBuilder(context);
    }

    static void build(HawkBuilder hawkBuilder) {
        // A later build() swaps in a new facade, so the most recent builder's parts are the ones
        // used.
        hawkFacade = new DefaultHawkFacade(hawkBuilder);
    }

    public static <T> boolean put(String key, T value) {
        return hawkFacade.put(key, value);
    }

    public static <T> T get(String key) {
        return hawkFacade.get(key);
    }

    public static <T> T get(String key, T defaultValue) {
        return hawkFacade.get(key, defaultValue);
    }
}
