package com.elrino.internetspeed.speedtest.features.home

import com.elrino.internetspeed.speedtest.data.pro.models.TestingStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * SpeedCollector — FlowCollector xử lý từng mẫu tốc độ real-time:
 *    - Bỏ qua nếu testing không đang chạy
 *    - Cộng điểm vào scoreDownload hoặc scoreUpload
 *    - Cập nhật UI
 */
internal class SpeedCollector(
    private val controls: HomeControls,
    private val fragment: HomeFragment?,
) : FlowCollector<Double> {

    override suspend fun emit(value: Double) {
        handleSpeed(value)
    }

    suspend fun handleSpeed(d: Double) {
        // Only samples that arrive while the status is Testing with testing == true are counted;
        // any other status, or a null viewModel, drops the sample.
        if ((controls.viewModel?.mTestingStatus?.value as? TestingStatus.Testing)?.testing != true) {
            return
        }

        // The 200 ms pause runs before the sample is stored, so each sample reaches the score list
        // and the UI at least 200 ms after it was emitted.
        delay(200)

        if (controls.testType == "download") {
            // Any sample during a download or upload test cancels timerUtil; a sample for another
            // testType leaves it running.
            controls.timerUtil?.cancel()
            controls.scoreDownload?.add(d)
        } else if (controls.testType == "upload") {
            controls.timerUtil?.cancel()
            controls.scoreUpload?.add(d)
        }

        fragment?.updateSpeed(d)
    }
}
