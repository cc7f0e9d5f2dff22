/*
 * Runnable that initLocate posts to the current activity's decor view on a first login with no
 * valid address; it resolves the cached address, then requests core parameters from that cache.
 */
package com.sankuai.sailor.homepage.location;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.locate.LocateController;

public final class FirstLoginLocateTask implements Runnable {
    public FirstLoginLocateTask() {}
    @Override
    public final void run() {
        TunnelLogger.logRawTagged("LocateController", "initLocate，updateCoreParamsByCache addressType TYPE_FIRST_LOGIN");
        LocateController.getInstance().resolveCachedAddress(false, false);
        LocateController.getInstance().requestCoreParamsByCache(-1, 2, false);
    }
}
