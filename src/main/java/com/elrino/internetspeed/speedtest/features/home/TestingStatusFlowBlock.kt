/*
 * Collects testing statuses into a new collector; skipped when the view model or flow is null.
 */
package com.elrino.internetspeed.speedtest.features.home

internal suspend fun testingStatusFlowBlock(controls: HomeControls, fragment: HomeFragment, frg: HomeFragment) {
    controls.viewModel?.mTestingStatus?.collect(
        TestingStatusCollector(controls, fragment, frg)
    )
}
