/*
 * Collects valid NetCoreParams records in a synchronized in-memory list and writes them to
 * CipStorage as a JSON array. addRecord appends each valid record, then tries a flush. A flush
 * writes at most once per FLUSH_INTERVAL_MS, and before writing it trims the list to the newest
 * coreParamLimit records. Because lastFlushTime starts at 0, the first record is written at once.
 */
package com.sankuai.sailor.baseadapter.locate

import com.dianping.nvnetwork.tnold.secure.SecurityHelper
import com.meituan.android.cipstorage.CipStorage
import org.json.JSONArray
import java.util.Collections
import kotlin.math.max

object CoreParamsRecorder {
    /**
     * The records are written to storage at most once a minute.
     */
    private const val FLUSH_INTERVAL_MS = 60_000L

    /**
     * Millisecond time of the last write, 0 until the first one.
     */
    private var lastFlushTime = 0L

    private val pendingRecords by lazy { Collections.synchronizedList(mutableListOf<NetCoreParams>()) }

    fun snapshotRecords(): List<NetCoreParams> {
        // Returns a copy, so callers can iterate it while records are being added.
        return Collections.synchronizedList(pendingRecords.toMutableList())
    }

    fun addRecord(record: NetCoreParams?) {
        // A null record throws at !!; a record failing isValid is dropped without a flush attempt.
        record!!.takeIf {
            it.isValid()
        } ?: return

        synchronized(this) {
            pendingRecords.add(record)
        }

        val appContext = SecurityHelper.getContext().applicationContext

        fun flush() {
            snapshotRecords().run snapshot@{
                // Nothing is written unless more than FLUSH_INTERVAL_MS have passed since lastFlushTime,
                // but records still accumulate in between.
                if (System.currentTimeMillis() - lastFlushTime > FLUSH_INTERVAL_MS) {
                    // 超出容量时只保留最近的记录
                    if (pendingRecords.size > LocationConfig.coreParamLimit) {
                        snapshotRecords().run {
                            // Keeps the last coreParamLimit records. For example, with 25 pending and 20
                            // kept, the first 5 are dropped.
                            subList(fromIndex = max(0, this.size - LocationConfig.coreParamLimit), toIndex = this.size)
                        }.run {
                            synchronized(this@CoreParamsRecorder) {
                                pendingRecords.clear()
                                pendingRecords.addAll(this)
                            }
                        }
                    }
                } else {
                    return
                }

                JSONArray().apply {
                    this@snapshot.filter {
                        it.isValid()
                    }.forEach {
                        put(NetCoreParams.toJson(it))
                    }
                }.run cip@{
                    // Overwrites the stored value with a full array each time.
                    CipStorage.getInstance(appContext, "location_core_params_cip_channel").putString("location_core_params_cip_key", this@cip.toString())
                }

                // Set only after a write, so calls skipped by the interval check don't push the
                // next flush later.
                lastFlushTime = System.currentTimeMillis()
            }
        }

        flush()
    }
}
