/*
 * Runs one of two deferred actions chosen by an integer type: type 0 reloads a scene delegate's
 * page, and any other type restarts the app from the main tab activity. The target is cast
 * according to the type, so a target that does not match its type throws ClassCastException.
 */
package com.meituan.android.mrn.container;

import com.dianping.nvtunnelkit.logger.NetUtils;
import com.meituan.android.mrn.router.MRNRouter;
import com.sankuai.sailor.homepage.MainTabActivity;

public final class ContainerDispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ContainerDispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                boolean forceUpdate;
                SceneCompatDelegate sceneCompatDelegate = (SceneCompatDelegate) this.target;
                MRNRouter mRNRouter = sceneCompatDelegate.router;
                // A missing router counts as no force update, so the page then loads with
                // forceUpdate false.
                if (mRNRouter != null && mRNRouter.isForceUpdate()) {
                    forceUpdate = true;
                } else {
                    forceUpdate = false;
                }
                sceneCompatDelegate.loadPage(forceUpdate, false);
                return;
            default:
                NetUtils.restartApp((MainTabActivity) this.target);
                return;
        }
    }
}
