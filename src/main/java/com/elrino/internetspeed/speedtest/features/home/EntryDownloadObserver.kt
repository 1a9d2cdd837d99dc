package com.elrino.internetspeed.speedtest.features.home

import com.elrino.internetspeed.speedtest.data.pro.models.Entry

/**
 * EntryDownloadObserver — observer cho mEntryDownload, không làm gì với Entry nhận được.
 */
internal object EntryDownloadObserver : (Entry) -> Unit {
    /**
     * Received entries are discarded; observing only keeps the LiveData active.
     */
    override fun invoke(entry: Entry) {
    }
}
