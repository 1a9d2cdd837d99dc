/*
 * Attaches EntryDownloadObserver, which ignores each Entry, to mEntryDownload once the view
 * starts.
 */
package com.elrino.internetspeed.speedtest.features.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * watchEntryDownload — observe mEntryDownload LiveData.
 */
internal suspend fun watchEntryDownload(controls: HomeControls, frg: HomeFragment) {
    frg.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Later starts re-register the same singleton observer and owner, which LiveData ignores.
        controls.viewModel?.mEntryDownload
            ?.observe(frg.viewLifecycleOwner, EntryDownloadObserver)
    }
}
