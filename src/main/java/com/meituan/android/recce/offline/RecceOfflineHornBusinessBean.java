/*
 * Gson-mapped offline settings for one business. It holds switches for prefetch, enabling,
 * downgrade, cache disabling and request reporting, a wait timeout, an expected package count, a
 * list of RecceOfflineInfo entries, a default version and a target bundle name. Each field is a
 * plain property with a getter and setter and no validation, so a JSON key that is absent leaves
 * the Java default: false, 0 or null.
 */
package com.meituan.android.recce.offline;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Recce bundle离线信息
 */
@Keep
public class RecceOfflineHornBusinessBean implements Serializable {
    private static final long serialVersionUID = 5184632830438380910L;

    /**
     * Read from enable_prefetch and independent of enable below; both are false when their keys
     * are absent.
     */
    @SerializedName("enable_prefetch")
    private boolean enablePrefetch;

    @SerializedName("enable")
    private boolean enable;


    private List<String> whiteList;

    /**
     * 当无法使用离线包时，是否降级
     */
    @SerializedName("d_no_offline")
    private boolean downgradeWhenNoOffline;

    /**
     * 离线包获取等待超时时间
     */
    @SerializedName("time_out")
    private long timeOut;

    /**
     * Read from offline_count; nothing here checks it against the size of offlineInfo.
     */
    @SerializedName("offline_count")
    private int offlineCount;

    /**
     * 离线包 bundle 名称
     */
    @SerializedName("bundle_name")
    private String bundleName;


    /**
     * Each element is parsed with RecceOfflineInfo's own keys and defaults, so missing prop
     * version fields there become -1.
     */
    @SerializedName("offline_info")
    private List<RecceOfflineInfo> offlineInfo;

    /**
     * Stored as given; nothing here checks it against the versions in offlineInfo.
     */
    @SerializedName("default_version")
    private String defaultVersion;

    /**
     * 是否禁用缓存
     */
    @SerializedName("disable_cache")
    private boolean disableCache;

    /**
     * 是否开启离线请求上报
     */
    @SerializedName("enable_offline_request_report")
    private boolean enableOfflineRequestReport;

    /**
     * recce offline 拉取的horn config 配置版本
     */
    @SerializedName("recce_offline_horn_version")
    private String hornVersion;

    public String getBundleName() {
        return bundleName;
    }

    public String getDefaultVersion() {
        return defaultVersion;
    }

    public String getHornVersion() {
        return hornVersion;
    }

    public int getOfflineCount() {
        return offlineCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter this bean.
     */
    public List<RecceOfflineInfo> getOfflineInfo() {
        return offlineInfo;
    }

    /**
     * Zero when time_out is absent; this class applies no minimum or unit conversion.
     */
    public long getTimeOut() {
        return timeOut;
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    public boolean isDisableCache() {
        return disableCache;
    }


    public boolean isDowngradeWhenNoOffline() {
        return downgradeWhenNoOffline;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isEnableOfflineRequestReport() {
        return enableOfflineRequestReport;
    }

    public boolean isEnablePrefetch() {
        return enablePrefetch;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public void setDefaultVersion(String defaultVersion) {
        this.defaultVersion = defaultVersion;
    }

    public void setDisableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public void setDowngradeWhenNoOffline(boolean downgradeWhenNoOffline) {
        this.downgradeWhenNoOffline = downgradeWhenNoOffline;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEnableOfflineRequestReport(boolean enableOfflineRequestReport) {
        this.enableOfflineRequestReport = enableOfflineRequestReport;
    }

    public void setEnablePrefetch(boolean enablePrefetch) {
        this.enablePrefetch = enablePrefetch;
    }

    public void setHornVersion(String hornVersion) {
        this.hornVersion = hornVersion;
    }

    public void setOfflineCount(int offlineCount) {
        this.offlineCount = offlineCount;
    }

    public void setOfflineInfo(List<RecceOfflineInfo> offlineInfo) {
        this.offlineInfo = offlineInfo;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public void setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList;
    }

    @Override
    public String toString() {
        return "RecceOfflineHornBusinessBean{" +
                "enablePrefetch=" + enablePrefetch +
                ", whiteList=" + whiteList +
                ", downgradeWhenNoOffline=" + downgradeWhenNoOffline +
                ", timeOut=" + timeOut +
                ", offlineCount=" + offlineCount +
                ", bundleName='" + bundleName + '\'' +
                ", enable=" + enable +
                ", offlineInfo=" + offlineInfo +
                ", defaultVersion='" + defaultVersion + '\'' +
                ", disableCache=" + disableCache +
                ", enableOfflineRequestReport=" + enableOfflineRequestReport +
                ", hornVersion=" + hornVersion +
                '}';
    }
}
