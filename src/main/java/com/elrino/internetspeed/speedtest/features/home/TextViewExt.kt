package com.elrino.internetspeed.speedtest.features.home

import android.widget.TextView

/**
 * Shows a number given as text with two decimals, e.g. "12.3456" as "12.35".
 */
fun TextView.toStringF2(value: String) {
    // Throws NumberFormatException when value is not a number; the separator follows the default
    // locale.
    text = String.format("%.2f", value.toDouble())
}
