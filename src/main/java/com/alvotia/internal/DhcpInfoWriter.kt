package com.alvotia.internal

import org.json.JSONObject

/**
 * Writes a DhcpInfoData as ResultChannel caches it; DhcpInfoReader reads it back. Each key is the
 * field's name (our choice).
 */
internal object DhcpInfoWriter : (DhcpInfoData) -> JSONObject {
    const val IP_ADDRESS = "ipAddress"
    const val GATEWAY = "gateway"
    const val NETMASK = "netmask"
    const val DNS1 = "dns1"
    const val DNS2 = "dns2"
    const val SERVER_ADDRESS = "serverAddress"

    override fun invoke(data: DhcpInfoData): JSONObject = JSONObject().apply {
        put(IP_ADDRESS, data.ipAddress)
        put(GATEWAY, data.gateway)
        put(NETMASK, data.netmask)
        put(DNS1, data.dns1)
        put(DNS2, data.dns2)
        put(SERVER_ADDRESS, data.serverAddress)
    }
}

/** Reads a DhcpInfoData that DhcpInfoWriter wrote; a missing field throws JSONException. */
internal object DhcpInfoReader : (JSONObject) -> DhcpInfoData {
    override fun invoke(json: JSONObject): DhcpInfoData = DhcpInfoData(
        json.getInt(DhcpInfoWriter.IP_ADDRESS),
        json.getInt(DhcpInfoWriter.GATEWAY),
        json.getInt(DhcpInfoWriter.NETMASK),
        json.getInt(DhcpInfoWriter.DNS1),
        json.getInt(DhcpInfoWriter.DNS2),
        json.getInt(DhcpInfoWriter.SERVER_ADDRESS)
    )
}
