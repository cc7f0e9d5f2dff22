package com.alvotia.internal

import java.net.NetworkInterface

internal object NetworkInterfaceMapper : (NetworkInterface) -> NameList {
    override fun invoke(ni: NetworkInterface): NameList {
        // Formats each address in enumeration order. An interface with no addresses gives an empty
        // list.
        val addressValues = ni.inetAddresses.asSequence()
        return NameList(
            name = ni.name,
            values = addressValues.map(AddressFormatter).toList()
        )
    }
}
