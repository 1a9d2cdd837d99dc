package com.elrino.internetspeed.speedtest.features.home

/**
 * Takes the URL of the server serverSelectionBlock has just stored as the one the next run uses.
 */
internal fun updateServerUrl(controls: HomeControls) {
    // With no server selected, mUrl keeps its previous value.
    controls.selectedServer?.let { controls.mUrl = it.server }
}
