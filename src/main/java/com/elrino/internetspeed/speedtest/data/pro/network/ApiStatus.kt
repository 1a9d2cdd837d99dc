package com.elrino.internetspeed.speedtest.data.pro.network

import com.elrino.internetspeed.speedtest.data.pro.models.STServer

/**
 * State of the server-list request. Error and Success are plain classes, so every new result is
 * emitted again by a StateFlow even when it equals the last one.
 */
sealed class ApiStatus {
    object Loading : ApiStatus()
    class Error(val error: Throwable?) : ApiStatus()
    class Success(val list: List<STServer>) : ApiStatus()
}
