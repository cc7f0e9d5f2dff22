/*
 * Reports the same set of IM page events as the C reporter, but under its own page id and event
 * keys, so the two pages' analytics stay apart. Each method builds a JudasManualManager model-view
 * or click event, keyed to the page of the given context via AppUtil.generatePageInfoKey. It adds
 * labels when it has any and commits at once. The class keeps no state between calls.
 */
package com.sankuai.sailor.oversea.im.monitor.report;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;

import java.util.HashMap;

public final class SailorImReporterD implements ImReporter {
    @Override
    public final void reportTextView(Context context, String content) {
        // Labels start from this helper's map and then get "type" set to 1. reportTextClick
        // repeats the same two steps, so the exposure and the click of one text carry the same
        // labels.
        HashMap<String, Object> categories = androidx.compose.ui.graphics.colorspace.b.b("common_text", content);
        categories.put("type", 1);

        // Exposure uses the _mv key, and reportTextClick uses the matching _mc key of the same
        // stem.
        JudasManualManager.EventBuilder builder = JudasManualManager.createModelViewEventWithKey("b_sailor_d_yqvymcdm_mv", "c_sailor_d_59os630r",
                AppUtil.generatePageInfoKey(context));
        builder.addLabels(categories);
        builder.commitDefault();
    }

    @Override
    public final void reportClick(Activity context) {
        JudasManualManager.createClickEventWithKey("b_sailor_d_kvf5rwt1_mc", "c_sailor_d_59os630r",
                AppUtil.generatePageInfoKey(context)).commitDefault();
    }

    @Override
    public final void reportPageExposure(FragmentActivity activity) {
        // Page exposure is the only event here that is built from the activity itself through the
        // MPT builder. It ends with commit() instead of commitDefault().
        JudasManualManager.createMPTBuilder(activity, "c_sailor_d_59os630r").commit();
    }

    @Override
    public final void reportButtonClick(int btnName, Activity activity) {

        HashMap<String, Object> categories = new HashMap<>();
        // The button number goes in as an int label. reportButtonView uses the same key stem with
        // _mv, so clicks and views of one button pair up.
        categories.put("button_name", btnName);

        JudasManualManager.EventBuilder builder = JudasManualManager.createClickEventWithKey("b_sailor_d_c6jzaepd_mc",
                "c_sailor_d_59os630r",
                AppUtil.generatePageInfoKey(activity));
        builder.addLabels(categories);
        builder.commitDefault();
    }

    @Override
    public final void reportButtonView(int btnName, Context context) {
        HashMap<String, Object> categories = new HashMap<>();
        categories.put("button_name", btnName);

        JudasManualManager.EventBuilder builder = JudasManualManager.createModelViewEventWithKey("b_sailor_d_c6jzaepd_mv",
                "c_sailor_d_59os630r",
                AppUtil.generatePageInfoKey(context));
        builder.addLabels(categories);
        builder.commitDefault();
    }

    @Override
    public final void reportTapAction(Activity activity) {
        JudasManualManager.createClickEventWithKey("b_sailor_d_glcfrqwi_mc", "c_sailor_d_59os630r",
                AppUtil.generatePageInfoKey(activity)).commitDefault();
    }

    @Override
    public final void reportTapBanner(Activity activity) {
        JudasManualManager.createClickEventWithKey("b_sailor_d_ibpd19wq_mc", "c_sailor_d_59os630r",
                AppUtil.generatePageInfoKey(activity)).commitDefault();
    }

    @Override
    public final void reportTextClick(Context context, String content) {

        HashMap<String, Object> categories = androidx.compose.ui.graphics.colorspace.b.b("common_text", content);
        categories.put("type", 1);

        JudasManualManager.EventBuilder builder = JudasManualManager.createClickEventWithKey("b_sailor_d_yqvymcdm_mc",
                "c_sailor_d_59os630r", AppUtil.generatePageInfoKey(context));
        builder.addLabels(categories);
        builder.commitDefault();
    }
}
