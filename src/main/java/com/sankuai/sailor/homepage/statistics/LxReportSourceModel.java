/*
 * Carries the page cid and the per-element event ids (the MV and MC fields) that
 * LxStatisticsReporter.ReportBuilder uses in place of its built-in defaults. It also holds common
 * parameters that are merged into every report. Fields are filled in groups by the
 * set...ReportFields methods, and any id left null makes the builder fall back to its own
 * constant. The class is Serializable with a fixed serialVersionUID, and @Keep stops the code
 * shrinker from removing it.
 */
package com.sankuai.sailor.homepage.statistics;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Map;

@Keep
public class LxReportSourceModel implements Serializable {
    /**
     * Declared explicitly so that deserialization does not rely on a computed version id.
     */
    private static final long serialVersionUID = -1133711645257223500L;
    @Nullable
    public String filterBarMV;
    @Nullable
    public String panelItemMV;
    @Nullable
    public String panelItemMC;
    @Nullable
    public String sortItemMV;
    @Nullable
    public String sortItemMC;
    @Nullable
    public String filterItemMV;
    @Nullable
    public String filterItemMC;
    @Nullable
    public String groupFilterItemMV;
    @Nullable
    public String groupFilterItemMC;
    @Nullable
    public String grouFilterCheckMV;
    @Nullable
    public String grouFilterCheckMC;
    /**
     * Merged into each report's parameters after the caller's extra parameters, so these values
     * win when keys clash.
     */
    @Nullable
    public Map<String, Object> commonParams;

    /**
     * Page id that every report is sent under; when it is null the reporter only logs and sends
     * nothing.
     */
    public String cid;

    public LxReportSourceModel(String cid) {
        this.cid = cid;
    }

    /**
     * Leaves cid null, so isValid is false and reports made through the builder are only logged.
     */
    public LxReportSourceModel() {
    }

    public String getCid() {
        return cid;
    }

    @Nullable
    public String getFilterBarMV() {
        return filterBarMV;
    }

    @Nullable
    public Map<String, Object> getCommonParams() {
        return commonParams;
    }

    @Nullable
    public String getPanelItemMV() {
        return panelItemMV;
    }

    @Nullable
    public String getPanelItemMC() {
        return panelItemMC;
    }

    @Nullable
    public String getSortItemMV() {
        return sortItemMV;
    }

    @Nullable
    public String getSortItemMC() {
        return sortItemMC;
    }

    @Nullable
    public String getFilterItemMV() {
        return filterItemMV;
    }

    @Nullable
    public String getFilterItemMC() {
        return filterItemMC;
    }

    @Nullable
    public String getGroupFilterItemMV() {
        return groupFilterItemMV;
    }

    @Nullable
    public String getGroupFilterItemMC() {
        return groupFilterItemMC;
    }

    @Nullable
    public String getGrouFilterCheckMV() {
        return grouFilterCheckMV;
    }

    @Nullable
    public String getGrouFilterCheckMC() {
        return grouFilterCheckMC;
    }

    public void setCommonParams(@Nullable Map<String, Object> commonParams) {
        this.commonParams = commonParams;
    }

    /**
     * A cid of only whitespace, e.g. "  ", is also invalid; this check is stricter than the
     * reporter's own, which rejects only a null cid.
     */
    public boolean isValid() {
        return this.cid != null && !this.cid.trim().isEmpty();
    }

    /**
     * Each group setter overwrites all of its fields together, so passing null for one makes the
     * builder use its default id for that event again.
     */
    public void setFilterBarReportFields(String filterBarMV, String panelItemMV, String panelItemMC) {
        this.filterBarMV = filterBarMV;
        this.panelItemMV = panelItemMV;
        this.panelItemMC = panelItemMC;
    }

    public void setSortReportFields(String sortItemMV, String sortItemMC) {
        this.sortItemMV = sortItemMV;
        this.sortItemMC = sortItemMC;
    }

    public void setFilterReportFields(String filterItemMV, String filterItemMC) {
        this.filterItemMV = filterItemMV;
        this.filterItemMC = filterItemMC;
    }

    public void setGroupFilterReportFields(String groupFilterItemMV, String groupFilterItemMC, String grouFilterCheckMV, String grouFilterCheckMC) {
        this.groupFilterItemMV = groupFilterItemMV;
        this.groupFilterItemMC = groupFilterItemMC;
        this.grouFilterCheckMV = grouFilterCheckMV;
        this.grouFilterCheckMC = grouFilterCheckMC;
    }

    @Override
    public String toString() {
        // Lists every field, with the commonParams entries printed through Map.toString.
        return "LxReportSourceModel{cid='" + this.cid + '\'' + ", filterBarMV='" + this.filterBarMV + '\'' + ", panelItemMV='" + this.panelItemMV + '\'' + ", panelItemMC='" + this.panelItemMC + '\'' + ", sortItemMV='" + this.sortItemMV + '\'' + ", sortItemMC='" + this.sortItemMC + '\'' + ", filterItemMV='" + this.filterItemMV + '\'' + ", filterItemMC='" + this.filterItemMC + '\'' + ", groupFilterItemMV='" + this.groupFilterItemMV + '\'' + ", groupFilterItemMC='" + this.groupFilterItemMC + '\'' + ", grouFilterCheckMV='" + this.grouFilterCheckMV + '\'' + ", grouFilterCheckMC='" + this.grouFilterCheckMC + '\'' + ", commonParams=" + this.commonParams + "}";
    }
}
