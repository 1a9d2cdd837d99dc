/*
 * Parameterless completion callback with one required method.
 */
package com.melnovio.mod.listener;

public interface FinishListener {
    void finish();
}
