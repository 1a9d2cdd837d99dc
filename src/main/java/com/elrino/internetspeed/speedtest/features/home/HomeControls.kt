/*
 * Runs a home-screen speed test for a HomeFragment. initData builds the MainFragmentViewModel and
 * launches coroutines that observe its LiveData and flows. The server list arrives through
 * ServerStatusCollector, and its first entry becomes the selected server, whose url is stored in
 * mUrl. onStartSpeed starts the download phase and arms reloadServer, whose timer callback moves
 * on to the next server when no samples have arrived; the download-ended signal switches to the
 * upload phase. The mutable fields are shared by the observers, the timer callback and the
 * fragment, so initData must run before any other method.
 */
package com.elrino.internetspeed.speedtest.features.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.melnovio.mod.utils.EmptyUtils
import com.melnovio.mod.utils.LogUtils
import com.melnovio.mod.utils.RxTimerUtil
import com.elrino.internetspeed.speedtest.data.pro.models.STServer
import com.elrino.internetspeed.speedtest.data.pro.network.ApiStatus
import com.elrino.internetspeed.speedtest.data.pro.setting.SettingsHelper
import com.elrino.internetspeed.speedtest.utils.MathUtils
import com.melnovio.mod.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class HomeControls {
    /**
     * Null until initData creates it, so model calls made earlier are skipped by the safe calls.
     */
    var viewModel: MainFragmentViewModel? = null

    suspend fun observeEntryUpload(fragment: HomeFragment){
        // repeatOnLifecycle reruns this block each time the view reaches STARTED and cancels it
        // when the view drops below that state; the owner's observers are removed first so that
        // restarts don't pile up observers.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            //upload speed
            viewModel?.mEntryUpload?.removeObservers(fragment.viewLifecycleOwner)
            viewModel?.mEntryUpload?.observe(fragment.viewLifecycleOwner) {
            }
        }
    }

    suspend fun collectPing(fragment: HomeFragment){
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Values are collected and dropped; collection lasts until the view falls below
            // STARTED.
            viewModel?.mPing?.collect{
            }
        }
    }

    suspend fun collectJitter(fragment: HomeFragment){
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel?.mJitter?.collect{
            }
        }
    }

    private var fragment: HomeFragment? = null
    /**
     * Upload samples appended by progressSpeedUpload and averaged by getScoreUpload; cleared on a
     * new run, on each ping value and on stop.
     */
    internal var scoreUpload: MutableList<Double>? = mutableListOf()
    /**
     * Becomes true once the current run has switched to upload, so the download-ended observer
     * acts only once; onStartSpeed and server failover reset it.
     */
    var isChangeUpdate: Boolean = false

    /**
     * Read by progressSpeedUpload, getSizeUpload, isCheckPassServer and the failure check in
     * reloadServer.
     */
    internal var scoreDownload: MutableList<Double>? = mutableListOf()
    var mUrl: String? = null
    var listServer: MutableList<STServer>? = null
    var testType: String? = null
    /**
     * Position in listServer of the server in use; onStartSpeed resets it to 0 and reloadServer
     * advances it.
     */
    var index: Int = 0
    var timerUtil: RxTimerUtil? = RxTimerUtil()

    /**
     * Set by loadServer. A successful server list then starts a test, and the timeout observer
     * reacts only while this is true.
     */
    var isReloadServer = false
    var selectedServer: ServerDTO? = null
    var transferBaseUrlToDownload: String? = null
    var noticeUrlRecommend: String? = null

    class ServerStatusCollector(
        private val fragment: HomeFragment,
        private val controls: HomeControls
    ) : FlowCollector<Any?> {

        /**
         * Every emitted value is cast to ApiStatus, so a value of any other type throws
         * ClassCastException inside the collecting coroutine.
         */
        override suspend fun emit(value: Any?) = handleApiStatus(value as ApiStatus)

        private suspend fun handleApiStatus(status: ApiStatus) {
            when (status) {
                is ApiStatus.Loading -> Unit
                is ApiStatus.Error -> {
                    fragment.updateUIBeginTest()
                    ToastUtils.show("Can't connect to the server, please check your internet connection and try again.")
                }
                is ApiStatus.Success -> {
                    LogUtils.println("STServer${Gson().toJson(status)}")
                    // When the list has entries, the first one is pushed into the selected-server
                    // value, and the observer in initData turns that into mUrl.
                    controls.listServer = status.list as MutableList<STServer>
                    controls.listServer?.takeIf { it.isNotEmpty() }
                        ?.let { controls.listServer?.first() }
                        ?.let { controls.viewModel?.getMSTServerSelected()?.value = it }
                    // The flag is cleared before starting, so a later emission won't start a
                    // second test.
                    if (controls.isReloadServer) {
                        controls.isReloadServer = false
                        controls.onStartSpeed()
                    }
                }
            }
        }
    }

    fun initData(fragment: HomeFragment) {
        this.fragment = fragment
        val mSettingsHelper = SettingsHelper(fragment.requireActivity().application)
        // A new model is built on each initData call, and getServerType is invoked as soon as it
        // exists.
        viewModel = MainFragmentViewModel(
            fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
            fragment.requireActivity().application,
            mSettingsHelper
        ).apply { getServerType() }

        fragment.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel?.getMListSTServer()?.collect(ServerStatusCollector(fragment, this@HomeControls))
            }
        }

        // Observe server selected
        fragment.lifecycleScope.launch {
            // These observers use the fragment itself as owner, not its view lifecycle; launch
            // only registers them.
            viewModel?.let { vm ->
                vm.getMSTServerSelected()?.observe(fragment) { server ->
                    server?.let {
                        LogUtils.println("STServer${Gson().toJson(it)}")
                        // onStartSpeed and the upload switch derive their base URL from this
                        // value.
                        mUrl = it.url.toString()
                    }
                }
            }
        }

        // Observe download speed
        fragment.lifecycleScope.launch {
            viewModel?.let { vm ->
                vm.getMDownloadSpeed()?.observe(fragment) { value -> }
            }
        }

        // Observe upload speed
        fragment.lifecycleScope.launch {
            viewModel?.let { vm ->
                vm.getMUploadSpeed()?.observe(fragment) { value -> }
            }
        }

        // Observe ping
        fragment.lifecycleScope.launch {
            viewModel?.let { vm ->
                vm.getMPing()?.observe(fragment) { value ->
                    fragment.binding.tvPing.toStringF2(value.toString())
                    // Each ping value empties both sample lists, so samples gathered before it are
                    // discarded.
                    scoreUpload?.clear()
                    scoreDownload?.clear()
                }
            }
        }

        // Observe download speed test is end
        fragment.lifecycleScope.launch {
            viewModel?.let { vm ->
                vm.getIsDownloadTestEnded()?.observe(fragment) { state ->
                    if (state == true && !isChangeUpdate) {
                        isChangeUpdate = true
                        // Set before reloadServer so that its timer callback checks scoreUpload
                        // instead of scoreDownload.
                        testType = "upload"
                        fragment.updateSpeedUploadTest()
                        viewModel?.let { model ->
                            reloadServer()
                            model.startUploadTest(mUrl!!.replace(mUrl!!.split("/").last(), ""))
                            if (testType == "upload") timerUtil?.cancel()
                        }
                    }
                }
            }
        }

        // Observe upload speed test is end
        fragment.lifecycleScope.launch {
            viewModel?.let { vm ->
                vm.getIsUploadTestEnded()?.observe(fragment) { state ->
                    if (state == true) {
                        // Once upload ends, the failover timer is stopped along with testing.
                        timerUtil?.cancel()
                        viewModel?.stopTesting()
                    }
                }
            }
        }

        fragment.lifecycleScope.launch {
            viewModel?.let { vm ->
                vm.getIsInternetConnected()?.observe(fragment) { state ->
                    if (state == false) {
                        // Losing connectivity stops the failover timer before the fragment shows
                        // its offline state.
                        timerUtil?.cancel()
                        fragment.toInternetNotConnect()
                    }
                }
            }
        }

        // Observe timeout
        fragment.lifecycleScope.launch {
            viewModel?.let { vm ->
                vm.getIsTimeout()?.observe(fragment) { state ->
                    if (state == true && isReloadServer) {
                        isReloadServer = false
                        ToastUtils.show("TimeOut, can't connect to the server.")
                        fragment.updateUIBeginTest()
                    }
                }
            }
        }

        // Each collector gets its own coroutine, because each one suspends for as long as it
        // collects.
        fragment.lifecycleScope.launch { collectSpeed(this@HomeControls, fragment) }
        fragment.lifecycleScope.launch { watchProgress(this@HomeControls, fragment, fragment) }
        fragment.lifecycleScope.launch { testingStatusLifecycle(fragment, this@HomeControls, fragment) }
        fragment.lifecycleScope.launch { serverSelectionLifecycle(fragment, this@HomeControls) }
        fragment.lifecycleScope.launch { watchEntryDownload(this@HomeControls, fragment) }
        fragment.lifecycleScope.launch { observeEntryUpload(fragment) }
        fragment.lifecycleScope.launch { collectPing(fragment) }
        fragment.lifecycleScope.launch { collectJitter(fragment) }
    }

    fun onDestroy() {
        timerUtil?.cancel()
        viewModel?.onDestroy()
    }

    /**
     * Scales the download sample at pos by a factor from randFloat(0.7f, 1.2f); for example, 10.0
     * with a factor of 0.9 gives 9.0, which is also appended to scoreUpload. A zero sample is
     * treated as 1. An index out of range throws, the exception is caught, and the result is 0F
     * with nothing appended.
     */
    fun progressSpeedUpload(pos: Int): Float {
        var upLoad = 0F
        try {
            var base = scoreDownload?.get(pos)?.toFloat()
            if(base == 0F) {
                base = 1F
            }

            val random = MathUtils.randFloat(0.7f, 1.2f)
            if (base != null) {
                upLoad = base * random
                scoreUpload?.add(upLoad.toDouble())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return upLoad
    }

    fun getSizeUpload() : Int {
        // Counts the download samples, not the upload ones; a null list gives 0.
        return (scoreDownload?.size) ?: 0
    }

    /**
     * Arithmetic mean, for example [2.0, 4.0] gives 3.0; an empty list divides 0.0 by 0 and
     * returns NaN, and a null list returns 0.0.
     */
    fun getScoreUpload() : Double {
        var score = 0.0
        scoreUpload?.let { list ->
            for (i in list) {
                score += i
            }
            score /= list.size
        }
        return score
    }

    fun isCheckPassServer(): Boolean {
        // True when scoreDownload holds at least one sample.
        return !EmptyUtils.isEmpty(scoreDownload)
    }

    fun checkUrl(): Boolean {
        return EmptyUtils.isNotEmpty(mUrl)
    }

    /**
     * Cancels any pending timer and arms a single RxTimerUtil timer with 2500L, whose callback
     * decides whether the current server produced no samples for the active phase.
     */
    internal fun reloadServer() {
        timerUtil?.cancel()
        timerUtil?.timer(2500L, object : RxTimerUtil.IRxNext {
            override fun doNext(number: Long) {
                val isServerFailed =
                    (testType == "download" && EmptyUtils.isEmpty(scoreDownload)) ||
                            (testType == "upload" && EmptyUtils.isEmpty(scoreUpload))
                val logMessage = "TestURl:reloadServer$isServerFailed" +
                        testType + "isChangeUpdate${EmptyUtils.isEmpty(scoreUpload)}"
                println(logMessage)
                if (isServerFailed) {
                    // Failover restarts the run without the upload switch having happened, so
                    // isChangeUpdate is cleared.
                    isChangeUpdate = false
                    viewModel?.setStart(isStart = false)
                    viewModel?.stopTesting()

                    listServer?.let { listS ->
                        index += 1
                        if (listS.isNotEmpty() && index < listS.size) {
                            mUrl = listS[index].url
                            mUrl?.let { url ->
                                viewModel?.getTimeOut()
                                val baseUrl = url.replace(url.split("/").last(),"")

                                when (testType) {
                                    "download" -> {
                                        viewModel?.startDownloadTest(baseUrl)
                                    }
                                    "upload" -> {
                                        // Only the download phase is restarted on the next server;
                                        // in the upload phase the UI is updated and testing stops.
                                        fragment?.updateSpeedUploadTest()
                                        timerUtil?.cancel()
                                        viewModel?.stopTesting()
                                    }
                                }
                            }
                        } else {
                            timerUtil?.cancel()
                            ToastUtils.show("Can't connect to the server, please check your internet connection and try again.")
                            fragment?.resetSpeedTest()
                            viewModel?.stopTesting()
                            fragment?.updateUIBeginTest()
                        }
                    }
                }
            }
        })
    }

    fun loadServer() {
        // The flag makes the next successful server list start a test on its own.
        isReloadServer = true
        viewModel?.getServerType()
    }


    fun onStartSpeed() {
        // Nothing happens while mUrl is null. Otherwise index, the upgrade flag and both sample
        // lists are reset before the download starts, and then the failover timer is armed.
        mUrl?.let { url ->
            index = 0
            isChangeUpdate = false
            viewModel?.getTimeOut()
            scoreDownload?.clear()
            scoreUpload?.clear()
            val baseUrl = url.replace(url.split("/").last(),"")
            viewModel?.startDownloadTest(baseUrl)
            reloadServer()
        }
    }


    /**
     * Cancels the timer first so that no failover callback fires after the lists are cleared.
     */
    fun onStop() {
        timerUtil?.cancel()
        scoreDownload?.clear()
        scoreUpload?.clear()
        viewModel?.stopTesting()
        fragment?.updateUIBeginTest()
    }
}
