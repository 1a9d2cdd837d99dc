/*
 * Watches the view model's selected server, splits its URL at the last slash into a base URL and a
 * final segment, then calls updateServerUrl.
 */
package com.elrino.internetspeed.speedtest.features.home

import androidx.lifecycle.Observer

internal fun serverSelectionBlock(controls: HomeControls, fragment: HomeFragment) {
    val cb = Observer { serv: ServerDTO ->
        controls.selectedServer = serv
        controls.transferBaseUrlToDownload =
            controls.selectedServer!!.server.substringBeforeLast('/')
        controls.noticeUrlRecommend =
            controls.selectedServer!!.server.substringAfterLast('/')
        updateServerUrl(controls)
    }

    // Clearing earlier observers first keeps repeated calls from stacking callbacks.
    controls.viewModel?.mSTServerSelected?.removeObservers(fragment.viewLifecycleOwner)
    controls.viewModel?.mSTServerSelected?.observe(fragment.viewLifecycleOwner, cb)
}
