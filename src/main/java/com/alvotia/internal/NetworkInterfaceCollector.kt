package com.alvotia.internal

import java.net.NetworkInterface
import java.util.Collections

internal class NetworkInterfaceCollector(
    private val source: InterfaceSource,
) : ResultSource<List<NameList>> {

    private val name: String by lazy { InterfaceNameProvider() }

    override fun getName(): String = name

    override fun collect(request: CollectionRequest, callback: CollectionCallback) {
        val callbackResult = kotlin.runCatching {
            val interfaces = runCatching {
                NetworkInterface.getNetworkInterfaces()?.let {
                    Collections.list(it)
                        .asSequence()
                        .map(NetworkInterfaceMapper)
                        .toList()
                }
            }.getOrNull()
            InterfaceSnapshot(getName(), interfaces)
        }

        callback(callbackResult)
    }

    object InterfaceNameProvider : () -> String {
        override fun invoke(): String = LazyStrings.networkInterfacesSourceName.value
    }
}
