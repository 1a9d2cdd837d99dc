package com.elrino.internetspeed.speedtest.data.pro.models

/**
 * One speed sample: x is the time since the phase started (s), y the speed (Mbps).
 */
data class Entry(val x: Float, val y: Float)
