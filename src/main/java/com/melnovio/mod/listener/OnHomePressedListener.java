/*
 * Callbacks for short and long presses of the home key.
 */
package com.melnovio.mod.listener;

public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
