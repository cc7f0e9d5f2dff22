/*
 * Gson target for the monitoring configuration: one int per reported metric, plus boolean flags
 * that turn parts of reporting off. Annotated fields take their values from passport_std_ JSON
 * keys. The unannotated flags are matched by their Java field names.
 */
package com.meituan.passport.standard.pojo;

import com.google.gson.annotations.SerializedName;

public class StdMonitorHornBean {
    /**
     * Each int here is read from the JSON key in its annotation, not from the field name, so
     * renaming a field is safe but changing the annotation string is not.
     */
    @SerializedName(value = "passport_std_logout")
    public int stdLogout;
    @SerializedName(value = "passport_std_request_plugin_handle_time")
    public int stdRequestHitTime;
    @SerializedName(value = "passport_std_request_plugin_unhandle_time")
    public int stdRequestNotHitTime;
    @SerializedName(value = "passport_std_response_plugin_handle_time")
    public int stdResponseHitTime;
    @SerializedName(value = "passport_std_response_plugin_unhandle_time")
    public int stdResponseNotHitTime;

    @SerializedName(value = "passport_std_request_oversize")
    public int stdRequestOversize;

    /**
     * When true, the raptor side of reporting is switched off.
     */
    @SerializedName(value = "passport_std_disable_report_raptor")
    public boolean disableReportRaptor;

    /**
     * This flag and the next two have no SerializedName, so the JSON key must spell the Java field
     * name exactly.
     */
    public boolean disableReportTimeV2V3;

    public boolean disableBetterCostTime;

    public boolean disableReportNullURI;

    @SerializedName(value = "passport_std_request_url")
    public int stdRequestUrl;

    @SerializedName(value = "passport_std_response_url")
    public int stdResponseUrl;

    @Override
    public String toString() {
        // Lists all twelve fields, for use in log lines.
        return "StdMonitorHornBean{" +
                "stdLogout=" + stdLogout +
                ", stdRequestHitTime=" + stdRequestHitTime +
                ", stdRequestNotHitTime=" + stdRequestNotHitTime +
                ", stdResponseHitTime=" + stdResponseHitTime +
                ", stdResponseNotHitTime=" + stdResponseNotHitTime +
                ", stdRequestOversize=" + stdRequestOversize +
                ", disableReportRaptor=" + disableReportRaptor +
                ", disableBetterCostTime=" + disableBetterCostTime +
                ", disableReportNullURI=" + disableReportNullURI +
                ", stdRequestUrl=" + stdRequestUrl +
                ", stdResponseUrl=" + stdResponseUrl +
                ", disableReportTimeV2V3=" + disableReportTimeV2V3 +
                '}';
    }
}
