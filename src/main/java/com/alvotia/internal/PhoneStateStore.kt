package com.alvotia.internal

import androidx.camera.core.m0
import androidx.compose.ui.platform.w
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the last phone status code under phoneIdKey and a bounded JSON history under historyKey in
 * KeyValueStore. Both reads require READ_PHONE_STATE.
 */
class PhoneStateStore(
    private val context: EventFilter,
    private val storage: Logger3,
    private val scheduler: IntTarget,
    private val permissions: PermissionChecker,
    private val clock: Clock,
    private val config: SettingsReader,
    private val prefs: FeatureFlags,
) : ConfigContract, ToggleableComponent {
    private var state: Status2 = Status2.Timeout
    /**
     * Set once at construction: true when either phoneIdKey or historyKey is enabled in prefs.
     */
    private var phoneStatePresent = isEnabled()

    private val history = JsonArrayConfig(
        dateReaderLegacy = ReceiptDeserializer,
        dateWriterLegacy = ReceiptSerializer,
        key = historyKey,
    )

    private val retryTask = IntTarget.Listener { mode ->
        postStore(this, mode)
    }

    override fun getState(): Status2 {
        return state
    }

    override fun setState(state: Status2) {
        this.state = state
    }

    override fun getEventSource(): EventFilter {
        return this.context
    }

    override fun startScan() {
        state = Status2.Retry
        ConditionalTaskRunner.postIfEnabled(this, ForwardingFailureListener(this))
    }

    override fun onConfig(cfg: SettingsReader) {
        ToggleableComponent.ToggleHelper.registerListener(this)
    }

    override fun isActive(): Boolean {
        return phoneStatePresent
    }

    override fun setActive(active: Boolean) {
        phoneStatePresent = active
    }

    override fun markIdle() {
        state = Status2.Success
    }

    override fun isEnabled(): Boolean {
        return prefs.isEnabled(phoneIdKey) || prefs.isEnabled(historyKey)
    }

    override fun whenReady(block: () -> Unit) {
        ConditionalTaskRunner.postIfEnabled(this, m0(this, block))
    }

    override fun onDeactivated() {
        ConditionalTaskRunner.postIfEnabled(
            target = this,
            block = HomeFeedTask(this),
        )
    }

    override fun onActivated() {
        ConditionalTaskRunner.postIfEnabled(
            target = this,
            block = w(this),
        )
    }

    fun fetchPhoneStatus(callback: (Result<PhoneStatus?>) -> Unit) {
        // When postIfEnabled does not post, the callback runs at once on the calling thread with
        // ComponentDisabledException.
        if (!ConditionalTaskRunner.postIfEnabled(this) { readPhoneStatus(this, callback) }) {
            callback(Result.failure(CollectionException.ComponentDisabledException(phoneIdKey)))
        }
    }

    fun fetchHistory(callback: (Result<List<HistoryEntry>>) -> Unit) {
        if (!ConditionalTaskRunner.postIfEnabled(this) { readHistory(this, callback) }) {
            callback(Result.failure(CollectionException.ComponentDisabledException(historyKey)))
        }
    }

    companion object {
        @JvmStatic
        fun restartIfActive(d6k1: PhoneStateStore) {
            // Registers only when active, while schedule registers unconditionally.
            if (d6k1.phoneStatePresent) {
                d6k1.scheduler.register(d6k1.retryTask)
            }
        }

        @JvmStatic
        fun schedule(d6k1: PhoneStateStore) {
            d6k1.scheduler.register(d6k1.retryTask)
        }

        @JvmStatic
        fun unschedule(d6k1: PhoneStateStore) {
            d6k1.scheduler.unregister(d6k1.retryTask)
        }

        @JvmStatic
        fun unregisterThen(d6k1: PhoneStateStore, block: () -> Unit) {
            // Unregisters only when active, but block is always handed to whenReady.
            if (d6k1.phoneStatePresent) {
                d6k1.scheduler.unregister(d6k1.retryTask)
            }
            ConfigContract.LifecycleDefaults.whenReady(d6k1, block)
        }

        @JvmStatic
        fun postStore(d6k1: PhoneStateStore, qgq1: PhoneStatus) {
            ConditionalTaskRunner.postIfEnabled(d6k1) {
                recordPhoneStatus(d6k1, qgq1)
            }
        }

        @JvmStatic
        fun readPhoneStatus(d6k1: PhoneStateStore, l1: (Result<PhoneStatus?>) -> Unit) {
            if (d6k1.permissions.check("android.permission.READ_PHONE_STATE")) {
                var qgq1: PhoneStatus? = null
                try {
                    // A stored value that does not parse as Int is removed, so the next read does
                    // not fail on it again.
                    val integer: Int? = try {
                        KeyValueStore[phoneIdKey]?.toInt()
                    } catch (e1: Throwable) {
                        KeyValueStore.remove(phoneIdKey)
                        null
                    }

                    if (integer != null) {
                        qgq1 = PhoneStatus.fromCode(integer)
                    }
                } catch (e1: Throwable) {
                    KeyValueStore.remove(phoneIdKey)
                }

                // Success carries null when nothing is stored or the value was unreadable. Only a
                // missing permission yields a failure.
                l1(Result.success(qgq1))
            } else {
                l1(Result.failure(CollectionException.MissingPermissionException(phoneIdKey)))
            }
        }

        @JvmStatic
        fun recordPhoneStatus(d6k1: PhoneStateStore, qgq1: PhoneStatus) {
            var qgq2: PhoneStatus?

            try {
                val integer: Int? = try {
                    KeyValueStore[phoneIdKey]?.toInt()
                } catch (e1: Throwable) {
                    KeyValueStore.remove(phoneIdKey)
                    null
                }

                qgq2 = if (integer != null) {
                    PhoneStatus.fromCode(integer)
                } else {
                    null
                }
            } catch (e1: Throwable) {
                KeyValueStore.remove(phoneIdKey)
                qgq2 = null
            }

            // A known previous status plus a non-Unknown new one only overwrites the code. Any
            // change between two known statuses adds no history entry. History grows only on the
            // first record, or when either side is Unknown.
            if (qgq2 != null && qgq2 != PhoneStatus.Unknown && qgq1 != PhoneStatus.Unknown) {
                KeyValueStore.put(phoneIdKey, qgq1.code)

                return
            } else {
                // Unreadable history JSON is removed and treated as an empty list.
                val collection: Collection<HistoryEntry> = try {
                    val rd1 = d6k1.history
                    val s1 = KeyValueStore[historyKey]
                    val array = if (s1 != null) JSONObject(s1).optJSONArray(rd1.key) else null
                    val list: ArrayList<HistoryEntry>? = if (array != null) {
                        ArrayList<HistoryEntry>().also {
                            for (i in 0 until array.length()) {
                                it.add(rd1.reader(array.getJSONObject(i)))
                            }
                        }
                    } else {
                        null
                    }

                    list ?: emptyList()
                } catch (e1: Throwable) {
                    KeyValueStore.remove(historyKey)
                    emptyList()
                }

                val list = collection.toMutableList()
                val bNK = qgq1.code
                val currentTimeMillis = System.currentTimeMillis()
                val bNK1 = d6k1.clock.now().id

                list.add(HistoryEntry(bNK, currentTimeMillis, bNK1))

                // The limit comes from config and defaults to 10. At most one oldest entry is
                // dropped per call. For example, 10 stored plus 1 new makes 11, which drops index
                // 0 and leaves 10. If the limit was lowered, the list shrinks by only one per
                // call.
                if (list.size > d6k1.config.readInt(10, sizeConfigKey)) {
                    list.removeAt(0)
                }

                val rd1 = d6k1.history
                val array = JSONArray()

                for (o1 in list) {
                    array.put(rd1.writer(o1))
                }

                val object1 = JSONObject().put(rd1.key, array)
                val s1 = object1.toString()

                // History is written before the current code.
                KeyValueStore.put(historyKey, s1)
                KeyValueStore.put(phoneIdKey, qgq1.code)

                return
            }
        }

        @JvmStatic
        fun readHistory(d6k1: PhoneStateStore, l1: (Result<List<HistoryEntry>>) -> Unit) {
            if (d6k1.permissions.check("android.permission.READ_PHONE_STATE")) {
                val o1: List<HistoryEntry> = try {
                    val rd1 = d6k1.history
                    val s1 = KeyValueStore[historyKey]
                    val array = if (s1 != null) JSONObject(s1).optJSONArray(rd1.key) else null
                    val list: ArrayList<HistoryEntry>? = if (array != null) {
                        ArrayList<HistoryEntry>().also {
                            for (i in 0 until array.length()) {
                                it.add(rd1.reader(array.getJSONObject(i)))
                            }
                        }
                    } else {
                        null
                    }

                    list ?: emptyList()
                } catch (e1: Throwable) {
                    KeyValueStore.remove(historyKey)
                    emptyList()
                }

                // The callback gets the history first, then the stored history is replaced by an
                // empty array, so each read consumes the entries. If the callback throws, the
                // clear is skipped.
                l1(Result.success(o1))

                val rd1 = d6k1.history
                val object1 = JSONObject().put(rd1.key, JSONArray())
                val s1 = object1.toString()

                KeyValueStore.put(historyKey, s1)
            } else {
                l1(Result.failure(CollectionException.MissingPermissionException(historyKey)))
            }
        }

        /**
         * All three keys are resolved once, when the companion is initialized.
         */
        @JvmField
        val sizeConfigKey: String = LazyStrings.sizeKey.value

        @JvmField
        val phoneIdKey: String = LazyStrings.phoneIdKey.value

        @JvmField
        val historyKey: String = LazyStrings.historyKey.value
    }
}
