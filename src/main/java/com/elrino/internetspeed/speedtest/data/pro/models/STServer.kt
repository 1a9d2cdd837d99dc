package com.elrino.internetspeed.speedtest.data.pro.models

/**
 * One entry of the speed-test server list; url is a full URL whose last segment is dropped to get
 * the transfer base.
 */
data class STServer(var url: String? = null)
