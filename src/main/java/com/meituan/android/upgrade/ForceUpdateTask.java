/*
 * When the handler's activity holds version info with forceupdate 1, runs the static force-update
 * exit on the activity's target, then finishes the activity; otherwise does nothing.
 */
package com.meituan.android.upgrade;

public final class ForceUpdateTask implements Runnable {

    public final UpgradeDialogActivity.UpgradeFailHandler owner;

    public ForceUpdateTask(UpgradeDialogActivity.UpgradeFailHandler ownerActivity) {
        owner = ownerActivity;
    }

    @Override
    public final void run() {
        if (owner.activity.versionInfo != null && owner.activity.versionInfo.forceupdate == 1) {
            UpgradeDialogActivity.handleForceUpdateExit(owner.activity.forceUpdateTarget);
            owner.activity.finish();
        }
    }
}
