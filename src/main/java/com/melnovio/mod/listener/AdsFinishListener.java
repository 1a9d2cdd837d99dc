/*
 * Single callback reporting whether an ad step ended successfully.
 */
package com.melnovio.mod.listener;

public interface AdsFinishListener {
    void finish(boolean isSuccess);
}
