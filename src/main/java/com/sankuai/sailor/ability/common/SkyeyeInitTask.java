/*
 * Startup task that sets up skyeye: it calls i.k(false), reads the mno and, only on API 25 and
 * lower, the notification-permission text, then builds a SkyeyeInfoProvider from them and passes
 * it with the Application to i.g.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;
import com.sankuai.sailor.baseline.BaselineState;

public final class SkyeyeInitTask extends SailorAuroraAsyncTask {

    public SkyeyeInitTask() {
        super("Skyeye");
    }

    @Override
    public final void execute(Application mainApplication) {
        BaselineState.getBuild();
        com.sankuai.meituan.skyeye.library.core.i.k(false);

        String mno = AppUtil.getMNO(mainApplication);
        String notificationStatus = "";
        // The status is captured here only for older releases; on newer ones it stays empty
        // because the provider queries it on each call instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            try {
                NotificationManagerCompat manager = NotificationManagerCompat.from(mainApplication);
                if (null != manager) {
                    notificationStatus = manager.areNotificationsEnabled() ? "开启推送权限" : "未开启推送权限";
                }
            } catch (Exception ignored) {
            }
        }
        SkyeyeInfoProvider skyeyeInfoProvider = new SkyeyeInfoProvider(mainApplication, mno, notificationStatus);
        com.sankuai.meituan.skyeye.library.core.i.g(mainApplication, skyeyeInfoProvider);
    }
}
