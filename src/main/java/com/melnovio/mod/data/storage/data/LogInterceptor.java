/*
 * Receives the store's log messages; HawkBuilder's default discards them.
 */
package com.melnovio.mod.data.storage.data;

public interface LogInterceptor {

    void onLog(String message);
}
