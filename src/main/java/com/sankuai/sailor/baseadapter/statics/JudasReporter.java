/*
 * Sends manual analytics events tagged with a page: each public report method binds a fixed action
 * key to one of two helpers, a click event that also carries a success flag, or a model-view
 * event. Both helpers derive a page key from the activity and look up that page's cid. They label
 * the event with the activity's class name when the activity is non-null, then commit it to the
 * channel named in the baseline props. isFirstInstall stands apart and reads the "first_install"
 * flag under the "sailor_install" storage name.
 */
package com.sankuai.sailor.baseadapter.statics;

import android.app.Activity;
import android.content.Context;

import androidx.compose.ui.graphics.colorspace.b;
import androidx.compose.ui.text.android.v;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.cipstorage.d0;
import com.meituan.android.common.statistics.pageinfo.PageInfoManager;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.HashMap;

public final class JudasReporter {

    public static boolean isFirstInstall(Context context) {
        return d0.F(context, "sailor_install").g("first_install", true);
    }

    /**
     * Builds a click event for actionKey under the shared cid, labelled with the source activity;
     * isSuccess is passed to v.e as 1 or 0 together with the page cid.
     */
    public static void reportPageEventWithResult(Activity ctx, String actionKey, boolean isSuccess) {
        String pageKey = AppUtil.generatePageInfoKey(ctx);
        String cid = PageInfoManager.getInstance().getCid(pageKey);
        HashMap result = new HashMap<>();
        // The page key and cid are still computed when ctx is null; only the source_activity label
        // is skipped.
        if (ctx != null) {
            result.put("source_activity", ctx.getClass().getName());
        }
        v.e(isSuccess ? 1 : 0, "page_cid", cid, "authority_result", result);
        JudasManualManager.EventBuilder builder = JudasManualManager.createClickEventWithKey(actionKey, "c_sailor_c_tdbu4l8e", pageKey);
        builder.addLabels(result);
        // The cast requires the baseline props to be a SailorInit.SailorProps; any other type
        // throws ClassCastException here, after the builder is already filled.
        builder.commitToChannel(((SailorInit.SailorProps) BaselineState.getProps()).lxProps().lxChannelName());
    }

    public static void reportPageEvent(Activity ctx, String actionKey) {
        String pageKey = AppUtil.generatePageInfoKey(ctx);
        String cid = PageInfoManager.getInstance().getCid(pageKey);
        HashMap result = b.b("page_cid", cid);
        if (ctx != null) {
            result.put("source_activity", ctx.getClass().getName());
        }
        // This variant creates a model-view event instead of a click, and carries no success flag.
        JudasManualManager.EventBuilder builder = JudasManualManager.createModelViewEventWithKey(actionKey, "c_sailor_c_tdbu4l8e", pageKey);
        builder.addLabels(result);
        builder.commitToChannel(((SailorInit.SailorProps) BaselineState.getProps()).lxProps().lxChannelName());
    }

    /**
     * "_mc" keys go through the click helper with a result, while "_mv" keys go through the view
     * helper.
     */
    public static void reportMcExposure(Activity ctx, boolean isSuccess) {
        reportPageEventWithResult(ctx, "b_sailor_c_9pnq7k47_mc", isSuccess);
    }

    public static void reportMvExposure(Activity ctx) {
        reportPageEvent(ctx, "b_sailor_c_9pnq7k47_mv");
    }

    /**
     * Accepts a FragmentActivity, which is still an Activity, so it shares the click helper.
     */
    public static void reportQl2cExposure(FragmentActivity ctx, boolean isSuccess) {
        reportPageEventWithResult(ctx, "b_sailor_c_ql2c14qv_mc", isSuccess);
    }

    public static void reportQl2cView(Activity ctx) {
        reportPageEvent(ctx, "b_sailor_c_ql2c14qv_mv");
    }

}
