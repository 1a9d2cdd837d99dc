package com.elrino.internetspeed.speedtest.features.home

import com.elrino.internetspeed.speedtest.data.pro.models.Entry

/**
 * EntryObserver — observer cho Entry, không làm gì với Entry nhận được.
 */
internal object EntryObserver : (Entry) -> Unit {
    /**
     * Received entries are discarded.
     */
    override fun invoke(entry: Entry) {
    }
}
