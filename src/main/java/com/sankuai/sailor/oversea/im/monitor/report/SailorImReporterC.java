/*
 * Sends IM page analytics through JudasManualManager and tags every event with the same page id,
 * so all of them fall under one page. Each method picks an event key and builds either a
 * model-view (exposure) or a click event, keyed by AppUtil.generatePageInfoKey on the given
 * context. It adds labels where it has any and commits at once. No state is kept between calls, so
 * the methods can run in any order.
 */
package com.sankuai.sailor.oversea.im.monitor.report;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;

import java.util.HashMap;

public final class SailorImReporterC implements ImReporter {
    @Override
    public final void reportTextView(Context context, String content) {
        // The label map comes from this helper call, and a "type" label of 1 is added on top.
        // reportTextClick builds its labels the same way, so the view and the click of one text
        // carry matching labels.
        HashMap<String, Object> categories = androidx.compose.ui.graphics.colorspace.b.b("common_text", content);
        categories.put("type", 1);

        // The view and the click of a text share one key stem and differ only in the _mv and _mc
        // suffix. The button keys pair up the same way.
        JudasManualManager.EventBuilder builder = JudasManualManager.createModelViewEventWithKey("b_sailor_c_u5gmnr9k_mv",
                "c_sailor_c_r4am5kqi", AppUtil.generatePageInfoKey(context));
        builder.addLabels(categories);
        builder.commitDefault();
    }

    @Override
    public final void reportClick(Activity activity) {
        JudasManualManager.createClickEventWithKey("b_sailor_c_jda04fkz_mc", "c_sailor_c_r4am5kqi",
                AppUtil.generatePageInfoKey(activity)).commitDefault();
    }

    @Override
    public final void reportPageExposure(FragmentActivity activity) {
        // Page exposure is built from the activity itself through the MPT builder. Unlike the
        // other events, it ends with commit() rather than commitDefault().
        JudasManualManager.createMPTBuilder(activity, "c_sailor_c_r4am5kqi").commit();
    }

    @Override
    public final void reportButtonClick(int btnName, Activity activity) {

        HashMap<String, Object> categories = new HashMap<>();
        // The button is identified by number as an int label. In this module, the camera plugin
        // passes 1 and the locate plugin passes 2.
        categories.put("button_name", btnName);

        JudasManualManager.EventBuilder builder = JudasManualManager.createClickEventWithKey("b_sailor_c_zjvhwies_mc",
                "c_sailor_c_r4am5kqi",
                AppUtil.generatePageInfoKey(activity));
        builder.addLabels(categories);
        builder.commitDefault();
    }

    @Override
    public final void reportButtonView(int btnName, Context context) {
        HashMap<String, Object> categories = new HashMap<>();
        categories.put("button_name", btnName);

        JudasManualManager.EventBuilder builder = JudasManualManager.createModelViewEventWithKey("b_sailor_c_zjvhwies_mv",
                "c_sailor_c_r4am5kqi",
                AppUtil.generatePageInfoKey(context));
        builder.addLabels(categories);
        builder.commitDefault();
    }

    @Override
    public final void reportTapAction(Activity activity) {
        JudasManualManager.createClickEventWithKey("b_sailor_c_fx2jy9ef_mc", "c_sailor_c_r4am5kqi",
                AppUtil.generatePageInfoKey(activity)).commitDefault();
    }

    @Override
    public final void reportTapBanner(Activity activity) {
        JudasManualManager.createClickEventWithKey("b_sailor_c_6fqlj98r_mc", "c_sailor_c_r4am5kqi",
                AppUtil.generatePageInfoKey(activity)).commitDefault();
    }

    @Override
    public final void reportTextClick(Context context, String content) {

        HashMap<String, Object> categories = androidx.compose.ui.graphics.colorspace.b.b("common_text", content);
        categories.put("type", 1);

        JudasManualManager.EventBuilder builder = JudasManualManager.createClickEventWithKey("b_sailor_c_u5gmnr9k_mc",
                "c_sailor_c_r4am5kqi", AppUtil.generatePageInfoKey(context));
        builder.addLabels(categories);
        builder.commitDefault();
    }
}
