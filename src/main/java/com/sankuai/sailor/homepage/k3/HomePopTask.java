/*
 * Runs as a locate task. It reports a homePageSetupHomePop traffic event with weight 1.0, status 3
 * and isHidden set to 1 or 0 from the fragment's hidden state. Only after dispatching the event
 * does it mark the resource-position API ready.
 */
package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.baseadapter.locate.LocateTask;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.resourcePosition.api.ResPosAPI;

import java.util.HashMap;

public final class HomePopTask implements LocateTask {
    public final K3HomeFragment fragment;

    public HomePopTask(final K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final HashMap map = androidx.compose.ui.graphics.colorspace.b.b("status", "3");
        map.put("isHidden", fragment.isHidden() ? "1" : "0");
        TrafficMonitor.getInstance().dispatchEvent("homePageSetupHomePop", 1.0f, map);
        ResPosAPI.instance.markReady();
    }
}
