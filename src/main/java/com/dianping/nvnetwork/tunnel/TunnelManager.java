package com.dianping.nvnetwork.tunnel;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.fork.RequestRouter;
import com.dianping.nvnetwork.tunnel2.TunnelService;

/**
 * Starts and restarts the tunnel of the process's router.
 */
public final class TunnelManager {
    private TunnelManager() {
    }

    public static void start() {
        if (NVGlobal.getContext() == null) {
            return;
        }
        RequestRouter.getInstance(NVGlobal.getContext());
        TunnelService service = RequestRouter.tunnelService;
        if (service != null) {
            service.connect();
        }
    }

    /**
     * Connects again with the current tunnel settings.
     */
    public static void restart() {
        start();
    }
}
