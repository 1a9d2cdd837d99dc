/*
 * Three required callbacks for ad display outcomes: next, dismiss and click.
 */
package com.melnovio.mod.listener;

public interface DisplayAdsListener {
    void onNext();

    void onDismiss();

    void onClick();
}
