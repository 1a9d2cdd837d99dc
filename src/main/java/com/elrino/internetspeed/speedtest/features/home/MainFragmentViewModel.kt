/*
 * Runs a speed test in phases started from the UI. startDownloadTest measures ping and jitter and
 * then downloads; startUploadTest uploads. Each phase runs for the configured duration on an IO
 * coroutine scope. Counter sends progress out through StateFlows and LiveData every SAMPLE ms, and
 * each phase ends as Finished or Error. A run number kept under lock lets stopTesting, or a new
 * start, cut off an older phase so that its late result is dropped. Transfer calls in flight are
 * tracked so they can be cancelled. getServerType loads the server list under its own job.
 */
package com.elrino.internetspeed.speedtest.features.home

import android.app.Application
import android.net.ConnectivityManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.elrino.internetspeed.speedtest.data.pro.models.Entry
import com.elrino.internetspeed.speedtest.data.pro.models.STServer
import com.elrino.internetspeed.speedtest.data.pro.models.TestingStatus
import com.elrino.internetspeed.speedtest.data.pro.network.ApiStatus
import com.elrino.internetspeed.speedtest.data.pro.setting.SettingsHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The speed-test engine. The server list comes from SettingsHelper.serverListUrl; a server's
 * transfers go to base + "ping", base + "download?size=N" (GET) and base + "upload" (POST), where
 * base is the server url less its last segment. Each phase runs for SettingsHelper.testDuration.
 */
class MainFragmentViewModel(
    private val connectivityManager: ConnectivityManager,
    application: Application,
    private val settingsHelper: SettingsHelper
) : AndroidViewModel(application) {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later phases can still
     * launch. All work runs on Dispatchers.IO because the calls block.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Each request builds a client from this one with the current timeout. newBuilder shares this
     * client's connection pool and dispatcher.
     */
    private val baseClient = OkHttpClient()
    /**
     * Calls in flight that stopTesting cancels. Copy-on-write lets stopTesting iterate while
     * transfer threads remove finished calls.
     */
    private val calls = CopyOnWriteArrayList<Call>()
    /**
     * Guards run, running and isStart together, so start, phase end and stop all see one
     * consistent state.
     */
    private val lock = Any()
    private var job: Job? = null
    private var listJob: Job? = null
    /**
     * Generation number that each start and each stop increments. A phase whose saved number no
     * longer matches drops its result. For example, a start makes run 1 and a stop makes it 2, so
     * the old job returns at the current != run check without setting Finished.
     */
    private var run = 0
    /**
     * True only from a start until that phase ends, fails or is stopped. stopTesting uses it to
     * choose Canceled over Idle.
     */
    private var running = false

    /**
     * Volatile because transfer reads it in its loop condition on an IO thread while other threads
     * write it. Clearing it ends the loop after the current chunk.
     */
    @Volatile
    private var isStart = false

    @JvmField
    val mSpeed = MutableStateFlow(0.0)
    @JvmField
    val mTestingStatus = MutableStateFlow<TestingStatus>(TestingStatus.Idle)
    @JvmField
    val progressLiveData = MutableLiveData<Double?>()
    @JvmField
    val mEntryDownload = MutableLiveData<Entry>()
    @JvmField
    val mEntryUpload = MutableLiveData<Entry>()
    @JvmField
    val mPing = MutableStateFlow(0.0)
    @JvmField
    val mJitter = MutableStateFlow(0.0)
    /**
     * Read each time newCall builds a client, so a change applies from the next request.
     */
    @JvmField
    var timeOut: Long = settingsHelper.timeOut

    private val mListSTServer = MutableStateFlow<ApiStatus>(ApiStatus.Loading)
    private val stServerSelected = MutableLiveData<STServer>()
    /**
     * Maps each selection to a ServerDTO of its url. A null url becomes the text "null" through
     * toString.
     */
    @JvmField
    val mSTServerSelected: LiveData<ServerDTO> =
        Transformations.map(stServerSelected) { ServerDTO(it.url.toString()) }
    private val ping = MutableLiveData<Double>()
    private val downloadSpeed = MutableLiveData<Double>()
    private val uploadSpeed = MutableLiveData<Double>()
    private val isDownloadTestEnded = MutableLiveData<Boolean>()
    private val isUploadTestEnded = MutableLiveData<Boolean>()
    private val isInternetConnected = MutableLiveData<Boolean>()
    private val isTimeout = MutableLiveData<Boolean>()

    fun getMListSTServer(): StateFlow<ApiStatus> = mListSTServer
    fun getMSTServerSelected(): MutableLiveData<STServer> = stServerSelected
    fun getMPing(): LiveData<Double> = ping
    fun getMDownloadSpeed(): LiveData<Double> = downloadSpeed
    fun getMUploadSpeed(): LiveData<Double> = uploadSpeed
    fun getIsDownloadTestEnded(): LiveData<Boolean> = isDownloadTestEnded
    fun getIsUploadTestEnded(): LiveData<Boolean> = isUploadTestEnded
    fun getIsInternetConnected(): LiveData<Boolean> = isInternetConnected
    fun getIsTimeout(): LiveData<Boolean> = isTimeout

    /** Reads the stored timeout again, so the next requests use it. */
    fun getTimeOut(): Long {
        timeOut = settingsHelper.timeOut
        return timeOut
    }

    /**
     * Setting false from outside only ends the transfer loop at its next check and leaves run and
     * running alone, so the phase still ends as Finished.
     */
    fun setStart(isStart: Boolean) {
        this.isStart = isStart
    }

    /** Fetches the server list: Success(list), Error, or isTimeout when the request timed out. */
    fun getServerType() {
        // Resets to Loading and cancels the previous fetch job before launching a new one.
        mListSTServer.value = ApiStatus.Loading
        listJob?.cancel()
        listJob = scope.launch {
            try {
                // track is false, so stopTesting does not cancel this request.
                val body = execute(Request.Builder().url(settingsHelper.serverListUrl).build(), false)
                // Gson returns null for an empty body, and that null becomes an empty list below.
                val list: ArrayList<STServer>? =
                    Gson().fromJson(body, object : TypeToken<ArrayList<STServer>>() {}.type)
                mListSTServer.value = ApiStatus.Success(list ?: ArrayList())
            } catch (e: SocketTimeoutException) {
                // A timeout is reported only through isTimeout, and mListSTServer stays Loading.
                isTimeout.postValue(true)
            } catch (e: CancellationException) {
                // Rethrown so that cancellation is not reported as an Error.
                throw e
            } catch (e: Exception) {
                mListSTServer.value = ApiStatus.Error(e)
            }
        }
    }

    fun startDownloadTest(baseUrl: String) = startTest(baseUrl, DOWNLOAD)

    fun startUploadTest(baseUrl: String) = startTest(baseUrl, UPLOAD)

    private fun startTest(baseUrl: String, type: String) {
        stopTesting()
        // Offline: only isInternetConnected(false) is posted, and the status stays as stopTesting
        // left it.
        if (connectivityManager.activeNetworkInfo?.isConnected != true) {
            isInternetConnected.postValue(false)
            return
        }
        val current: Int
        synchronized(lock) {
            // stopTesting has already incremented run, and this increments it again, so current
            // belongs to this phase alone.
            current = ++run
            running = true
            isStart = true
        }
        (if (type == DOWNLOAD) isDownloadTestEnded else isUploadTestEnded).postValue(false)
        // Testing is emitted before the job launches, so collectors see it even if the phase ends
        // at once.
        mTestingStatus.value = TestingStatus.Testing(true, type)
        job = scope.launch {
            try {
                // Ping and jitter are measured once per run, before its download.
                if (type == DOWNLOAD) measurePing(baseUrl)
                // Returns once the duration has passed or isStart is cleared. A call cancelled by
                // stopTesting throws an IOException, which reaches the Exception branch.
                transfer(baseUrl, type)
                synchronized(lock) {
                    // If a stop or a newer start has changed run or running since launch, this
                    // stale phase reports nothing.
                    if (current != run || !running) return@launch
                    running = false
                    isStart = false
                }
                mTestingStatus.value = TestingStatus.Finished(type)
                (if (type == DOWNLOAD) isDownloadTestEnded else isUploadTestEnded).postValue(true)
            } catch (e: CancellationException) {
                // Cancellation passes up untouched because stopTesting has already set the status.
                throw e
            } catch (e: Exception) {
                synchronized(lock) {
                    // A failure caused by stopTesting cancelling a call is dropped here, so no
                    // Error follows Canceled.
                    if (current != run || !running) return@launch
                    running = false
                    isStart = false
                }
                // Error carries the exception's text rather than the exception itself.
                mTestingStatus.value = TestingStatus.Error(e.toString())
            }
        }
    }

    /**
     * Stops the running phase; only a phase still running ends as Canceled. A finished phase turns
     * Idle, so a collector attached later does not get it again.
     */
    fun stopTesting() {
        val wasRunning: Boolean
        synchronized(lock) {
            // Read under the lock, so a phase ending at the same moment either finishes first as
            // Finished or sees running false and stays silent.
            wasRunning = running
            running = false
            isStart = false
            // Cuts off the current phase even while its job is blocked inside a call and not
            // reacting to cancellation.
            run++
        }
        job?.cancel()
        // Cancelling the calls unblocks threads waiting in execute or read, which job.cancel alone
        // does not do for blocking I/O.
        for (call in calls) call.cancel()
        calls.clear()
        // A stop during a run gives Canceled, a stop after Finished gives Idle, and a stop while
        // Idle or Error leaves the value as it is.
        if (wasRunning) mTestingStatus.value = TestingStatus.Canceled
        else if (mTestingStatus.value is TestingStatus.Finished) mTestingStatus.value = TestingStatus.Idle
    }

    fun onDestroy() {
        stopTesting()
        listJob?.cancel()
        // After this, any later start launches a job that is cancelled at once.
        scope.cancel()
    }

    private fun measurePing(baseUrl: String) {
        val times = ArrayList<Double>()
        // Times PING_COUNT sequential requests in milliseconds; any failed request throws and
        // aborts the phase.
        repeat(PING_COUNT) {
            val begin = System.nanoTime()
            execute(Request.Builder().url(baseUrl + "ping").build())
            times.add((System.nanoTime() - begin) / 1_000_000.0)
        }
        var jitter = 0.0
        // Jitter is the mean absolute difference between consecutive times. For example, times of
        // 20, 24, 22 and 30 ms give (4+2+8)/3 ≈ 4.67 ms of jitter and a ping of 24 ms, the mean.
        // With four samples the divisor is 3, never 0.
        for (i in 1 until times.size) jitter += abs(times[i] - times[i - 1])
        jitter /= (times.size - 1)
        val value = times.average()
        // The StateFlows are set straight from the IO thread, while the LiveData needs postValue.
        mPing.value = value
        mJitter.value = jitter
        ping.postValue(value)
    }

    private fun transfer(baseUrl: String, type: String) {
        // A new Counter starts the clock, so the duration counts from here, after ping.
        val counter = Counter(type)
        val duration = settingsHelper.testDuration
        // The condition is checked only between chunks, so a phase can run past duration by up to
        // one chunk transfer.
        while (isStart && System.currentTimeMillis() - counter.begin < duration) {
            if (type == DOWNLOAD) {
                // Each download request asks for CHUNK bytes and is tracked so stopTesting can
                // cancel it.
                val call = newCall(Request.Builder().url(baseUrl + "download?size=" + CHUNK).build(), true)
                try {
                    call.execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP " + response.code())
                        val source = response.body()!!.byteStream()
                        val buffer = ByteArray(BUFFER)
                        while (true) {
                            val read = source.read(buffer)
                            if (read < 0) break
                            // Bytes are counted as they arrive, so the speed updates within a
                            // chunk and not once per request.
                            counter.add(read)
                        }
                    }
                } finally {
                    // Removed in finally so that finished or failed calls are not left for
                    // stopTesting to cancel.
                    calls.remove(call)
                }
            } else {
                // The body streams CHUNK bytes in BUFFER-sized pieces and counts each piece after
                // its flush. For example, 4 MiB / 64 KiB = 64 writes per request.
                val body = object : RequestBody() {
                    override fun contentType(): MediaType? = MediaType.get("application/octet-stream")
                    // A fixed length makes OkHttp send a Content-Length header instead of using
                    // chunked encoding.
                    override fun contentLength(): Long = CHUNK.toLong()
                    override fun writeTo(sink: BufferedSink) {
                        val buffer = ByteArray(BUFFER)
                        var left = CHUNK
                        while (left > 0) {
                            val n = minOf(left, BUFFER)
                            sink.write(buffer, 0, n)
                            sink.flush()
                            counter.add(n)
                            left -= n
                        }
                    }
                }
                // Goes through execute with tracking, so the upload call can be cancelled. The
                // response text is read and discarded.
                execute(Request.Builder().url(baseUrl + "upload").post(body).build())
            }
        }
    }

    /** Counts the bytes of one phase and publishes its mean rate (Mbps) every SAMPLE ms. */
    private inner class Counter(private val type: String) {
        /**
         * Taken at construction. transfer uses it as the start of the phase.
         */
        val begin = System.currentTimeMillis()
        private var bytes = 0L
        private var lastSample = begin

        fun add(n: Int) {
            bytes += n
            val now = System.currentTimeMillis()
            // Publishes at most once per SAMPLE ms, and only when bytes arrive, so a stalled link
            // publishes nothing.
            if (now - lastSample >= SAMPLE) {
                lastSample = now
                val seconds = (now - begin) / 1000.0
                // Mean rate since begin, not over the last interval. For example, 12,500,000 bytes
                // after 2.5 s give 12,500,000 × 8 / 1,000,000 / 2.5 = 40 Mbps. seconds is at least
                // 0.2 here, so it is never 0.
                val mbps = bytes * 8 / 1_000_000.0 / seconds
                mSpeed.value = mbps
                progressLiveData.postValue(mbps)
                if (type == DOWNLOAD) {
                    mEntryDownload.postValue(Entry(seconds.toFloat(), mbps.toFloat()))
                    downloadSpeed.postValue(mbps)
                } else {
                    mEntryUpload.postValue(Entry(seconds.toFloat(), mbps.toFloat()))
                    uploadSpeed.postValue(mbps)
                }
            }
        }
    }

    private fun newCall(request: Request, track: Boolean): Call {
        // A new client for each call applies the current timeOut to connect, read and write.
        val call = baseClient.newBuilder()
            .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
            .readTimeout(timeOut, TimeUnit.MILLISECONDS)
            .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
            .build()
            .newCall(request)
        if (track) calls.add(call)
        return call
    }

    /**
     * Throws IOException on a non-2xx code; otherwise returns the whole body as text.
     */
    private fun execute(request: Request, track: Boolean = true): String {
        val call = newCall(request, track)
        try {
            call.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP " + response.code())
                return response.body()!!.string()
            }
        } finally {
            calls.remove(call)
        }
    }

    companion object {
        const val DOWNLOAD = "download"
        const val UPLOAD = "upload"
        private const val PING_COUNT = 4
        /**
         * 4 MiB per request; BUFFER is 64 KiB per read or write, and SAMPLE is the publishing
         * interval in ms.
         */
        private const val CHUNK = 4 * 1024 * 1024
        private const val BUFFER = 64 * 1024
        private const val SAMPLE = 200L
    }
}
