/*
 * Measures the mobile data the app uses while all of its processes are in the background, and
 * reports it once a byte limit is reached. init checks the remote switch and a random sample,
 * registers per-business traces and a broadcast receiver, then, inside the Runnable it passes to
 * execute, takes a cross-process lock, restores the saved totals and starts a polling loop. Each
 * poll while everything is in the background adds positive counter deltas to the running totals,
 * keeps a snapshot list, and on reaching the limit sends an ordered broadcast whose final receiver
 * builds and logs the report. Returning to the foreground clears all totals, snapshots and the
 * start time. The per-business traces are driven through "bgTraffic" broadcasts whose "type" extra
 * is enableTrace, saveTrace, disableSaveTrace or disableCleanResetTrace.
 */
package com.meituan.metrics.traffic

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils

import androidx.annotation.NonNull
import androidx.annotation.VisibleForTesting

import com.dianping.networklog.Logan
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meituan.android.cipstorage.o0
import com.meituan.android.cipstorage.w
import com.meituan.android.common.babel.Babel
import com.meituan.android.common.horn.Horn
import com.meituan.android.common.horn.HornCallback
import com.meituan.android.common.kitefly.Log
import com.meituan.android.common.metricx.helpers.AppBus
import com.meituan.android.common.metricx.utils.Logger
import com.meituan.android.common.metricx.utils.ProcessUtil
import com.meituan.metrics.Metrics
import com.meituan.metrics.net.report.MetricsReportManager
import com.meituan.metrics.traffic.trace.DetailUnit
import com.meituan.metrics.traffic.trace.MetricsTrafficListener
import com.meituan.metrics.traffic.trace.bg.BgBusinessMobileTrafficTrace
import com.meituan.metrics.traffic.trace.bg.BgDownloadManagerSummaryTrafficTrace
import com.meituan.metrics.traffic.trace.bg.BgMtLiveSummaryTrafficTrace
import com.meituan.metrics.traffic.trace.bg.BgTrafficTrace
import com.meituan.metrics.traffic.trace.bg.BgURLDetailTrafficTrace
import com.meituan.metrics.traffic.trace.bg.DetailBgTrafficTraceReceiver
import com.meituan.metrics.util.BasicTrafficUnit
import com.meituan.metrics.util.ProcessLock
import com.meituan.metrics.util.TimeUtil
import com.sankuai.common.utils.ProcessUtils

import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.p

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Used through getInstance(). saveTrace, enableTrace and clearAndResetData act on the singleton's
 * trace map, not on the receiver's own map.
 */
class TrafficBgSysManager : AppBus.OnForegroundListener {
    /**
     * The previous counter sample in the polling loop. null means the next background poll takes a
     * new baseline instead of computing a delta.
     */
    @JvmField
    @VisibleForTesting
    var mLastUnit: BasicTrafficUnit? = null
    /**
     * Supplies the system counters. It is set inside the Runnable started by init, so
     * calculateBgMobileBytes and the loop must only run after that.
     */
    @JvmField
    @VisibleForTesting
    var provider: SystemTrafficProvider? = null

    /**
     * True once "enableTrace" has been broadcast for the current background period. resetData
     * clears it, so the next background period broadcasts it again.
     */
    @Volatile
    private var isEnableTrace = false

    /**
     * Set at the end of init, right after the polling Runnable is handed over, so it does not wait
     * for that Runnable to finish. resetData does nothing while it is false.
     */
    @Volatile
    private var hasInit = false

    /**
     * Remembers that the previous poll saw every process in the background. The first poll back in
     * the foreground uses it to reset exactly once.
     */
    @Volatile
    private var lastIsBg = false
    /**
     * Created in init. The get and save helpers below check it for null, so calling them before
     * init yields 0 or does nothing.
     */
    private var mCipStorageCenter: w? = null
    /**
     * Result of ProcessLock.lock, acquired inside the Runnable started by init, before the
     * provider is created.
     */
    private var processLock: ProcessLock? = null
    /**
     * lateinit, so it is only assigned when init gets past the enable check. The broadcast helpers
     * depend on it.
     */
    private lateinit var mContext: Context

    //总后台移动流量
    private var totalBgMobileBytes: Long = 0
    /**
     * Uplink share of the background bytes. It accumulates and is saved the same way as
     * totalBgMobileBytes.
     */
    private var totalTxBgMobileBytes: Long = 0
    /**
     * Downlink share of the background bytes. It is reported as "downStream".
     */
    private var totalRxBgMobileBytes: Long = 0
    /**
     * Byte limit read in init. Horn updates change only the stored setting, so a new limit applies
     * at the next init.
     */
    private var totalBgTrafficLimit: Long = 0
    /**
     * Business traces keyed by name. assembleOptional looks up each trace's JSON by this key,
     * while setWhiteBoxBgSummary stores it under trace.name, so the two must match.
     */
    val trafficBgTraceMap: MutableMap<String, BgTrafficTrace> = ConcurrentHashMap()

    /**
     * Counter sample at the time of the last snapshot. Snapshots are spaced by the growth of this
     * raw counter, not by the running total.
     */
    @JvmField
    var mBgSysSummaryLastUnit: BasicTrafficUnit? = null
    /**
     * Snapshots of the three totals with a "ts" timestamp, oldest first, capped at LRU_SIZE
     * entries. It is replaced from saved data in init and cleared by resetData.
     */
    private var bgSysSummaryList = LinkedList<HashMap<String, Long>>()
    /**
     * Maximum number of snapshots kept. When a 21st is added, the oldest is dropped.
     */
    private val LRU_SIZE = 20
    private var gson = Gson()
    /**
     * SystemClock.uptimeMillis() when the background period began. 0 means it is not set yet, and
     * reportData subtracts it from the current uptime.
     */
    private var bgStartTime: Long = 0

    /**
     * Contract for traffic sources that take part in background accounting: saving to storage,
     * fetching for a report since a start time, clearing, and receiving intercepted records with a
     * network type.
     */
    interface ISysTrafficListener : MetricsTrafficListener {
        /**
         * 保存各个业务流量到存储
         */
        fun saveTraceToStorage(dispatcher: TrafficDispatcher?)

        /**
         * 报告后台流量前调用，用于获取各个业务流量
         */
        fun fetchTraceForReport(startTime: Long, dispatcher: TrafficDispatcher?): Any?

        /**
         * 清空各个业务后台流量存储数据
         */
        fun clearTraceStorage()

        /**
         * Receives a traffic record together with the network type it was intercepted on.
         */
        fun onTrafficIntercepted(trafficRecord: TrafficRecord?, netType: Int)
    }

    /**
     * A traffic source identified by process, business, channel and background-play flag, with its
     * up and down byte totals. assembleOptional uses it as a map key.
     */
    class TrafficOptionalRecord {
        //进程名
        @JvmField
        var processName: String? = null

        //任务类型
        @JvmField
        var business: String? = null

        //业务渠道
        @JvmField
        var channel: String? = null

        //是否允许后台播放
        @JvmField
        var enableBgPlay = false

        //业务下载流量
        @JvmField
        var downTotal: Long = 0

        //业务上传流量
        @JvmField
        var upTotal: Long = 0


        /**
         * Compares only the identity fields and ignores upTotal and downTotal. Two JSON entries
         * from the same source with different byte counts therefore merge into one map entry.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is TrafficOptionalRecord) return false
            return enableBgPlay == o.enableBgPlay && processName == o.processName && business == o.business && channel == o.channel
        }

        /**
         * Hashes the same four fields used by equals, so records that are equal land in the same
         * HashMap bucket.
         */
        override fun hashCode(): Int {
            return Objects.hash(business, channel, enableBgPlay, processName)
        }
    }


    /**
     * Entry point. It returns early, with nothing set up and hasInit left false, unless
     * Metrics.debug is set or the remote switch and sampling check pass.
     */
    fun init(@NonNull context: Context) {
        if (!Metrics.debug) {
            if (!isBgMobileTrafficEnable(context)) {
                return
            }
        }
        mContext = context
        // hornCallbackChange writes settings under METRICS_BG_MOBILE_TRAFFIC_HORN, while totals,
        // the start time and snapshots use names beginning "metrics_bg_sys_traffic_new".
        mCipStorageCenter = w.C(context, "metrics_bg_sys_traffic_new")
        totalBgTrafficLimit = getBgTrafficLimit(context)
        // Each trace is stored under the same key as the name its constructor receives, so the
        // report lookup in assembleOptional can find it.
        trafficBgTraceMap["mtWebview"] = BgTrafficTrace("mtWebview")
        trafficBgTraceMap["pike"] = BgTrafficTrace("pike")
        trafficBgTraceMap["shark"] = BgTrafficTrace("shark")
        trafficBgTraceMap["cronetMetrics"] = BgTrafficTrace("cronetMetrics")
        trafficBgTraceMap["IMSocket"] = BgTrafficTrace("IMSocket")
        trafficBgTraceMap["bgDownloadManager"] = BgDownloadManagerSummaryTrafficTrace()
        trafficBgTraceMap["novel"] = BgBusinessMobileTrafficTrace("novel")
        trafficBgTraceMap["bgURIDetail"] = BgURLDetailTrafficTrace()
        trafficBgTraceMap["mtlive"] = BgMtLiveSummaryTrafficTrace()
        // The receiver is registered before any "bgTraffic" broadcast can be sent by the loop or
        // by onForeground.
        registerReceiver()
        AppBus.getInstance().register(this)
        p.P0().execute(object : Runnable {
            override fun run() {
                try {
                    // If the process starts while already in the background, the start time is
                    // restored or set and tracing is enabled straight away, before the first poll.
                    if (ProcessUtil.isAllProcessBg(context)) {
                        //进程重启时优先取缓存的后台开始时间
                        setBgStartTime()
                        getInstance().enableTrace(true)
                    }
                    //加锁 跨进程使用
                    processLock = ProcessLock.lock(mContext, "bg_traffic_process.lock")
                    provider = SystemTrafficProviderFactory.create(mContext)
                    // Restores the totals saved by the previous poll, so a process restart in the
                    // background continues from where it stopped instead of from 0.
                    totalBgMobileBytes = getTotalBgMobileBytesFromCIP("metrics_bg_sys_traffic_new")
                    totalTxBgMobileBytes = getTotalBgMobileBytesFromCIP("metrics_bg_sys_traffic_tx_new")
                    totalRxBgMobileBytes = getTotalBgMobileBytesFromCIP("metrics_bg_sys_traffic_rx_new")
                    //初始化
                    initBgSysTraceFromStorage()
                    Logan.w("TrafficBgSysManager获取到进程锁的进程" + ProcessUtils.getCurrentProcessName() + "totalBgMobileBytes" + totalBgMobileBytes + "totalTxBgMobileBytes" + totalTxBgMobileBytes + "totalRxBgMobileBytes" + totalRxBgMobileBytes, 3)
                    // Not reached if lock acquisition throws IOException. In that case no polling
                    // starts, and the lock message is still printed in finally.
                    updateSystemTrafficLoop()
                } catch (ignore: IOException) {
                } finally {
                    processLock?.printCacheLockMessage()
                }

            }
        })
        // The Runnable passed to execute above may still be running when this is set.
        hasInit = true
    }

    /**
     * Converts the snapshot list to and from JSON with Gson. A parse failure of any kind returns
     * null instead of throwing.
     */
    private val serializer = object : o0 {
        override fun serializeAsString(obj: Any?): String {
            return gson.toJson(obj)
        }

        override fun deserializeFromString(source: String?): Any? {
            try {
                return gson.fromJson(
                    source,
                    object : TypeToken<LinkedList<HashMap<String?, Any?>?>?>() {
                    }.type
                )
            } catch (ignored: Throwable) {
                // Returning null makes initBgSysTraceFromStorage fall back to an empty list.
                return null
            }
        }
    }


    /**
     * Returns 0 when there is no storage object, which setBgStartTime treats as having no saved
     * start time.
     */
    private fun getBgStartTimeFromCIP(): Long {
        return if (mCipStorageCenter != null) {
            mCipStorageCenter?.r("bg_time", 0)!!
        } else 0
    }

    private fun saveBgStartTimeToCIP(value: Long) {
        if (mCipStorageCenter != null) {
            mCipStorageCenter?.f0("bg_time", value)
        }
    }

    private fun getTotalBgMobileBytesFromCIP(key: String): Long {
        return if (mCipStorageCenter != null) {
            mCipStorageCenter!!.r(key, 0)
        } else 0
    }

    private fun saveBgMobileBytesToCIP(key: String, value: Long) {
        if (mCipStorageCenter != null) {
            mCipStorageCenter?.f0(key, value)
        }
    }

    /**
     * Sets each trace's enable flag to the given value, skipping traces that already have it, so
     * repeated calls are harmless.
     */
    fun enableTrace(enable: Boolean) {
        for (trace in getInstance().trafficBgTraceMap.values) {
            if (trace.enable != enable) {
                trace.setEnable(enable)
            }
        }
    }

    /**
     * Adds the change in the system background counters since lastUnit to the three running
     * totals. It records a snapshot when the raw counter has grown by more than 10 MiB since the
     * last one, and triggers the report once the total reaches the limit. For example, last
     * 5,000,000 and current 5,400,000 add 400,000. A sample of 0 on either side, or a counter that
     * went down, adds 0.
     */
    @VisibleForTesting
    fun calculateBgMobileBytes(lastUnit: BasicTrafficUnit?) {
        // A null lastUnit means there is no baseline yet, so nothing is added and nothing is
        // saved.
        if (lastUnit == null) {
            return
        }
        Logger.getMetricxLogger().d(TAG, "轮训系统的开始点流量详情", lastUnit)
        Logan.w("TrafficBgSysManager" + "轮训系统的开始点流量详情" + lastUnit.toString(), 3)
        // A fresh sample. Unless the limit is reached, it becomes the next baseline.
        val currentUnit = BasicTrafficUnit()
        provider!!.updateTotalTraffic(currentUnit, true)
        Logger.getMetricxLogger().d(TAG, "轮训系统的结束点流量详情", currentUnit)
        Logan.w("TrafficBgSysManager" + "轮训系统的结束点流量详情" + currentUnit.toString(), 3)
        var diffBgMobileBytes: Long = 0
        // 只累加两次采样都有效且为正的差值
        if (currentUnit.backgroundMobileBytes > 0 && lastUnit.backgroundMobileBytes > 0) {
            // Both sides must be positive, because a 0 reading means no valid value. A negative
            // difference, for example after the counter restarts, is clamped to 0.
            val diff = currentUnit.backgroundMobileBytes - lastUnit.backgroundMobileBytes
            diffBgMobileBytes = if (diff > 0) diff else 0
        }
        var diffTxBgMobileBytes: Long = 0
        var diffRxBgMobileBytes: Long = 0
        if (currentUnit.txBgMobileBytes > 0 && lastUnit.txBgMobileBytes > 0) {
            val diff = currentUnit.txBgMobileBytes - lastUnit.txBgMobileBytes
            diffTxBgMobileBytes = if (diff > 0) diff else 0
        }
        if (currentUnit.rxBgMobileBytes > 0 && lastUnit.rxBgMobileBytes > 0) {
            val diff = currentUnit.rxBgMobileBytes - lastUnit.rxBgMobileBytes
            diffRxBgMobileBytes = if (diff > 0) diff else 0
        }
        Logan.w(
            "TrafficBgSysManager" + "轮训系统diff值" + " diffBgMobileBytes " + diffBgMobileBytes + " diffTxBgMobileBytes " + diffTxBgMobileBytes +
                    " diffRxBgMobileBytes " + diffRxBgMobileBytes, 3
        )
        Logger.getMetricxLogger().d(
            TAG, "轮训系统diff值",
            " diffBgMobileBytes ", diffBgMobileBytes, " diffTxBgMobileBytes ", diffTxBgMobileBytes, "diffRxBgMobileBytes", diffRxBgMobileBytes
        )
        // Totals only grow here. Only resetData sets them back to 0.
        totalBgMobileBytes = totalBgMobileBytes + diffBgMobileBytes
        totalTxBgMobileBytes = totalTxBgMobileBytes + diffTxBgMobileBytes
        totalRxBgMobileBytes = totalRxBgMobileBytes + diffRxBgMobileBytes

        // 后台流量每增长超过阈值，记录一次汇总并持久化
        if (mBgSysSummaryLastUnit == null) {
            // The first poll only records the reference sample. Later polls snapshot when the
            // counter exceeds it by more than UPDATE_THRESHOLD. For example, a reference of
            // 20,000,000 and a current value of 30,500,000 give a difference of 10,500,000, which
            // is above 10,485,760.
            mBgSysSummaryLastUnit = currentUnit
        } else if (currentUnit.backgroundMobileBytes - mBgSysSummaryLastUnit!!.backgroundMobileBytes > UPDATE_THRESHOLD) {
            val bgSysUnit = HashMap<String, Long>()
            bgSysUnit["totalBytes"] = totalBgMobileBytes
            bgSysUnit["txBytes"] = totalTxBgMobileBytes
            bgSysUnit["rxBytes"] = totalRxBgMobileBytes
            bgSysUnit["ts"] = TimeUtil.currentTimeMillis()
            bgSysSummaryList.add(bgSysUnit)
            // Asks every trace to save its data each time a snapshot is taken.
            sendBroadCastFromType("saveTrace")
            Logger.getMetricxLogger().d(TAG, "发送持久化数据广播")
            Logan.w("TrafficBgSysManager" + "发送持久化数据广播 ", 3)
            // Trims after adding, so the list holds at most 20 snapshots and the oldest is
            // dropped.
            if (bgSysSummaryList.size > LRU_SIZE) {
                bgSysSummaryList.removeFirst()
            }
            // Saves the trimmed list so initBgSysTraceFromStorage can restore it after a restart.
            saveBgSysTraceToStorage(bgSysSummaryList)
            mBgSysSummaryLastUnit = currentUnit
        }
        Logger.getMetricxLogger().d(
            TAG,
            "轮训系统总流量", totalBgMobileBytes, "totalTxBgMobileBytes", totalTxBgMobileBytes,
            "totalRxBgMobileBytes", totalRxBgMobileBytes
        )
        Logan.w(
            "TrafficBgSysManager" + "轮训系统总流量 " + totalBgMobileBytes + " totalTxBgMobileBytes " + totalTxBgMobileBytes + " totalRxBgMobileBytes " + totalRxBgMobileBytes,
            3
        )
        //总流量达到阈值，保存各个业务流量并发起上报
        if (totalBgMobileBytes >= totalBgTrafficLimit) {
            // Once the limit is reached, mLastUnit is not moved forward. The loop also stops
            // calling this method because the total is no longer below the limit, so each
            // background period gets one report.
            sendBroadcastSaveTraceAndReport()
            Logger.getMetricxLogger().d("bg_traffic_log", "轮训系统总流量", totalBgMobileBytes, "数据上报")
            Logan.w(
                "TrafficBgSysManager" + "轮训系统总流量达到阈值，数据上报 totalBgMobileBytes " + totalBgMobileBytes + " totalBgTrafficLimit " + totalBgTrafficLimit,
                3
            )
        } else {
            mLastUnit = currentUnit
        }
        // Saved on every call so a process restart resumes from the latest totals.
        saveBgMobileBytesToCIP("metrics_bg_sys_traffic_new", totalBgMobileBytes)
        saveBgMobileBytesToCIP("metrics_bg_sys_traffic_tx_new", totalTxBgMobileBytes)
        saveBgMobileBytesToCIP("metrics_bg_sys_traffic_rx_new", totalRxBgMobileBytes)
    }

    /**
     * Passes BG_TRAFFIC_DEFAULT_LIMIT, 100 * 1024 * 1024 = 104,857,600 bytes, as the default
     * argument.
     */
    private fun getBgTrafficLimit(context: Context): Long {
        val sharedPreferences: w =
            w.D(context, METRICS_BG_MOBILE_TRAFFIC_HORN, 2)
        return sharedPreferences.r(BG_MOBILE_TRAFFIC_LIMIT, BG_TRAFFIC_DEFAULT_LIMIT)
    }

    /**
     * Applies a Horn update. The config must contain the object "bg_mobile_traffic_config". If it
     * is missing or the JSON is bad, the JSONException is swallowed and nothing is written.
     * Example:
     * {"bg_mobile_traffic_config":{"enable_bg_mobile_traffic":true,"bg_mobile_traffic_rate":0.5,"bg_mobile_traffic_limit":52428800}}.
     */
    @VisibleForTesting
    fun hornCallbackChange(context: Context?, enable: Boolean, config: String?) {
        try {
            if (enable && !TextUtils.isEmpty(config) && context != null) {
                val sharedPreferences: w =
                    w.D(context, METRICS_BG_MOBILE_TRAFFIC_HORN, 2)
                val bgMobileTrafficConfig =
                    JSONObject(config).getJSONObject(BG_MOBILE_TRAFFIC_CONFIG)
                // Absent fields fall back to false, -1.0 and the 100 MiB limit. A rate of -1.0 can
                // never pass the sampling check.
                val enableBgMobileTraffic =
                    bgMobileTrafficConfig.optBoolean(ENABLE_BG_MOBILE_TRAFFIC, false)
                val bgMobileTrafficRate =
                    bgMobileTrafficConfig.optDouble(BG_MOBILE_TRAFFIC_RATE, -1.0)
                val bgMobileTrafficLimit =
                    bgMobileTrafficConfig.optLong(BG_MOBILE_TRAFFIC_LIMIT, BG_TRAFFIC_DEFAULT_LIMIT)
                sharedPreferences.W(ENABLE_BG_MOBILE_TRAFFIC, enableBgMobileTraffic)
                sharedPreferences.Z(BG_MOBILE_TRAFFIC_RATE, bgMobileTrafficRate)
                sharedPreferences.f0(BG_MOBILE_TRAFFIC_LIMIT, bgMobileTrafficLimit)
            }
        } catch (ignore: JSONException) {
        }
    }

    /**
     * Registers for Horn changes, then decides from the settings saved by hornCallbackChange, so a
     * change first affects the next call.
     */
    @VisibleForTesting
    fun isBgMobileTrafficEnable(context: Context): Boolean {
        //监听horn的变化 及时进行热更新
        Horn.register(METRICS_BG_MOBILE_TRAFFIC_HORN, object : HornCallback {
            override fun onChanged(enable: Boolean, config: String?) {
                hornCallbackChange(context, enable, config)
            }
        })
        val sharedPreferences: w =
            w.D(context, METRICS_BG_MOBILE_TRAFFIC_HORN, 2)
        val enableBgTraffic = sharedPreferences.g(ENABLE_BG_MOBILE_TRAFFIC, false)
        val bgRate = sharedPreferences.k(BG_MOBILE_TRAFFIC_RATE, -1.0)
        // RATE is drawn once per class load from [0, 1), so a stored rate of 0.3 enables tracking
        // in about 30% of processes. The result stays fixed for that process while the setting is
        // unchanged.
        return enableBgTraffic && bgRate > RATE
    }

    /**
     * Builds and logs one report. It runs only as the final receiver of the ordered broadcast sent
     * by sendBroadcastSaveTraceAndReport, after the traces have handled "disableSaveTrace".
     */
    private fun reportData() {
        val bgMobileTrafficTrace = JSONObject()
        val option = HashMap<String, Any?>()
        Logan.w(
            "TrafficBgSysManager" + "后台时间 上报开始时间" + bgStartTime,
            3
        )
        Logan.w(
            "TrafficBgSysManager" + "后台时间 上报 结束时间" + SystemClock.uptimeMillis(),
            3
        )
        // Both values come from uptimeMillis. For example, 2,700,000 ms in the background gives 45
        // minutes, which becomes "M_60".
        val bgMinutes =
            TimeUnit.MILLISECONDS.toMinutes(SystemClock.uptimeMillis() - bgStartTime)
        try {
            bgMobileTrafficTrace.put("bgMinutes", bgMinutes)
        } catch (ignored: JSONException) {
        }
        setBlackBoxTimeBgSummary(bgMobileTrafficTrace)

        // Each trace's report data is added under its name. assembleOptional then reads these
        // arrays to find the top source.
        setWhiteBoxBgSummary(bgStartTime, bgMobileTrafficTrace)

        Logger.getMetricxLogger().d(
            TAG,
            "bgStartTime: ",
            bgStartTime
        )
        assembleOptional(bgMobileTrafficTrace, option)
        // The option is logged before "trace" is added, so the logged option holds only the
        // summary fields.
        option["bgMinutesStatus"] = calculateBgMinutesStatus(bgMinutes)
        Logger.getMetricxLogger().d(
            TAG,
            "option: ",
            option
        )
        Logan.w(
            "TrafficBgSysManager" + "option" + option,
            3
        )
        option["trace"] = bgMobileTrafficTrace
        Logger.getMetricxLogger().d(
            TAG,
            "allBgMobileTrafficTrace: ",
            bgMobileTrafficTrace
        )
        Logan.w(
            "TrafficBgSysManager" + "数据上报 allBgMobileTrafficTrace" + bgMobileTrafficTrace,
            3
        )
        // The logged value is the total background byte count. The per-trace detail goes in the
        // optional "trace" field.
        Babel.logRT(
            Log.Builder("").optional(option).lv4LocalStatus(true)
                .reportChannel(MetricsReportManager.getInstance().getCategory())
                .tag("mobile.traffic.trace.background")
                .value(totalBgMobileBytes).build()
        )
    }


    /**
     * Finds the single source with the most background mobile bytes across all trace arrays except
     * "bgURIDetail", and writes its identity plus the up and down totals into option. When nothing
     * has a positive total, the top fields are null and enableBgPlay is false.
     */
    private fun assembleOptional(
        bgMobileTrafficTrace: JSONObject,
        option: HashMap<String, Any?>
    ) {
        var trafficOptionalRecord = TrafficOptionalRecord()
        var maxTotal: Long = 0
        // Entries that compare equal are merged here, so the same process, business, channel and
        // play flag reported several times count as one source.
        val trafficDetailMap = HashMap<TrafficOptionalRecord, DetailUnit>()
        for (key in trafficBgTraceMap.keys) {
            try {
                if (TextUtils.equals("bgURIDetail", key)) {
                    continue
                }
                // Traces that returned nothing, or something other than a JSONArray, have no array
                // under their key and are skipped.
                val array = bgMobileTrafficTrace.optJSONArray(key) ?: continue
                for (i in 0 until array.length()) {
                    // Entries that are not JSON objects are skipped.
                    if (array[i] == null || array[i] !is JSONObject) {
                        continue
                    }
                    val jsonObject = array.get(i) as JSONObject
                    val record = TrafficOptionalRecord()
                    record.business = key
                    record.channel = jsonObject.optString("channel")
                    record.enableBgPlay = jsonObject.optBoolean("enableBgPlay")
                    record.processName = jsonObject.optString("processName")
                    record.upTotal = jsonObject.optLong("upTotal")
                    record.downTotal = jsonObject.optLong("downTotal")
                    // A repeat source passes its totals to updateNewTraffic on the existing unit
                    // instead of adding a new entry.
                    if (trafficDetailMap.containsKey(record)) {
                        trafficDetailMap[record]
                            ?.updateNewTraffic(record.downTotal, record.upTotal, false, true)
                    } else {
                        trafficDetailMap[record] =
                            DetailUnit(record.downTotal, record.upTotal, false, true)
                    }
                }
            } catch (ignored: JSONException) {
            }
        }

        for ((key, value) in trafficDetailMap) {
            val bgMobileBytes = value.bgMobileTotal
            // The comparison is strict, so a later source with the same total does not replace the
            // current leader.
            if (bgMobileBytes > maxTotal) {
                trafficOptionalRecord = key
                maxTotal = bgMobileBytes
            }
        }
        option["topProcess"] = trafficOptionalRecord.processName
        option["topBusiness"] = trafficOptionalRecord.business
        option["topChannel"] = trafficOptionalRecord.channel
        option["enableBgPlay"] = trafficOptionalRecord.enableBgPlay
        // The up and down values come from the system-wide totals, not from the top source.
        option["upStream"] = totalTxBgMobileBytes
        option["downStream"] = totalRxBgMobileBytes
    }

    /**
     * Adds the snapshot list to the report under "bgSysSummaryList", with each "ts" changed from
     * milliseconds to the string returned by TimeUtil.formatDateTime.
     */
    private fun setBlackBoxTimeBgSummary(
        bgMobileTrafficTrace: JSONObject
    ) {
        var mobileTrafficTrace = JSONArray(bgSysSummaryList as Collection<*>)

        //后台流量 时间点信息转化
        val size = mobileTrafficTrace.length()
        for (i in 0 until size) {
            try {
                // An entry that fails to read or convert keeps its original value, and the rest
                // are still converted.
                val jsonObject = mobileTrafficTrace.getJSONObject(i)
                jsonObject.put("ts", TimeUtil.formatDateTime(jsonObject.getLong("ts")))
            } catch (ignored: JSONException) {
            }
        }
        try {
            bgMobileTrafficTrace.put("bgSysSummaryList", mobileTrafficTrace)
        } catch (ignored: JSONException) {
        }
    }

    /**
     * Asks each trace for its data since startTime and puts any non-null result into the report
     * under the trace's name.
     */
    private fun setWhiteBoxBgSummary(
        startTime: Long,
        bgMobileTrafficTrace: JSONObject
    ) {
        val trafficDispatcher: TrafficDispatcher = Metrics.getInstance().appConfig.getTrafficDispatcher()
        val collection: Collection<BgTrafficTrace> = trafficBgTraceMap.values
        for (trace in collection) {
            try {
                val traceRecord = trace.fetchTraceForReport(startTime, trafficDispatcher)
                if (traceRecord != null) {
                    bgMobileTrafficTrace.put(trace.name, traceRecord)
                }
            } catch (ignore: JSONException) {
            }
        }

    }

    /**
     * Polls every process's background state from the TrafficHandler task named "allProcessBg",
     * passing 0 and UPDATE_TRAFFIC_INTERVAL (32,000 ms). A background period enables tracing once,
     * takes a baseline, then accumulates. The first foreground poll resets everything.
     */
    private fun updateSystemTrafficLoop() {
        MetricsTrafficManager.TrafficHandler.scheduleAtFixedRate(object : Runnable {
            override fun run() {
                val isAllProcessBg: Boolean = ProcessUtil.isAllProcessBg(mContext)

                Logger.getMetricxLogger().d(
                    TAG,
                    "开始轮训了: isBg", isAllProcessBg, "totalBgMobileBytes: ", totalBgMobileBytes, " totalBgTrafficLimit: ",
                    totalBgTrafficLimit
                )
                Logan.w(
                    "TrafficBgSysManager" + "开始轮训了: isBg" + isAllProcessBg + "totalBgMobileBytes: " + totalBgMobileBytes + " totalBgTrafficLimit: " + totalBgTrafficLimit,
                    3
                )
                if (isAllProcessBg) {
                    lastIsBg = true
                    // 如果流量小于阈值，则继续进行流量计算
                    if (totalBgMobileBytes < totalBgTrafficLimit) {
                        Logger.getMetricxLogger().d(
                            "bg_traffic_log",
                            "处于后台了"
                        )
                        Logan.w(
                            "TrafficBgSysManager" + "处于后台 开始轮训计算",
                            3
                        )
                        if (!isEnableTrace) {
                            // 后台开始时间尚未设置时补充设置
                            if (bgStartTime == 0L) {
                                // The start time may already be set by init's restart path. Only a
                                // start time of 0 is replaced.
                                setBgStartTime()
                            }
                            sendBroadCastFromType("enableTrace")
                            isEnableTrace = true
                        }
                        // The first background poll only takes a baseline, so the earliest
                        // possible delta covers one full interval.
                        if (mLastUnit == null) {
                            mLastUnit = BasicTrafficUnit()
                            provider!!.updateTotalTraffic(mLastUnit, true)
                        } else {
                            calculateBgMobileBytes(mLastUnit)
                        }
                    }
                } else {
                    // Resets only on the transition out of the background, not on every foreground
                    // poll.
                    if (lastIsBg) {
                        sendBroadCastFromType("disableCleanResetTrace")
                        resetData()
                        lastIsBg = false
                    }
                }
            }
        }, 0, UPDATE_TRAFFIC_INTERVAL, "allProcessBg")
    }

    /**
     * The foreground listener from AppBus resets at once, without waiting for the next poll. The
     * loop's own reset then does nothing more, because lastIsBg is still handled separately.
     */
    override fun onForeground() {
        Logger.getMetricxLogger().d(TAG, "切到前台了" + hasInit)
        sendBroadCastFromType("disableCleanResetTrace")
        resetData()
    }


    /**
     * Clears totals, snapshots and the start time both in memory and in storage, so a restart
     * cannot resume old totals. It does nothing before init has finished setting hasInit.
     */
    private fun resetData() {
        //未初始化时不重置
        if (!hasInit) {
            return
        }
        Logger.getMetricxLogger().d(TAG, "数据重置: ", isEnableTrace)
        Logan.w("TrafficBgSysManager" + "数据重置" + isEnableTrace, 3)
        if (isEnableTrace) {
            isEnableTrace = false
        }
        // Clearing the baseline makes the next background period start with a fresh sample,
        // instead of a delta spanning foreground use.
        mLastUnit = null
        totalBgMobileBytes = 0
        totalTxBgMobileBytes = 0
        totalRxBgMobileBytes = 0
        saveBgMobileBytesToCIP("metrics_bg_sys_traffic_new", 0)
        saveBgMobileBytesToCIP("metrics_bg_sys_traffic_tx_new", 0)
        saveBgMobileBytesToCIP("metrics_bg_sys_traffic_rx_new", 0)
        bgSysSummaryList.clear()
        cleanBgSysTrace()
        bgStartTime = 0
        saveBgStartTimeToCIP(0)
        mBgSysSummaryLastUnit = null
    }

    /**
     * Sends a broadcast limited to this package with action "bgTraffic" and the given type. Any
     * exception, including use before mContext is set, is swallowed.
     */
    private fun sendBroadCastFromType(type: String?) {
        try {
            val intent = Intent()
            intent.setPackage(mContext.getPackageName())
            intent.putExtra("type", type)
            intent.setAction("bgTraffic")
            mContext.sendBroadcast(intent)
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Uses the saved start time only when it is nonzero and earlier than the current uptime, as
     * when the process restarts while still in the background. Otherwise it starts from the
     * current uptime. The result is saved either way.
     */
    private fun setBgStartTime() {
        val currentTimeMillis = SystemClock.uptimeMillis()
        val bgStartTimeFromCIP = getBgStartTimeFromCIP()
        if (currentTimeMillis >= bgStartTimeFromCIP && bgStartTimeFromCIP != 0L) {
            if (bgStartTimeFromCIP < currentTimeMillis) {
                bgStartTime = bgStartTimeFromCIP
                Logan.w(
                    "TrafficBgSysManager" + "为进程重启，马上入后台的情况" + bgStartTimeFromCIP,
                    3
                )
            }
        } else {
            bgStartTime = currentTimeMillis
            Logan.w(
                "TrafficBgSysManager" + "首次安装或者清除存储或者切前台" + currentTimeMillis,
                3
            )
        }
        saveBgStartTimeToCIP(bgStartTime)
    }

    /**
     * Has every trace save its data using the app's traffic dispatcher.
     */
    fun saveTrace() {
        val trafficBgTraceMap = getInstance().trafficBgTraceMap
        val trafficDispatcher: TrafficDispatcher = Metrics.getInstance().appConfig.getTrafficDispatcher()
        val collection: Collection<BgTrafficTrace> = trafficBgTraceMap.values
        for (trace in collection) {
            trace.saveTraceToStorage(trafficDispatcher)
        }
    }

    /**
     * Buckets background minutes into 0–30 "M_30", 31–60 "M_60", 61–120 "M_120", and anything
     * above that "M>120". For example, 90 gives "M_120".
     */
    private fun calculateBgMinutesStatus(bgMinutes: Long): String {
        if (bgMinutes <= 30) {
            return "M_30"
        } else if (bgMinutes > 30 && bgMinutes <= 60) {
            return "M_60"
        } else if (bgMinutes > 60 && bgMinutes <= 120) {
            return "M_120"
        }
        return "M>120"
    }

    /**
     * Removes the saved snapshot list, which resetData calls together with clearing the in-memory
     * list.
     */
    private fun cleanBgSysTrace() {
        w.D(
            Metrics.getInstance()
                .context, "metrics_bg_sys_traffic_new", 1
        )
            .I(KEY_BG_SYS_TRACE)
    }

    /**
     * Writes the snapshot list under KEY_BG_SYS_TRACE using the Gson serializer above.
     */
    private fun saveBgSysTraceToStorage(traceList: LinkedList<HashMap<String, Long>>) {
        w.D(
            Metrics.getInstance()
                .context, "metrics_bg_sys_traffic_new", 1
        )
            .h0(KEY_BG_SYS_TRACE, traceList, serializer)
    }

    /**
     * Restores the snapshot list. A null result or any thrown error leaves a usable list, so
     * calculateBgMobileBytes can always add to it.
     */
    private fun initBgSysTraceFromStorage() {
        val sharedPreferences =
            w.D(
                Metrics.getInstance()
                    .context, "metrics_bg_sys_traffic_new", 1
            )
        try {
            val traceList =
                sharedPreferences.u(
                    KEY_BG_SYS_TRACE,
                    serializer,
                    Collections.EMPTY_LIST
                ) as LinkedList<HashMap<String, Long>>?
            if (traceList != null) {
                bgSysSummaryList = traceList
            } else {
                bgSysSummaryList = LinkedList()
            }
        } catch (e: Throwable) {
            if (bgSysSummaryList == null) {
                bgSysSummaryList = LinkedList()
            }
        }
    }

    /**
     * On API 33 and above, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from inside the
     * app.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("bgTraffic")
        val receiver = DetailBgTrafficTraceReceiver()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            mContext.registerReceiver(receiver, filter)
        }
    }


    /**
     * Sends "disableSaveTrace" as an ordered broadcast. The inline final receiver runs after all
     * other receivers, so the traces have saved their data before reportData reads it.
     */
    fun sendBroadcastSaveTraceAndReport() {
        val intent = Intent()
        intent.setPackage(mContext.getPackageName())
        intent.putExtra("type", "disableSaveTrace")
        intent.setAction("bgTraffic")
        mContext.sendOrderedBroadcast(
            intent, null,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    reportData()
                }
            }, null, Activity.RESULT_OK, null, null
        )
    }

    /**
     * Clears every trace's stored data, then the manager's own totals and snapshots.
     */
    fun clearAndResetData() {
        val trafficBgTraceMap = getInstance().trafficBgTraceMap
        val collection: Collection<BgTrafficTrace> = trafficBgTraceMap.values
        for (trace in collection) {
            trace.clearTraceStorage()
        }
        resetData()
    }

    companion object {
        private const val TAG = "TrafficBgSysManager"
        private const val BG_MOBILE_TRAFFIC_CONFIG = "bg_mobile_traffic_config"
        private const val ENABLE_BG_MOBILE_TRAFFIC = "enable_bg_mobile_traffic"
        private const val BG_MOBILE_TRAFFIC_RATE = "bg_mobile_traffic_rate"
        private const val BG_MOBILE_TRAFFIC_LIMIT = "bg_mobile_traffic_limit"
        /**
         * Polling period, in milliseconds, for the loop.
         */
        private const val UPDATE_TRAFFIC_INTERVAL = 32000L
        /**
         * 10 * 1024 * 1024 bytes of raw counter growth between snapshots.
         */
        private const val UPDATE_THRESHOLD = 10485760L
        private const val METRICS_BG_MOBILE_TRAFFIC_HORN = "metrics_bg_mobile_traffic_horn"
        private const val BG_TRAFFIC_DEFAULT_LIMIT = 100 * 1024 * 1024L
        private const val KEY_BG_SYS_TRACE = "key_bg_sys_trace"
        /**
         * Fixed for the life of the loaded class. It is compared with the configured rate in
         * isBgMobileTrafficEnable.
         */
        private val RATE = Math.random()
        @Volatile
        private var sInstance: TrafficBgSysManager? = null

        /**
         * Double-checked locking on the volatile field creates one instance per process, even with
         * concurrent first calls.
         */
        @JvmStatic
        fun getInstance(): TrafficBgSysManager {
            if (sInstance == null) {
                synchronized(TrafficBgSysManager::class.java) {
                    if (sInstance == null) {
                        sInstance = TrafficBgSysManager()
                    }
                }
            }
            return sInstance!!
        }
    }
}
