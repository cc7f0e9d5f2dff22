/*
 * Holds one request's metrics as public fields that the constructor fills in a single call, in the
 * order the caller passes them, so readers take values straight from the fields with no getters or
 * conversion. Every field except retryInfo is final. retryInfo is attached later through
 * setRetryInfo and stays null until then.
 */
package org.chromium.meituan.net.impl;

/**
 * The timings, sizes, DNS and error details of one finished request, as the native side reports
 * them. Times are in milliseconds; a phase that did not happen reports -1 or 0 as native sends it.
 */
public final class CronetMetrics {
    /**
     * Each phase has a start field and an end field, and a duration is end minus start. For
     * example, dnsStartMs 100 and dnsEndMs 130 give 30 ms, which only means something when neither
     * side holds the value for a phase that did not happen.
     */
    public final long requestStartMs;
    public final long dnsStartMs;
    public final long dnsEndMs;
    public final long connectStartMs;
    public final long connectEndMs;
    public final long sslStartMs;
    public final long sslEndMs;
    public final long sendingStartMs;
    public final long sendingEndMs;
    public final long pushStartMs;
    public final long pushEndMs;
    public final long responseStartMs;
    public final long requestEndMs;
    public final boolean socketReused;
    public final int socketReuseCount;
    public final long sentByteCount;
    public final long receivedByteCount;
    public final String remoteIP;
    public final boolean proxyUsed;
    public final int dnsType;
    public final int dnsSource;
    public final int dnsTotalCount;
    public final int dnsTotalMs;
    public final String dnsHostName;
    public final String dnsIps;
    public final int errorCode;
    public final int errorType;
    public final int sysErrorCode;
    public final boolean quicUsed;
    public final int cronetErrorCode;
    public final int connectionMigrationStatusCode;
    public final int requestFinishedReasonCode;
    /**
     * retried and attemptsCount are fixed when the metrics are made, unlike retryInfo, so they can
     * be read before that string is attached.
     */
    public final boolean retried;
    public final int attemptsCount;
    /**
     * Not final and not a constructor argument: it is attached after the object exists, so a
     * reader that looks before setRetryInfo runs sees null.
     */
    public String retryInfo;

    /**
     * The arguments are positional and many share a type, so swapping two longs or two ints still
     * compiles and silently puts values in the wrong fields. The order here must match what the
     * caller passes.
     */
    public CronetMetrics(long requestStartMs, long dnsStartMs, long dnsEndMs, long connectStartMs,
            long connectEndMs, long sslStartMs, long sslEndMs, long sendingStartMs, long sendingEndMs,
            long pushStartMs, long pushEndMs, long responseStartMs, long requestEndMs,
            boolean socketReused, int socketReuseCount, long sentByteCount, long receivedByteCount,
            String remoteIP, boolean proxyUsed, int dnsType, int dnsSource, int dnsTotalCount,
            int dnsTotalMs, String dnsHostName, String dnsIps, int errorCode, int errorType,
            int sysErrorCode, boolean quicUsed, int cronetErrorCode,
            int connectionMigrationStatusCode, int requestFinishedReasonCode, boolean retried,
            int attemptsCount) {
        this.requestStartMs = requestStartMs;
        this.dnsStartMs = dnsStartMs;
        this.dnsEndMs = dnsEndMs;
        this.connectStartMs = connectStartMs;
        this.connectEndMs = connectEndMs;
        this.sslStartMs = sslStartMs;
        this.sslEndMs = sslEndMs;
        this.sendingStartMs = sendingStartMs;
        this.sendingEndMs = sendingEndMs;
        this.pushStartMs = pushStartMs;
        this.pushEndMs = pushEndMs;
        this.responseStartMs = responseStartMs;
        this.requestEndMs = requestEndMs;
        this.socketReused = socketReused;
        this.socketReuseCount = socketReuseCount;
        this.sentByteCount = sentByteCount;
        this.receivedByteCount = receivedByteCount;
        this.remoteIP = remoteIP;
        this.proxyUsed = proxyUsed;
        this.dnsType = dnsType;
        this.dnsSource = dnsSource;
        this.dnsTotalCount = dnsTotalCount;
        this.dnsTotalMs = dnsTotalMs;
        this.dnsHostName = dnsHostName;
        this.dnsIps = dnsIps;
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.sysErrorCode = sysErrorCode;
        this.quicUsed = quicUsed;
        this.cronetErrorCode = cronetErrorCode;
        this.connectionMigrationStatusCode = connectionMigrationStatusCode;
        this.requestFinishedReasonCode = requestFinishedReasonCode;
        this.retried = retried;
        this.attemptsCount = attemptsCount;
    }

    /**
     * Overwrites any earlier value, and passing null clears it again.
     */
    public void setRetryInfo(String retryInfo) {
        this.retryInfo = retryInfo;
    }
}
