/*
 * The two states that RxAppStateMonitor emits as activities start and stop.
 */
package com.melnovio.mod.appstate;

public enum AppState {
    FOREGROUND,
    BACKGROUND
}
