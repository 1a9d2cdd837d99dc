package com.elrino.internetspeed.speedtest.features.home

/**
 * SpeedChangeObserver — lambda lắng nghe progressLiveData:
 *    - Lần đầu có speed != 0 → bật isChangeUpdate = true
 *    - Gọi download hoặc upLoad của fragment nếu testType đang là "download"/"upload"
 */
internal class SpeedChangeObserver(
    private val controls: HomeControls,
    private val fragment: HomeFragment?,
) : (Double?) -> Unit {

    override fun invoke(speed: Double?) {
        // isChangeUpdate makes this fire once: null and 0.0 are ignored, and after the first
        // nonzero value later values do nothing until the flag is cleared.
        if (speed != null && speed != 0.0 && !controls.isChangeUpdate) {
            controls.isChangeUpdate = true
            if (controls.testType == "download") {
                fragment?.download()
            } else if (controls.testType == "upload") {
                fragment?.upLoad()
            }
        }
    }
}
