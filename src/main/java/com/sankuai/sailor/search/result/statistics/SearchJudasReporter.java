/*
 * Sends fixed click and exposure tracking events for the search result page through
 * JudasManualManager. Each method builds an event with its own hard-coded event id and the shared
 * page id "c_sailor_c_fobhde7c", keys it with the page info key derived from the caller's cid,
 * attaches the caller's labels and commits it with commitDefault. Click methods use the _mc ids
 * through createClickEventWithKey, and exposure methods use the _mv ids through
 * createModelViewEventWithKey. The ids of a click and exposure pair share the same stem. The class
 * keeps no state, so calls may come in any order.
 */
package com.sankuai.sailor.search.result.statistics;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;

import java.util.HashMap;

public final class SearchJudasReporter {

    /**
     * cid is used only to generate the page info key, so events reported with the same cid share
     * one key.
     */
    public static void reportSailorClick(Object cid, HashMap<String, Object> labels) {
        JudasManualManager.EventBuilder mcEventBuilder = JudasManualManager.createClickEventWithKey(
                "b_sailor_c_3eru11e4_mc",
                "c_sailor_c_fobhde7c",
                AppUtil.generatePageInfoKey(cid)
        );
        // Labels are attached as given; nothing here adds defaults, so the caller's map decides
        // every label sent with the event.
        mcEventBuilder.addLabels(labels);
        mcEventBuilder.commitDefault();
    }

    public static void reportSailorExposure(Object cid, HashMap<String, Object> labels) {
        JudasManualManager.EventBuilder mvEventBuilder = JudasManualManager.createModelViewEventWithKey(
                "b_sailor_c_3eru11e4_mv",
                "c_sailor_c_fobhde7c",
                AppUtil.generatePageInfoKey(cid)
        );
        mvEventBuilder.addLabels(labels);
        mvEventBuilder.commitDefault();
    }

    /**
     * Unlike the other exposures, this one has no matching click method in this class.
     */
    public static void reportOverseasExposure(Object cid, HashMap<String, Object> labels) {
        JudasManualManager.EventBuilder mvEventBuilder = JudasManualManager.createModelViewEventWithKey(
                "b_waimai_c_overseas_diauihj2_mv",
                "c_sailor_c_fobhde7c",
                AppUtil.generatePageInfoKey(cid)
        );
        mvEventBuilder.addLabels(labels);
        mvEventBuilder.commitDefault();
    }

    public static void reportVcv49Click(Object cid, HashMap<String, Object> labels) {
        JudasManualManager.EventBuilder mcEventBuilder = JudasManualManager.createClickEventWithKey(
                "b_sailor_c_vcv49gt5_mc",
                "c_sailor_c_fobhde7c",
                AppUtil.generatePageInfoKey(cid)
        );
        mcEventBuilder.addLabels(labels);
        mcEventBuilder.commitDefault();
    }

    public static void reportVcv49Exposure(Object cid, HashMap<String, Object> labels) {
        JudasManualManager.EventBuilder mvEventBuilder = JudasManualManager.createModelViewEventWithKey(
                "b_sailor_c_vcv49gt5_mv",
                "c_sailor_c_fobhde7c",
                AppUtil.generatePageInfoKey(cid)
        );
        mvEventBuilder.addLabels(labels);
        mvEventBuilder.commitDefault();
    }

    public static void reportFq0Click(Object cid, HashMap<String, Object> labels) {
        JudasManualManager.EventBuilder mcEventBuilder = JudasManualManager.createClickEventWithKey(
                "b_sailor_c_fq0nh735_mc",
                "c_sailor_c_fobhde7c",
                AppUtil.generatePageInfoKey(cid)
        );
        mcEventBuilder.addLabels(labels);
        mcEventBuilder.commitDefault();
    }

    public static void reportFq0Exposure(Object cid, HashMap<String, Object> labels) {
        JudasManualManager.EventBuilder mvEventBuilder = JudasManualManager.createModelViewEventWithKey(
                "b_sailor_c_fq0nh735_mv",
                "c_sailor_c_fobhde7c",
                AppUtil.generatePageInfoKey(cid)
        );
        mvEventBuilder.addLabels(labels);
        mvEventBuilder.commitDefault();
    }
}
