/*
 * Holds one report to replay: its mode, its type and the report string. toString gives a readable
 * form of all three.
 */
package com.sankuai.litho.snapshot;

import androidx.annotation.Keep;

@Keep
public class SnapshotReportEvent {
    public String reportString;
    public int reportMode;
    public int reportType;

    /**
     * The arguments come in mode, type, string order, matching how
     * SnapshotEvent.checkAndCollectReportEvent passes them.
     */
    public SnapshotReportEvent(int reportMode, int reportType, String reportString) {
        this.reportString = reportString;
        this.reportMode = reportMode;
        this.reportType = reportType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ReportEvent{");
        sb.append("reportMode=");
        switch (reportMode) {
            // 点击
            case 1:
                sb.append("");
                break;
            case 2:
                sb.append("");
                break;
            // 曝光
            case 3:
                sb.append("");
                break;
            default:
                break;
        }
        sb.append(", reportType=");
        // Types outside 1 to 7 add no name, leaving only the label.
        switch (reportType) {
            case 1:
                sb.append("REPORT_TYPE_MGE");
                break;
            case 2:
                sb.append("REPORT_TYPE_TAG");
                break;
            case 3:
                sb.append("REPORT_TYPE_AD");
                break;
            case 4:
                sb.append("REPORT_TYPE_G");
                break;
            case 5:
                sb.append("REPORT_TYPE_MGE2");
                break;
            case 6:
                sb.append("REPORT_TYPE_MGE4");
                break;
            case 7:
                sb.append("REPORT_TYPE_CUSTOM");
                break;
            default:
                break;
        }
        // reportString is appended as is, so a null string prints as null.
        sb.append(", reportString=").append(reportString);
        sb.append("");
        return sb.toString();
    }
}
