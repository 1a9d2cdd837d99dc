/*
 * Null check shared by the store classes; its private constructor blocks instantiation.
 */
package com.melnovio.mod.data.storage.data;

final class HawkUtils {

    private HawkUtils() {
    }

    static void checkNull(String name, Object value) {
        if (value == null) {
            // The message names the argument, such as "Context should not be null".
            throw new NullPointerException(name + " should not be null");
        }
    }
}
