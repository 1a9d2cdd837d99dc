package com.elrino.internetspeed.speedtest.features.home

/**
 * The selected server as serverSelectionBlock sees it: server is the entry's full URL.
 */
data class ServerDTO(val server: String)
