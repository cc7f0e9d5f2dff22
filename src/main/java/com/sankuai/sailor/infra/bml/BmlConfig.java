package com.sankuai.sailor.infra.bml;

import android.net.Uri;
import android.util.Pair;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.infra.provider.interfaces.LocationProvider;

import java.util.ArrayList;

/**
 * The routing test's state, shared through BmlManager.config. The event name is the tunnel mode
 * that the test asks for: "CIP" switches the tunnel to the given IPs, "HTTP" rewrites the app's
 * hosts (the product host first, then the staging host) to the given domain.
 */
public final class BmlConfig {
    public String eventName;
    public String eventValue;
    public String extra1;
    public String extra2;
    public String domain = "";
    public final ArrayList<String> hosts = new ArrayList<>();
    public final ArrayList<String> ipList = new ArrayList<>();
    public final ArrayList<String> tunnelList = new ArrayList<>();
    public int intervalSeconds;
    public int triggerEvery;
    public final ArrayList<Pair<String, String>> routePairs = new ArrayList<>();
    public int counter;
    public int pairIndex;

    public BmlConfig() {
        try {
            LocationProvider provider = ProviderHub.getInstance().getLocationProvider();
            hosts.add(Uri.parse(provider.getProductUrl().second).getHost());
            hosts.add(Uri.parse(provider.getStUrl().second).getHost());
        } catch (Exception e) {
            TunnelLogger.logRawTagged("BMLManager", "hosts unavailable: " + e);
        }
    }

    public boolean isCipEnabled() {
        return "CIP".equals(eventName);
    }

    public boolean isHttpEnabled() {
        return "HTTP".equals(eventName);
    }

    public boolean isRouterEnabled() {
        return isCipEnabled() || isHttpEnabled();
    }

    /**
     * Forgets the test's events, targets and rotation; the app's hosts stay.
     */
    public void clear() {
        eventName = null;
        eventValue = null;
        extra1 = null;
        extra2 = null;
        domain = "";
        ipList.clear();
        tunnelList.clear();
        intervalSeconds = 0;
        triggerEvery = 0;
        routePairs.clear();
        counter = 0;
        pairIndex = 0;
    }
}
