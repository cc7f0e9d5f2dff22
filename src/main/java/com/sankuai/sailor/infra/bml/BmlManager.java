/*
 * Switches the network tunnel between a CIP address list and an HTTP domain for test runs, and
 * drives AutoTestRouter while doing so. initRouterConfig fills the route pairs, and handleEvent
 * applies one pair's JSON to the shared BmlConfig. updateTunnel pushes the chosen mode to
 * NVGlobal, sets the started flag and restarts the URL cycle. RouterCallback calls handleEvent
 * every few passes, so the pairs rotate while URLs keep opening. While started is set in HTTP
 * mode, replaceHost rewrites request URLs to the configured domain.
 */
package com.sankuai.sailor.infra.bml;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BmlManager {

    public static final BmlManager instance;

    /**
     * Set by updateTunnel and cleared by stopAutoRouter; replaceHost rewrites nothing while it is
     * false.
     */
    public static final AtomicBoolean started;

    public static final BmlConfig config = new BmlConfig();

    public static void clearConfig() {
        TunnelLogger.logRawTagged("BMLManager", "clear config");
        config.clear();
    }

    public static BmlManager getInstance() {
        return BmlManager.instance;
    }

    public static String replaceHost(String url) {
        if (started.get()) {
            if (config.isHttpEnabled()) {
                String domain = config.domain;
                if (TextUtils.isEmpty(domain)) {
                    return url;
                }

                // Only the first two configured hosts are checked, and host 0 takes precedence;
                // String.replace swaps every occurrence of the matched host for the domain.
                if (url.contains(config.hosts.get(0))) {
                    url = url.replace((CharSequence) config.hosts.get(0), (CharSequence) domain);
                } else if (url.contains(config.hosts.get(1))) {
                    url = url.replace((CharSequence) config.hosts.get(1), (CharSequence) domain);
                }
            }
        }

        return url;
    }

    public static void handleEvent(final String event, final String eventValue, final String extra1, final String extra2) {
        // The event name and extras are stored before parsing, so they are kept even when the
        // value is not valid JSON.
        BmlConfig config = BmlManager.config;
        config.eventName = event;
        config.eventValue = eventValue;
        config.extra1 = extra1;
        config.extra2 = extra2;
        TunnelLogger.logRawTagged("BMLManager", "sendEvent: " + event + ", eventValue:" + eventValue);

        try {
            JSONObject json = new JSONObject(eventValue);
            if (config.isCipEnabled()) {
                JSONArray ipList = json.optJSONArray("ipList");
                // An absent or empty ipList keeps the previous addresses instead of wiping them.
                if (ipList != null && ipList.length() != 0) {
                    ArrayList list = config.ipList;
                    list.clear();
                    for (int i = 0; i < ipList.length(); ++i) {
                        list.add(ipList.optString(i));
                    }
                }
            } else if (config.isHttpEnabled()) {
                // optString yields an empty string when the key is missing, and replaceHost treats
                // that as no domain.
                config.domain = json.optString("domain");
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("BMLManager", n0.a(e, new StringBuilder("sendEvent error: ")), e);
        }

    }

    public static void initRouterConfig(final int triggerEvery, final String configArray) {
        TunnelLogger.logRawTagged("BMLManager", "startReincarnationRouter:" + triggerEvery + ", configArray:" + configArray);
        // A non-positive count leaves the existing pairs and trigger count untouched.
        if (triggerEvery <= 0) {
            return;
        }

        BmlConfig config = BmlManager.config;
        config.triggerEvery = triggerEvery;

        ArrayList pairs = config.routePairs;
        pairs.clear();

        try {
            JSONObject json = new JSONObject(configArray);
            // Pairs keep their order, CIP entries first and then HTTP ones; two access points and
            // one domain give [CIP, CIP, HTTP]. Each second element is the entry's JSON text,
            // which handleEvent later parses as the event value. If http_domain is missing,
            // getJSONArray throws after the CIP pairs were added, so only those pairs remain.
            JSONArray pipes = json.getJSONArray("shark_access_point");

            int i;
            JSONObject jsonObj;
            for (i = 0; i < pipes.length(); ++i) {
                jsonObj = pipes.getJSONObject(i);
                pairs.add(new Pair("CIP", jsonObj.toString()));
            }

            JSONArray hosts = json.getJSONArray("http_domain");

            for (i = 0; i < hosts.length(); ++i) {
                jsonObj = hosts.getJSONObject(i);
                pairs.add(new Pair("HTTP", jsonObj.toString()));
            }

        } catch (Exception e) {
            TunnelLogger.logFormattedWithTag("BMLManager", n0.a(e, new StringBuilder("startReincarnationRouter: error:")));
        }
    }

    public static void stopAutoRouter() {
        TunnelLogger.logFormattedWithDefaultTag("startAutoRouter");
        AutoTestRouter.stop();
        // Clearing started also stops replaceHost from rewriting URLs.
        started.set(false);
    }

    public final void updateTunnel(final int time, final ArrayList urlList) {
        Settings.canDrawOverlays(SecurityHelper.getContext());

        config.intervalSeconds = time;
        config.tunnelList.clear();
        config.tunnelList.addAll(urlList);

        boolean enabled = false;
        synchronized (this) {
            // CIP is checked before HTTP, so CIP wins if both report enabled.
            if (config.isRouterEnabled()) {
                if (config.isCipEnabled()) {
                    ArrayList ipList = config.ipList;
                    // CIP uses mode 2 with the IP list and a tunnel refresh; HTTP uses mode 3, and
                    // its rewriting happens through replaceHost.
                    NVGlobal.setTunnelMode(2);
                    TunnelLogger.logRawTagged("BMLManager", "updateTunnel cip ip: " + ipList.get(0) + ", size: " + ipList.size());
                    NVGlobal.setCipIpList(ipList);
                    NVGlobal.refreshTunnel();
                    enabled = true;
                } else if (config.isHttpEnabled()) {
                    String domain = config.domain;
                    NVGlobal.setTunnelMode(3);
                    TunnelLogger.logRawTagged("BMLManager", "updateTunnel http domain: " + domain);
                    enabled = true;
                }
            }
        }
        // started stays false when no mode applied, but the URL cycle below is restarted either
        // way.
        started.set(enabled);

        AutoTestRouter.resetIndex();
        // Seconds become milliseconds: a time of 15 gives a 15000 ms interval.
        AutoTestRouter.setIntervalMs(config.intervalSeconds * 1000);
        AutoTestRouter.setUrlList(config.tunnelList);
        AutoTestRouter.start();
        TunnelLogger.logFormattedWithDefaultTag("startAutoRouter, stat:" + started.get());
    }

    static {
        BmlManager manager = new BmlManager();
        // Wiring the callback when the class loads means every URL that AutoTestRouter opens is
        // reported to RouterCallback.
        AutoTestRouter.setCallback(new RouterCallback());
        instance = manager;
        started = new AtomicBoolean(false);
    }
}
