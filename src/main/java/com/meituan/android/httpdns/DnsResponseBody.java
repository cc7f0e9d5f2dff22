/*
 * Gson model of a DNS response holding the "cip" string and a "data" map of DnsRecord values; the
 * map stays empty when the JSON omits "data".
 */
package com.meituan.android.httpdns;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public final class DnsResponseBody {

    @SerializedName("cip")
    String cip;
    @SerializedName("data")
    Map<String, DnsRecord> data = new HashMap();

    public final String getCip() {
        return this.cip;
    }

    public final Map<String, DnsRecord> getData() {
        return this.data;
    }
}
