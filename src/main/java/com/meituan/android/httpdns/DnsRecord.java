/*
 * Holds one DNS answer. Gson maps the server's JSON keys onto the fields, and getters expose them.
 * Setters exist only for domain and expireTime.
 */
package com.meituan.android.httpdns;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One host's answer from the DNS server; the expiry is set on the device from the ttl (seconds).
 */
public final class DnsRecord {
    @SerializedName("domain")
    String domain;
    @SerializedName("ipv4")
    List<String> ipv4;
    @SerializedName("ipv6")
    List<String> ipv6;
    /**
     * The ttl is in seconds, so a ttl of 60 fetched at time T gives an expiry of T plus 60000 ms.
     */
    @SerializedName("ttl")
    long ttl;
    @SerializedName("state")
    String state;
    @SerializedName("detail")
    String detail;
    @SerializedName("cip")
    String clientIP;
    /**
     * Epoch milliseconds that the cache compares with System.currentTimeMillis(). A record past
     * this time is removed on lookup and reported as missing.
     */
    long expireTime;

    public final String getDomain() {
        return domain;
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    public final List<String> getIpv4() {
        return ipv4;
    }

    public final List<String> getIpv6() {
        return ipv6;
    }

    public final long getTtl() {
        return ttl;
    }

    public final String getState() {
        return state;
    }

    public final String getDetail() {
        return detail;
    }

    public final String getClientIP() {
        return clientIP;
    }

    public final long getExpireTime() {
        return expireTime;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
