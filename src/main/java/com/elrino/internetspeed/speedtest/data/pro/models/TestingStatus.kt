/*
 * States of one test phase. Testing and Finished carry the phase type, and Error carries whatever
 * failure value it was given.
 */
package com.elrino.internetspeed.speedtest.data.pro.models

sealed class TestingStatus {
    object Idle : TestingStatus()
    object Canceled : TestingStatus()
    data class Testing(val testing: Boolean, val testtype: String) : TestingStatus()
    class Error(val error: Any?) : TestingStatus()
    data class Finished(val testtype: String) : TestingStatus()
}
