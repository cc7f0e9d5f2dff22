/*
 * Both reporter interfaces end in the five-argument onNavigationStart, and the four-argument form
 * passes a null openType. The page is first added to PageStacker under its combined name and then
 * woven as a ROUTER-layer step. That step is keyed by the activity's id and carries the start time
 * and, when known, the open type.
 */
package com.meituan.android.common.weaver.impl.msc;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.common.weaver.impl.PageStacker;
import com.meituan.android.common.weaver.impl.PageStepEvent;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStepLayer;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;
import com.meituan.msc.lib.interfaces.IMSCNavigationReporter;
import com.meituan.msc.lib.interfaces.IMSCNavigationReporterV2;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the navigation starts of MSC pages into the first-screen module: the page joins the page
 * stack as "appId/pagePath", and its start becomes a router step of the page.
 */
public class MSCRouteListener implements IMSCNavigationReporter, IMSCNavigationReporterV2 {

    public static final String STEP_NAVIGATION_START = "msc_navigation_start";

    @Override
    public void onNavigationStart(Activity activity, String appId, String pagePath, long startTimeMillis) {
        onNavigationStart(activity, appId, pagePath, null, startTimeMillis);
    }

    @Override
    public void onNavigationStart(Activity activity, String appId, String pagePath, String openType, long startTimeMillis) {
        // Without both parts the page has no name, so nothing is stacked and no step is woven.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pagePath)) {
            return;
        }
        // For example, appId "a1" and pagePath "pages/index" give "a1/pages/index".
        String pageName = appId + "/" + pagePath;
        Logger.getLogger().d("MSCRouteListener.onNavigationStart ", pageName, " openType=", openType, " at ", startTimeMillis);
        PageStacker.getInstance().addPage(startTimeMillis, pageName, "msc", true);
        Map<String, Object> steps = new HashMap<>();
        steps.put(STEP_NAVIGATION_START, startTimeMillis);
        // A null openType is left out of the map rather than stored, so a call through the older
        // interface yields only the start step.
        if (openType != null) {
            steps.put("openType", openType);
        }
        Weaver.getWeaver().weave(PageStepEvent.create(PageStepLayer.ROUTER, pageName,
                FFPUtil.idOfObj(activity), startTimeMillis, steps));
    }
}
