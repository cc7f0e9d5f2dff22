/*
 * Sends per-request timing and status records, keyed by host plus path, to a monitoring service,
 * and reports the addresses that local DNS returned for a host. A single process-wide instance is
 * created on first use by the nested Holder class. The JVM runs class initialization once, so that
 * construction is thread-safe.
 */
package com.sankuai.sailor.infra.base.network.cat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.monitor.impl.BaseMonitorService;
import com.dianping.monitor.impl.DNSMonitorService;
import com.sankuai.sailor.baseline.BaselineState;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import java.util.List;

public final class CatReporter extends BaseMonitorService {
    private final DNSMonitorService dnsMonitor;

    public CatReporter(Context context, int appId) {
        super(context, appId);
        dnsMonitor = new DNSMonitorService(appId);
    }

    public static CatReporter getInstance() {
        return Holder.INSTANCE;
    }

    public final void reportUrl(String url, long elapsedTime, int status, int bizError, int filePushStatus, int isRetry) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String pageId = uri.getHost() + uri.getPath();
            int https = 0;
            String scheme = uri.getScheme();
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }

            if (TextUtils.equals(scheme, "https")) {
                https = 1 << 3;
            }

            this.pv3(elapsedTime, pageId, 0, https, status, bizError, filePushStatus, isRetry, (String)null);
        }
    }

    /**
     * Reports the addresses that the local DNS gave for the URL's host.
     */
    public final void uploadDNS(String url, List<String> ips) {
        if (!TextUtils.isEmpty(url)) {
            dnsMonitor.d(Uri.parse(url).getHost(), ips, DNSMonitorService.DNSParseType.DNS_MONITOR_DNS_TYPE_LOCAL);
        }
    }

    @Override
    public final String getUnionid() {
        return BaselineState.getEnvironment().getUuid();
    }

    @Override
    public final void pv3(long elapsedTime, final String pageId, int network, int httpsFlag, int status, int bizError,
                          int filePushStatus, int isRetry, String extra) {
        super.pv3(elapsedTime, pageId, network, httpsFlag, status, bizError, filePushStatus, isRetry, extra, 100);
    }

    public static final class Holder {
        public static final CatReporter INSTANCE;

        static {
            INSTANCE = new CatReporter(SecurityHelper.getContext(), BaselineState.getProps().appProps().appId());
        }
    }
}
