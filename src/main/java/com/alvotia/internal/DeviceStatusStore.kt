package com.alvotia.internal

import org.json.JSONObject

internal class DeviceStatusStore(
    deviceStatus: DeviceStatus
) : Collectable<DeviceStatus> {
    /**
     * Built once from the initial status and returned on every source read.
     */
    private val adapter = DeviceStatusAdapter(deviceStatus)

    /**
     * The writer stores all five flags under the same keys the reader requires. Renaming a key on
     * one side makes every cached entry fail to load.
     */
    private val cache =
        CacheStore<DeviceStatus>(
            { yr1 ->
                JSONObject().apply {
                    put(StatusKeys.KEY_FLAG_1, yr1.flag1)
                    put(StatusKeys.KEY_FLAG_2, yr1.flag2)
                    put(StatusKeys.KEY_FLAG_3, yr1.flag3)
                    put(StatusKeys.KEY_FLAG_4, yr1.flag4)
                    put(StatusKeys.KEY_FLAG_5, yr1.flag5)
                }
            },
            { json ->
                DeviceStatus(
                    flag1 = json
                        .run {
                            val key = StatusKeys.KEY_FLAG_1

                            // A missing or JSON-null flag throws, so an entry lacking any one flag
                            // is rejected as a whole.
                            if (!isNull(key))
                                getBoolean(key)
                            else throw IllegalArgumentException("Non-nullable field missing in JSON.")
                        },
                    flag2 = json
                        .run {
                            val key = StatusKeys.KEY_FLAG_2

                            if (!isNull(key))
                                // getBoolean also accepts the strings true and false in any case,
                                // and throws for other values.
                                getBoolean(key)
                            else throw IllegalArgumentException("Non-nullable field missing in JSON.")
                        },
                    flag3 = json
                        .run {
                            val key = StatusKeys.KEY_FLAG_3

                            if (!isNull(key))
                                getBoolean(key)
                            else throw IllegalArgumentException("Non-nullable field missing in JSON.")
                        },
                    flag4 = json
                        .run {
                            val key = StatusKeys.KEY_FLAG_4

                            if (!isNull(key))
                                getBoolean(key)
                            else throw IllegalArgumentException("Non-nullable field missing in JSON.")
                        },
                    flag5 = json
                        .run {
                            val key = StatusKeys.KEY_FLAG_5

                            if (!isNull(key))
                                getBoolean(key)
                            else throw IllegalArgumentException("Non-nullable field missing in JSON.")
                        }
                )
            }
        )

    /**
     * The same instance is returned on every comparator read.
     */
    private val lock = LockHolder()

    override val cacheFactory: CacheFactory<DeviceStatus>
        get() = cache

    override val collector: Collector<DeviceStatus>
        get() = adapter

    /**
     * Always true. Nothing in this class can switch collection off.
     */
    override val isEnabled: Boolean
        get() = true

    override val comparator: Comparator2<DeviceStatus>
        get() = lock
}
