/*
 * Reads config info from ConfigInfoSource, pairs it with this task's lazily resolved name, and
 * passes the success or caught failure to the handler.
 */
package com.alvotia.internal

internal class ConfigInfoTask(private val source: ConfigInfoSource) : Collector<ConfigInfo> {
    override val name: String by lazy(ConfigInfoNameProvider)

    override fun collect(context: RequestContext2, handler: ResponseHandler2) {
        // Anything thrown while reading or building becomes a failed Result, so it reaches the
        // handler instead of escaping collect.
        val result = runCatching {
            ConfigInfoResult(
                infoName = name,
                infoData = ConfigInfoSource.read()
            )
        }
        handler.invoke(result)
    }
}
