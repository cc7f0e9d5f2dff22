/*
 * Opens the customer-support web page from the login screen and logs the click. The handler first
 * checks that the activity is still alive. It then builds a string map holding the business id,
 * language, region, city id and a nested device and app map, and passes the page address and map
 * to PassportRouter.openPage. Last, it reports the help click through LoginAnalytics.
 */
package com.meituan.passport.oversea.view;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.passport.UserLoginActivity;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.PassportRouter;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 帮助点击回调
 */
public final class HelpClickListener implements View.OnClickListener {
    /**
     * Held weakly, so a listener kept by a view does not stop the activity from being garbage
     * collected.
     */
    public final WeakReference<FragmentActivity> activityRef;

    public HelpClickListener(UserLoginActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public static HashMap<String, String> buildParams() {
        String from = PassportSdkManager.getInstance().getQuestionBizId();
        // This one value fills both the language and the locale keys.
        String locale = androidx.collection.d.a();
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> ext = new HashMap<>();
        params.put("from", from);
        params.put("language", locale);
        ext.put("uuid", com.meituan.uuid.GetUUID.getInstance().getUUID(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext()));
        ext.put("appVer", PassportSdkManager.getInstance().getSdkVersion());
        ext.put("appName", MachUtils.getAppPackageName());
        // The nested map is flattened with HashMap.toString, giving text such as {uuid=...,
        // appVer=..., appName=...} with no fixed key order.
        params.put("ext", String.valueOf(ext));
        params.put("region", PassportSdkManager.getInstance().getRegion());
        params.put("cityId", PassportSdkManager.getInstance().getCityId());
        params.put("locale", locale);
        return params;
    }

    @Override
    public final void onClick(View v) {
        AopHelper.onViewClick(v);
        FragmentActivity activity = (activityRef != null) ? activityRef.get() : null;
        // If the activity was collected or is finishing, the click is ignored: no page is opened
        // and nothing is reported.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        PassportRouter.openPage(activity, "https://cs.support.example/init.html", buildParams());
        LoginAnalytics.getInstance().getClass();
        LoginAnalytics.reportHelpClick(activity);
    }
}
