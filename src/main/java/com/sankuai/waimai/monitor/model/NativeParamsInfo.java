/*
 * Holds the fields of one report: app, device and user identity, error code and type, page id,
 * show time, project names and a map of extra values. Setters store their values as given, and
 * getters exist only for the few fields that are read back. updateBusinessId derives businessId
 * from reportProject and raptorProject as they stand at the moment of the call, so the order of
 * calls decides the id.
 */
package com.sankuai.waimai.monitor.model;

import java.util.Map;

/**
 * The report body Monitor fills and LocateBackgroundTask sends; Gson writes the fields under these
 * names.
 */
public class NativeParamsInfo {
    private String appName;
    private String appVersion;
    private String business;
    private String businessId;
    /**
     * category, os and raptorProject are typed Object, so a string, a number or any other value
     * can be stored and is kept in the form it was given.
     */
    private Object category;
    private String chargingState;
    private String ditingIdentifyCode;
    private String encodeTtId;
    private String errorCode;
    private String errorType;
    /**
     * The map reference passed to setExts is kept as is, so later changes to that map also show up
     * in this report.
     */
    private Map<String, Object> exts;
    private Object os;
    private String owlProject;
    private String pageId;
    private Object raptorProject;
    private String reportProject;
    private String ringMode;
    /**
     * Primitive fields default to false and 0, so a report whose show time was never set carries
     * hour 0 and minute 0, not an empty value.
     */
    private boolean screenshotsReport;
    private int showTimeHour;
    private int showTimeMin;
    private String ttId;
    private String unionId;
    private String userId;
    private String uuid;

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getDitingIdentifyCode() {
        return ditingIdentifyCode;
    }

    public Object getOs() {
        return os;
    }

    public String getPageId() {
        return pageId;
    }

    public Object getRaptorProject() {
        return raptorProject;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setCategory(Object category) {
        this.category = category;
    }

    public void setChargingState(String chargingState) {
        this.chargingState = chargingState;
    }

    public void setDitingIdentifyCode(String ditingIdentifyCode) {
        this.ditingIdentifyCode = ditingIdentifyCode;
    }

    public void setEncodeTtId(String encodeTtId) {
        this.encodeTtId = encodeTtId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setExts(Map<String, Object> exts) {
        this.exts = exts;
    }

    public void setOs(Object os) {
        this.os = os;
    }

    public void setOwlProject(String owlProject) {
        this.owlProject = owlProject;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setRaptorProject(Object raptorProject) {
        this.raptorProject = raptorProject;
    }

    public void setReportProject(String reportProject) {
        this.reportProject = reportProject;
    }

    public void setRingMode(String ringMode) {
        this.ringMode = ringMode;
    }

    public void setScreenshotsReport(boolean screenshotsReport) {
        this.screenshotsReport = screenshotsReport;
    }

    public void setShowTimeHour(int showTimeHour) {
        this.showTimeHour = showTimeHour;
    }

    public void setShowTimeMin(int showTimeMin) {
        this.showTimeMin = showTimeMin;
    }

    public void setTtId(String ttId) {
        this.ttId = ttId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The business id names the channel a report belongs to: the report project and the Raptor
     * project set so far, so it has to run after both are set.
     */
    public void updateBusinessId() {
        // Concatenation turns an unset project into the text "null": with reportProject "wm" and
        // raptorProject unset the id is "wm_null", and with raptorProject 12 it is "wm_12".
        this.businessId = reportProject + "_" + raptorProject;
    }
}
