/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.elrino.internetspeed.speedtest.listener;

public interface ConnectListener {
    void finish();
}
