/*
 * Holds the mutable settings for the tunnel: timeouts, pool size and keep-alive, DNS and recovery
 * switches, sampling rates, retry settings and concurrency limits. OkHttpTunnelClient.configure
 * copies the timeout, pool, DNS and recovery values into its builder once, so later changes do not
 * reach a client that is already built. bizId, however, is read again for every new Call.
 * TunnelMonitor reads the sampling rates from the config given to its setConfig on each report.
 */
package com.sankuai.statictunnel.Tunnel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The defaults are 60000 ms for the connect, read and write timeouts, 8 idle connections kept for
 * 300000 ms, and a metric sampling rate of 0.1.
 */
public final class TunnelConfig {

    // 连接超时
    public long connectTimeout = TimeUnit.SECONDS.toMillis(60);
    // 数据读取超时
    public long readTimeout = TimeUnit.SECONDS.toMillis(60);
    // 数据写入超时
    public long writeTimeout = TimeUnit.SECONDS.toMillis(60);
    // 请求执行超时
    public long callTimeout = 0;
    // 是否使用到cdn的异常恢复功能
    public boolean useCDNRecovery = true;
    // 是否使用httpDNS
    public boolean useHttpDNS = true;
    // 上报到raptor
    public boolean raptorUpload = true;
    // 是否使用Jarvis
    public boolean useJarvis = false;
    // 从CDN恢复的key list
    public final List<String> cdnRecoveryKeyList = Collections.singletonList("network_tool_image_config");
    // 优选ipv4
    public final boolean ipv4First = true;
    // raptor上传采样率
    public final int raptorSamplingRate = 10;
    // 业务线
    public String bizId = "";
    // 重试的错误码
    public ArrayList retryCodeList = new ArrayList();
    //重试的次数
    public int retryCount;
    // metrics指标上报采样率
    public float metricUploadSamplingRate = 0.1f;
    // 缓存大小, 单位KB
    public int sizeLimitKB = 100 * 1024;
    //下载任务队列最大并发数
    public int dispatcherMaxConcurrent = 3;
    //下载进度上报间隔
    public int progressCacheSizeKB = 50;
    //上传进度上报间隔
    public int progressUploadCacheSizeKB = 1024;
    //是否支持下载时使用设定好的Priority
    public boolean supportDownloadPriority = false;

    /**
     * All duration fields and their getters use this unit, and OkHttpTunnelClient passes it
     * alongside each timeout and the keep-alive.
     */
    public static final TimeUnit MILLIS_UNIT = TimeUnit.MILLISECONDS;

    // 下载文件最大并发数
   public int maxDownloadConcurrent = 5;

   // 上传文件最大并发数
   public int maxUploadConcurrent = 5;

    // 最大空闲连接数
    public int maxIdleConnections = 8;
    // 保持连接时长
    public long keepAliveDuration = TimeUnit.SECONDS.toMillis(300);

    public final boolean httpToHttps = true;

    public void setUseCDNRecovery(boolean useCDNRecovery) {
        this.useCDNRecovery = useCDNRecovery;
    }

    public void setUseHttpDNS(boolean useHttpDNS) {
        this.useHttpDNS = useHttpDNS;
    }


    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    /**
     * A value of 0 leaves OkHttp's whole-call limit off; a positive value bounds DNS, connect,
     * writing, server processing and reading together.
     */
    public long getCallTimeout() {
        return this.callTimeout;
    }

    public void setCallTimeout(long callTimeout) {
        this.callTimeout = callTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * Empty by default, and the per-call listener turns an empty value into no metric-name suffix;
     * useS3Biz sets it to "s3".
     */
    public String getBizId() {
        return this.bizId;
    }

    /**
     * Returns the final singleton list itself, which cannot be modified; each key becomes one
     * recovery interceptor when useCDNRecovery is on.
     */
    public List<String> getCdnRecoveryKeyList() {
        return this.cdnRecoveryKeyList;
    }

    public long getConnectTimeout() {
        return this.connectTimeout;
    }

    public long getKeepAliveDuration() {return this.keepAliveDuration;}

    public int getMaxIdleConnections() {return this.maxIdleConnections;}

    /**
     * Fixed at 10 and passed unchanged as the last argument of every pv4 call made by
     * TunnelMonitor.reportPv.
     */
    public int getRaptorSamplingRate() {
        return this.raptorSamplingRate;
    }

    public long getReadTimeout() {
        return this.readTimeout;
    }

    /**
     * The field is a raw ArrayList, so this List<String> return is unchecked and its elements need
     * not be strings.
     */
    public List<String> getRetryCodeList() {
        return this.retryCodeList;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public long getWriteTimeout() {
        return this.writeTimeout;
    }

    /**
     * Always true because the field is final and initialized to true, so the TunnelDns built in
     * configure sorts every multi-address result.
     */
    public boolean isIpv4First() {
        return this.ipv4First;
    }

    public boolean isUseCDNRecovery() {
        return this.useCDNRecovery;
    }

    public boolean isUseHttpDNS() {
        return this.useHttpDNS;
    }

    public boolean isUseJarvis() {
        return this.useJarvis;
    }

    /**
     * The value is in milliseconds per MILLIS_UNIT, and a change applies only to clients
     * configured afterwards.
     */
    public void setKeepAliveDuration(long keepAliveDuration) {this.keepAliveDuration = keepAliveDuration;}

    public void setMaxDownloadConcurrent(int maxDownloadConcurrent) {this.maxDownloadConcurrent = maxDownloadConcurrent;}


    public void setMaxIdleConnections(int maxIdleConnections) {this.maxIdleConnections = maxIdleConnections;}

    public void setReadTimeout(long readTimeout) {this.readTimeout = readTimeout;}


    public void useS3Biz() {
        this.bizId = "s3";
    }


    /**
     * Only clears the flag; no setter turns it back on, though the field itself is public.
     */
    public void disableRaptorUpload() {
        this.raptorUpload = false;
    }

    /**
     * Stores the caller's list reference without copying, so later edits by the caller show up
     * here.
     */
    public void setRetryCodeList(ArrayList retryCodeList) {
        this.retryCodeList = retryCodeList;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setUseJarvis(boolean useJarvis) {
        this.useJarvis = useJarvis;
    }

    /**
     * cachePath, cacheSizeKB and chooseSTPriorityQueue are printed as fixed text rather than read
     * from fields.
     */
    @Override
    public String toString() {
        return "TunnelConfig{" +
                "cachePath=''" +
                ", cacheSizeKB=102400" +
                ", connectTimeout=" + connectTimeout +
                ", readTimeout=" + readTimeout +
                ", writeTimeout=" + writeTimeout +
                ", callTimeout=" + callTimeout +
                ", maxDownloadConcurrent=" + maxDownloadConcurrent +
                ", maxUploadConcurrent=" + maxUploadConcurrent +
                ", useCDNRecovery=" + useCDNRecovery +
                ", useHttpDNS=" + useHttpDNS +
                ", httpToHttps=" + httpToHttps +
                ", maxIdleConnections=" + maxIdleConnections +
                ", keepAliveDuration=" + keepAliveDuration +
                ", raptorUpload=" + raptorUpload +
                ", ipv4First=" + ipv4First +
                ", cdnRecoveryKeyList=" + cdnRecoveryKeyList +
                ", raptorSamplingRate=" + raptorSamplingRate +
                ", bizId='" + bizId + '\'' +
                ", useJarvis=" + useJarvis +
                ", retryCodeList=" + retryCodeList +
                ", retryCount=" + retryCount +
                ", metricUploadSamplingRate=" + metricUploadSamplingRate +
                ", sizeLimitKB=" + sizeLimitKB +
                ", dispatcherMaxConcurrent=" + dispatcherMaxConcurrent +
                ", progressCacheSizeKB=" + progressCacheSizeKB +
                ", progressUploadCacheSizeKB=" + progressUploadCacheSizeKB +
                ", supportDownloadPriority=" + supportDownloadPriority +
                ", chooseSTPriorityQueue=" + false +
                '}';
    }
}
