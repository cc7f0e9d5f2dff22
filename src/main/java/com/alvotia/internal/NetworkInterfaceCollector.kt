/*
 * Lists the device's network interfaces, maps each one with NetworkInterfaceMapper and reports
 * them under this collector's name.
 */
package com.alvotia.internal

import java.net.NetworkInterface
import java.util.Collections

internal class NetworkInterfaceCollector(
    private val source: InterfaceSource,
) : Collector<List<NameList>> {

    override val name: String by lazy { InterfaceNameProvider() }

    override fun collect(request: RequestContext2, callback: ResponseHandler2) {
        val callbackResult = kotlin.runCatching {
            // A failure to enumerate is swallowed here, so the callback still gets a success,
            // holding a null list.
            val interfaces = runCatching {
                NetworkInterface.getNetworkInterfaces()?.let {
                    Collections.list(it)
                        .asSequence()
                        .map(NetworkInterfaceMapper)
                        .toList()
                }
            }.getOrNull()
            NamedResult(name, interfaces)
        }

        // The callback runs exactly once. It gets a failure only if building the result itself
        // threw.
        callback(callbackResult)
    }

    object InterfaceNameProvider : () -> String {
        override fun invoke(): String = LazyStrings.networkInterfacesSourceName.value
    }
}
