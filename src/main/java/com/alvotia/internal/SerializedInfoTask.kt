/*
 * Reads the config and the environment value from the source, packs them with this task's lazily
 * resolved name, and passes the success or caught failure to the handler.
 */
package com.alvotia.internal

internal class SerializedInfoTask(private val config: SerializedInfoSource) : Collector<SerializedInfo> {
    override val name: String by lazy(SerializedInfoNameProvider)

    override fun collect(
        context: RequestContext2,
        handler: ResponseHandler2
    ) {
        // If either read throws, the handler receives a failed Result and no partial data.
        val result = runCatching {
            val data = SerializedInfo(
                config = config.readConfig(),
                envValue = config.readEnvValue()
            )
            SerializedInfoResult(
                infoName = name,
                infoData = data
            )
        }
        handler.invoke(result)
    }
}
