/*
 * Configures HttpDNS from the current Compass platform hosts. It reads the DNS IP and the IP fetch
 * URL, derives the server host and VIP name from that URL, sets the app id and server, then starts
 * an async job with the application.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;
import android.text.TextUtils;

import com.facetec.sdk.t1;
import com.meituan.android.httpdns.HttpDnsManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.waimai.foundation.utils.AsyncUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpDnsTask extends SailorAuroraUITask {

    public HttpDnsTask() {
        super("httpdns");
    }

    @Override
    public final void onExecute(final Application application) {
        I18nInterfaceSDK i18nInterfaceSDK = I18nInterfaceSDKFactory.create("HttpDns");
        // The IP is passed to setServer as read, including when the map has no entry for it.
        String httpdnsIp = i18nInterfaceSDK.compassService().currentCompassInfo().getConfig().getPlatformtHostsMap().get("Httpdns.ip");
        String ipFetchUrl = i18nInterfaceSDK.compassService().currentCompassInfo().getConfig().getPlatformtHostsMap().get("Httpdns.IPFetchUrl");
        // A missing or empty fetch URL falls back to a built-in default, so the matcher always has
        // input.
        if (TextUtils.isEmpty(ipFetchUrl)) {
            ipFetchUrl = "https://httpdns.service.example/fetch?dm=httpdnsvip.service.example";
        }
        Pattern pattern = Pattern.compile("https://([^/]+)/.*\\?dm=([^&]+)");
        Matcher matcher = pattern.matcher(ipFetchUrl);
        String httpdnsHost = "httpdns-hk.service.example";
        String httpdnsVIP = "httpdnsvip-hk.service.example";
        try {
            if (matcher.matches()) {
                httpdnsHost = matcher.group(1);
                httpdnsVIP = matcher.group(2);
            }
        } catch (Exception e) {
        }

        HttpDnsManager.setAppId(BaselineState.getProps().appProps().appId());
        HttpDnsManager.setServer(httpdnsHost, httpdnsVIP, httpdnsIp);

        AsyncUtils.execute(new t1(application, 3));
    }
}
