package com.sankuai.sailor.infra.middleware.dd;

import android.app.Activity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.upgrade.UpgradeException;
import com.meituan.android.uptodate.model.VersionInfo;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;

/**
 * Takes the answer of the automatic upgrade check: a version reply goes to the upgrade dialog
 * over the activity in front, a failure is only logged. from names the caller in the logs.
 */
public final class UpgradeCheckListener {
    public final int from;

    public UpgradeCheckListener(int from) {
        this.from = from;
    }

    public void onVersionInfo(VersionInfo versionInfo) {
        Activity activity = CurrentActivityTracker.instance.getCurrentActivity();
        if (activity == null) {
            TunnelLogger.logFormattedWithTag("DDUpdateHelper", "checkForUpgrade: no activity in front, from: {0}", from);
            return;
        }
        DDUpdateHelper.showUpgradeDialog(activity, versionInfo);
    }

    public void onError(UpgradeException e) {
        TunnelLogger.logFormattedWithTag("DDUpdateHelper", "checkForUpgrade failed, from: {0}, error: {1}", from, e);
    }
}
