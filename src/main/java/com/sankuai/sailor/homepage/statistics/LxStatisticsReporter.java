/*
 * Sends click and model-view tracking events for the filter bar through JudasManualManager.
 * createReportBuilder wraps an LxReportSourceModel in a ReportBuilder. Each builder method picks
 * an event id (the model's override or a fixed default), merges parameters with buildReportParams
 * and passes the cid, id and map to reportView or reportClick. Those two take the current activity
 * from CurrentActivityTracker and attach trace labels when parameters exist or the cid is tracked.
 * They then commit the event and log the call; a null cid or bid produces only a log line.
 */
package com.sankuai.sailor.homepage.statistics;

import android.app.Activity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.base.statistics.DiscoveryTraceParams;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;

import java.util.HashMap;
import java.util.Map;

public final class LxStatisticsReporter {
    public LxStatisticsReporter() {
    }

    /**
     * Starts a new map with user_get_mode = 1, then layers the caller's parameters and then the
     * model's common parameters on top, so later sources overwrite earlier keys; e.g. a caller
     * value of 2 for user_get_mode replaces the default, and a model value replaces the caller's.
     */
    public static HashMap buildReportParams(LxReportSourceModel model, Map commonParams) {
        HashMap reportParams = new HashMap();
        reportParams.put("user_get_mode", 1);
        if (commonParams != null) {
            reportParams.putAll(commonParams);
        }

        if (model != null && model.getCommonParams() != null && !model.getCommonParams().isEmpty()) {
            reportParams.putAll(model.getCommonParams());
        }

        return reportParams;
    }

    /**
     * params must be non-null because isEmpty is called on it. The first two branches build the
     * same labelled event; only an empty map for an untracked cid sends the bare event without
     * labels.
     */
    public static void reportClick(String cid, String bid, HashMap params) {
        if (cid != null && bid != null) {
            Activity activity = CurrentActivityTracker.instance.getCurrentActivity();
            if (!params.isEmpty()) {
                JudasManualManager.EventBuilder eventBuilder = JudasManualManager.createClickEvent(activity, bid, cid);
                eventBuilder.addLabels(DiscoveryTraceParams.fillTraceParams(cid, bid, params));
                eventBuilder.commitDefault();
            } else if (DiscoveryTraceParams.shouldTrack(cid)) {
                JudasManualManager.EventBuilder eventBuilder = JudasManualManager.createClickEvent(activity, bid, cid);
                eventBuilder.addLabels(DiscoveryTraceParams.fillTraceParams(cid, bid, params));
                eventBuilder.commitDefault();
            } else {
                JudasManualManager.createClickEvent(activity, bid, cid).commitDefault();
            }

            // Logged after the commit for every non-null pair, whichever branch sent the event.
            String message = "Statistics.click called with cid: " + cid + ", bid: " + bid;
            TunnelLogger.logFormattedWithDefaultTag(message);
        } else {
            String message = "cid or bid is null: " + cid + ", " + bid;
            TunnelLogger.logFormattedWithDefaultTag(message);
        }

    }

    /**
     * Mirrors reportClick but creates a model-view event instead of a click event.
     */
    public static void reportView(String cid, String bid, HashMap params) {
        if (cid != null && bid != null) {
            Activity activity = CurrentActivityTracker.instance.getCurrentActivity();
            if (!params.isEmpty()) {
                JudasManualManager.EventBuilder eventBuilder = JudasManualManager.createModelViewEvent(activity, bid, cid);
                eventBuilder.addLabels(DiscoveryTraceParams.fillTraceParams(cid, bid, params));
                eventBuilder.commitDefault();
            } else if (DiscoveryTraceParams.shouldTrack(cid)) {
                JudasManualManager.EventBuilder eventBuilder = JudasManualManager.createModelViewEvent(activity, bid, cid);
                eventBuilder.addLabels(DiscoveryTraceParams.fillTraceParams(cid, bid, params));
                eventBuilder.commitDefault();
            } else {
                JudasManualManager.createModelViewEvent(activity, bid, cid).commitDefault();
            }

            String message = "Statistics.view called with cid: " + cid + ", bid: " + bid;
            TunnelLogger.logFormattedWithDefaultTag(message);
        } else {
            String message = "cid or bid is null: " + cid + ", " + bid;
            TunnelLogger.logFormattedWithDefaultTag(message);
        }

    }

    /**
     * A null model is replaced with an empty one so builder methods can call its getters; with its
     * null cid, every report from that builder is only logged.
     */
    public static ReportBuilder createReportBuilder(LxReportSourceModel model) {
        ReportBuilder reportBuilder = new ReportBuilder();
        reportBuilder.model = model == null ? new LxReportSourceModel() : model;
        return reportBuilder;
    }

    public static final class ReportBuilder {
        /**
         * Read by every report method; createReportBuilder sets it to a non-null model.
         */
        public LxReportSourceModel model;

        /**
         * Each item method follows this pattern: the model's override id or the default constant,
         * merged parameters, then one view or click event.
         */
        public final void reportPanelItemView(HashMap extraParams) {
            LxReportSourceModel p = this.model;
            String key = p.getPanelItemMV();
            if (key == null) {
                key = "b_sailor_c_8g3yrnfv_mv";
            }

            HashMap reportParams = LxStatisticsReporter.buildReportParams(p, extraParams);
            LxStatisticsReporter.reportView(p.getCid(), key, reportParams);
        }

        public final void reportPanelItemClick(HashMap extraParams) {
            LxReportSourceModel p = this.model;
            String key = p.getPanelItemMC();
            if (key == null) {
                key = "b_sailor_c_8g3yrnfv_mc";
            }

            HashMap reportParams = LxStatisticsReporter.buildReportParams(p, extraParams);
            LxStatisticsReporter.reportClick(p.getCid(), key, reportParams);
        }

        public final void reportSortItemView(HashMap extraParams) {
            LxReportSourceModel p = this.model;
            String key = p.getSortItemMV();
            if (key == null) {
                key = "b_sailor_c_ax6ewvk2_mv";
            }

            HashMap reportParams = LxStatisticsReporter.buildReportParams(p, extraParams);
            LxStatisticsReporter.reportView(p.getCid(), key, reportParams);
        }

        public final void reportSortItemClick(HashMap extraParams) {
            LxReportSourceModel p = this.model;
            String key = p.getSortItemMC();
            if (key == null) {
                key = "b_sailor_c_ax6ewvk2_mc";
            }

            HashMap reportParams = LxStatisticsReporter.buildReportParams(p, extraParams);
            LxStatisticsReporter.reportClick(p.getCid(), key, reportParams);
        }

        public final void reportFilterItemView(HashMap extraParams) {
            LxReportSourceModel p = this.model;
            String key = p.getFilterItemMV();
            if (key == null) {
                key = "b_sailor_c_js4ky664_mv";
            }

            HashMap reportParams = LxStatisticsReporter.buildReportParams(p, extraParams);
            LxStatisticsReporter.reportView(p.getCid(), key, reportParams);
        }

        public final void reportFilterItemClick(HashMap extraParams) {
            LxReportSourceModel p = this.model;
            String key = p.getFilterItemMC();
            if (key == null) {
                key = "b_sailor_c_js4ky664_mc";
            }

            HashMap reportParams = LxStatisticsReporter.buildReportParams(p, extraParams);
            LxStatisticsReporter.reportClick(p.getCid(), key, reportParams);
        }

        public final void reportGroupFilterItemView(HashMap extraParams) {
            LxReportSourceModel p = this.model;
            String key = p.getGroupFilterItemMV();
            if (key == null) {
                key = "b_sailor_c_1v7hx9vu_mv";
            }

            HashMap reportParams = LxStatisticsReporter.buildReportParams(p, extraParams);
            LxStatisticsReporter.reportView(p.getCid(), key, reportParams);
        }

        public final void reportGroupFilterItemClick(HashMap extraParams) {
            LxReportSourceModel p = this.model;
            String key = p.getGroupFilterItemMC();
            if (key == null) {
                key = "b_sailor_c_1v7hx9vu_mc";
            }

            HashMap reportParams = LxStatisticsReporter.buildReportParams(p, extraParams);
            LxStatisticsReporter.reportClick(p.getCid(), key, reportParams);
        }

        public final void reportGroupFilterCheckView(HashMap extraParams) {
            LxReportSourceModel p = this.model;
            String key = p.getGrouFilterCheckMV();
            if (key == null) {
                key = "b_sailor_c_m4ln5q5z_mv";
            }

            HashMap reportParams = LxStatisticsReporter.buildReportParams(p, extraParams);
            LxStatisticsReporter.reportView(p.getCid(), key, reportParams);
        }

        public final void reportGroupFilterCheckClick(HashMap extraParams) {
            LxReportSourceModel p = this.model;
            String key = p.getGrouFilterCheckMC();
            if (key == null) {
                key = "b_sailor_c_m4ln5q5z_mc";
            }

            HashMap reportParams = LxStatisticsReporter.buildReportParams(p, extraParams);
            LxStatisticsReporter.reportClick(p.getCid(), key, reportParams);
        }

        /**
         * Sends with an empty extra map, so the labels hold only user_get_mode and the model's
         * common parameters.
         */
        public final void reportFilterBarView() {
            HashMap extraParams = new HashMap();
            LxReportSourceModel p = this.model;
            String key = p.getFilterBarMV();
            if (key == null) {
                key = "b_sailor_c_7yqi82am_mv";
            }

            HashMap reportParams = LxStatisticsReporter.buildReportParams(p, extraParams);
            LxStatisticsReporter.reportView(p.getCid(), key, reportParams);
        }

        /**
         * Fixed-panel events ignore the model's id overrides and always use these constant ids.
         */
        public final void reportFixedPanelView(HashMap extraParams) {
            LxReportSourceModel p = this.model;
            String key = "b_sailor_c_nwn4bvsl_mv";
            HashMap reportParams = LxStatisticsReporter.buildReportParams(p, extraParams);
            LxStatisticsReporter.reportView(p.getCid(), key, reportParams);
        }

        public final void reportFixedPanelClick(HashMap extraParams) {
            LxReportSourceModel p = this.model;
            String key = "b_sailor_c_nwn4bvsl_mc";
            HashMap reportParams = LxStatisticsReporter.buildReportParams(p, extraParams);
            LxStatisticsReporter.reportClick(p.getCid(), key, reportParams);
        }
    }
}
