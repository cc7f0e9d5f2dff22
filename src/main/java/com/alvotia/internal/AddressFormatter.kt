package com.alvotia.internal

import java.net.InetAddress

/**
 * Writes an address as its textual host address, the form LinkPropertiesMapper gives every
 * address it reads.
 */
internal object AddressFormatter : (InetAddress) -> String {
    override fun invoke(address: InetAddress): String = address.hostAddress
}
