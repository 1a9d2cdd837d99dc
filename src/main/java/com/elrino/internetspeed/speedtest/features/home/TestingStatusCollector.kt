/*
 * Handles each testing status from the view model's flow. Idle, error and cancel states are only
 * logged, and a testing status records the test type. A finished download averages the collected
 * scores, resets the gauge, waits, then starts the upload test against the server URL minus its
 * last segment. A finished upload averages its scores, waits, then finishes and stops testing.
 * Empty score lists lead to the network-error dialog instead.
 */
package com.elrino.internetspeed.speedtest.features.home

import com.melnovio.mod.utils.EmptyUtils
import com.melnovio.mod.utils.LogUtils
import com.elrino.internetspeed.speedtest.data.pro.models.TestingStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class TestingStatusCollector(
    private val controls: HomeControls,
    private val fragment: HomeFragment?,
    private val frg: HomeFragment
) : FlowCollector<TestingStatus> {

    /**
     * Each status is handled inside the suspending emit, so the delays below hold back the next
     * status.
     */
    override suspend fun emit(value: TestingStatus) {
        onTestingStatus(value)
    }

    private suspend fun onTestingStatus(status: TestingStatus) {
        when (status) {
            is TestingStatus.Idle -> LogUtils.println("DKNNNNNN" + "Idle")
            is TestingStatus.Testing -> {
                if (status.testing) {
                    controls.testType = status.testtype
                    // Only the upload type triggers upLoad on the nullable fragment; any other
                    // type only updates testType.
                    if (controls.testType == "upload") {
                        fragment?.upLoad()
                    }
                }
            }
            is TestingStatus.Error -> LogUtils.println("DKNNNNNN" + status.error)
            is TestingStatus.Canceled -> LogUtils.println("DKNNNNNN" + "Canceled")
            is TestingStatus.Finished -> {
                if (status.testtype == "download") {
                    if (!EmptyUtils.isEmpty(controls.scoreDownload)) {
                        var sum = 0.0
                        val scores = controls.scoreDownload
                        // Mean of the scores, e.g. [10.0, 20.0, 30.0] sums to 60.0 and divides by
                        // 3 to give 20.0.
                        val denom = scores?.size ?: 1
                        if (scores != null) for (d in scores) sum += d
                        sum /= denom
                        // A zero mean falls back to the live speed value; a null value turns into
                        // the string "null".
                        if (sum != 0.0) {
                            frg.speedTestData.finalDownloadRate = sum.toString()
                        } else {
                            frg.speedTestData.finalDownloadRate =
                                controls.viewModel?.mSpeed?.value.toString()
                        }
                        frg.resetSpeedTest()
                        controls.viewModel?.mSpeed?.value = 0.0
                        // The one-second pause comes before the index and update flag reset and
                        // before the upload starts.
                        delay(1000)
                        controls.index = 0
                        controls.isChangeUpdate = false
                        if (controls.mUrl != null) {
                            controls.viewModel?.timeOut
                            val str: String = controls.mUrl!!
                            // Strip the last path segment to get the upload base URL
                            val params = str.split("/")
                            val uploadUrl = str.replace(params.last(), "")
                            controls.viewModel?.startUploadTest(uploadUrl)
                        }
                        // reloadServer runs whether or not mUrl was set.
                        controls.reloadServer()
                    } else {
                        frg?.showDialogNetworkError()
                    }
                } else if (status.testtype == "upload") {
                    // Follows the download path but has no zero-mean fallback and ends the session
                    // instead of starting another test.
                    if (!EmptyUtils.isEmpty(controls.scoreUpload)) {
                        var sum = 0.0
                        val scores = controls.scoreUpload
                        val denom = scores?.size ?: 1
                        if (scores != null) for (d in scores) sum += d
                        sum /= denom
                        frg.speedTestData.finalUploadRate = sum.toString()
                        controls.viewModel?.mSpeed?.value = 0.0
                        frg.resetSpeedTest()
                        delay(1000)
                        frg.finishUpLoad()
                        controls.viewModel?.stopTesting()
                    } else {
                        frg?.showDialogNetworkError()
                    }
                }
            }
        }
    }
}
