/*
 * Mutable holder for one request's timing breakdown: durations are doubles, timestamps are longs,
 * and there is an optional list of labelled durations. It has only accessors and toString, so the
 * values are whatever callers set, with no checks on sign or units and no values derived from each
 * other.
 */
package com.dianping.nvnetwork;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

// 全链路耗时模型
public final class FullLinkIntervalModel {

    /**
     * The setter for this field takes a long, so values arrive as whole numbers unless the public
     * field is written directly.
     */
    public double connectInterval;
    public double readInterval;
    public double requestInterval;
    public double interceptorInterval;
    public double requestCompressInterval;
    public double requestEncryptInterval;
    /**
     * Nothing here derives an interval from the timestamps; for example, totalInterval is not
     * computed as endTimestamp minus startTimestamp.
     */
    public long startTimestamp;
    public long endTimestamp;
    public double totalInterval;
    public double tunnelInterval;
    public double responseInterval;
    public double responseDecompressInterval;
    public double responseDecryptInterval;
    public long completeTimestamp;
    public double sharkServerForwardInterval;
    public double timeToFirstByteInterval;
    /**
     * volatile makes a newly set list reference visible to other threads, but the ArrayList itself
     * is not synchronized, so it should not be mutated while another thread reads it.
     */
    public volatile ArrayList<Pair<String, Double>> intervalList;

    /**
     * All numbers start at zero and intervalList starts as null, so getIntervalList returns null
     * until setIntervalList is called.
     */
    public FullLinkIntervalModel() {

    }

    public final double getRequestInterval() {
        return requestInterval;
    }

    public final void setRequestInterval(double timeToTunnel) {
        this.requestInterval = timeToTunnel;
    }

    public final double getConnectInterval() {
        return connectInterval;
    }

    /**
     * Widens the long argument to double; setReadInterval, setTotalInterval and setTunnelInterval
     * do the same.
     */
    public final void setConnectInterval(long socketConnect) {
        this.connectInterval = socketConnect;
    }

    public final double getResponseInterval() {
        return responseInterval;
    }

    public final void setResponseInterval(double firstByteWait) {
        this.responseInterval = firstByteWait;
    }

    public final double getReadInterval() {
        return readInterval;
    }

    public final void setReadInterval(long timeBodyRead) {
        this.readInterval = timeBodyRead;
    }

    public final double getTotalInterval() {
        return totalInterval;
    }

    public final void setTotalInterval(long time) {
        this.totalInterval = time;
    }

    public final double getTunnelInterval() {
        return tunnelInterval;
    }

    public final void setTunnelInterval(long tunnelEnd) {
        this.tunnelInterval = tunnelEnd;
    }

    public final double getRequestCompressInterval() {
        return requestCompressInterval;
    }

    public final void setRequestCompressInterval(double requestCompressInterval) {
        this.requestCompressInterval = requestCompressInterval;
    }

    public final double getRequestEncryptInterval() {
        return requestEncryptInterval;
    }

    public final void setRequestEncryptInterval(double requestEncryptInterval) {
        this.requestEncryptInterval = requestEncryptInterval;
    }

    public final double getResponseDecompressInterval() {
        return responseDecompressInterval;
    }

    public final void setResponseDecompressInterval(double responseDecompress) {
        this.responseDecompressInterval = responseDecompress;
    }

    public final double getResponseDecryptInterval() {
        return responseDecryptInterval;
    }

    public final void setResponseDecryptInterval(double responseDecryptInterval) {
        this.responseDecryptInterval = responseDecryptInterval;
    }

    public final double getSharkServerForwardInterval() {
        return sharkServerForwardInterval;
    }

    public final void setSharkServerForwardInterval(double sharkServerForwardInterval) {
        this.sharkServerForwardInterval = sharkServerForwardInterval;
    }

    /**
     * Like setInterceptorInterval, this setter has no matching getter; the value is read from the
     * public field or seen in toString.
     */
    public final void setTimeToFirstByteInterval(double timeToFirstByteInterval) {
        this.timeToFirstByteInterval = timeToFirstByteInterval;
    }

    public final void setInterceptorInterval(double interceptorInterval) {
        this.interceptorInterval = interceptorInterval;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller show up in
     * the model.
     */
    public final List<Pair<String, Double>> getIntervalList() {
        return intervalList;
    }

    public final void setIntervalList(ArrayList<Pair<String, Double>> intervalList) {
        this.intervalList = intervalList;
    }


    public final long getStartTimestamp() {
        return startTimestamp;
    }

    public final void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public final long getEndTimestamp() {
        return endTimestamp;
    }

    public final void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public final long getCompleteTimestamp() {
        return completeTimestamp;
    }

    public final void setCompleteTimestamp(long completeTimestamp) {
        this.completeTimestamp = completeTimestamp;
    }

    /**
     * Prints only the nine interval fields listed below, under the prefix NVFullLinkIntervalModel;
     * the connect, read, total and tunnel intervals, the three timestamps and intervalList are
     * left out.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("NVFullLinkIntervalModel{");
        sb.append("requestInterval=").append(requestInterval);
        sb.append(", interceptorInterval=").append(interceptorInterval);
        sb.append(", timeToFirstByteInterval=").append(timeToFirstByteInterval);
        sb.append(", requestCompressInterval=").append(requestCompressInterval);
        sb.append(", requestEncryptInterval=").append(requestEncryptInterval);
        sb.append(", responseInterval=").append(responseInterval);
        sb.append(", responseDecompressInterval=").append(responseDecompressInterval);
        sb.append(", responseDecryptInterval=").append(responseDecryptInterval);
        sb.append(", sharkServerForwardInterval=").append(sharkServerForwardInterval);
        sb.append('}');
        return sb.toString();
    }
}
