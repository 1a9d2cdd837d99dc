package com.elrino.internetspeed.speedtest.features.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Observer tốc độ real-time — nối SpeedChangeObserver vào progressLiveData.
 */
internal suspend fun watchProgress(
    controls: HomeControls,
    frg: HomeFragment,
    fragment: HomeFragment?,
) {
    // observe is called again on each return to STARTED, so the observer of the last start is
    // removed first and one SpeedChangeObserver handles each value.
    frg.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        controls.viewModel?.progressLiveData?.removeObservers(frg.viewLifecycleOwner)
        controls.viewModel?.progressLiveData
            ?.observe(frg.viewLifecycleOwner, SpeedChangeObserver(controls, fragment))
    }
}
