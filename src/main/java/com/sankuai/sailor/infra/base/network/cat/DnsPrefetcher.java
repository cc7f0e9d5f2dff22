/*
 * Resolves the host of a URL on a background thread, only when that host matches one of a fixed
 * set of configured platform hosts. The resolved IP addresses go to CatReporter.uploadDNS. The
 * static executor and the static lastLookupTimes map are shared by every call. A class-wide lock
 * guards the check-then-record step, so each host is looked up at most once per time window.
 * Control flows as: validate URL, match host, throttle, submit the task, resolve, report.
 */
package com.sankuai.sailor.infra.base.network.cat;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.dianping.networklog.Logan;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.sailor.baseline.Props;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public final class DnsPrefetcher {
    /**
     * A single named executor keeps the blocking DNS lookups off the caller's thread.
     */
    public static final ExecutorService executor = JarvisExecutors.createDefaultExecutor("Sailor-DNS");
    /**
     * Maps each matching host to the time in milliseconds of its last scheduled lookup. A new
     * lookup overwrites the entry.
     */
    public static final ConcurrentHashMap<String, Long> lastLookupTimes = new ConcurrentHashMap<>();

    public DnsPrefetcher() {
    }

    /**
     * Returns without doing anything for an empty URL or one with no host, such as a relative
     * path.
     */
    public static void prefetch(final String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return;
        }

        final String host = Uri.parse(urlString).getHost();

        if (TextUtils.isEmpty(host)) {
            return;
        }
        Pair<String, String> HOST_COMPASS_PRODUCT = Props.UriProps.UrlPairs.getKeetaCProductUrl();
        Pair<String, String> HOST_WPD = Props.UriProps.Hosts.wpdHost();
        Pair<String, String> HOST_IMG = Props.UriProps.UrlPairs.getImgHost();
        Pair<String, String> HOST_BAK_PIC = Props.UriProps.UrlPairs.getVenusBakPic();
        Pair<String, String> HOST_MSS_TEST_VIP = Props.UriProps.UrlPairs.getMssTestVip();
        Pair<String, String> HOST_P0 = Props.UriProps.UrlPairs.getP0Host();
        Pair<String, String> HOST_P1 = Props.UriProps.UrlPairs.getP1Host();
        Pair<String, String> HOST_MSS_TEST_CORP = Props.UriProps.UrlPairs.getMssTestCorp();
        Pair<String, String> HOST_S3PLUS = Props.UriProps.UrlPairs.getS3Plus();
        Pair<String, String> HOST_S3PLUS_VIP = Props.UriProps.UrlPairs.getS3PlusVip();
        Pair<String, String> HOST_FILE = Props.UriProps.UrlPairs.getFileHost();

        // The first two entries are used as getPlatformHost returns them, and the rest go through
        // extractHost. A null entry is allowed in the list and simply never matches.
        List<String> hostList = Arrays.asList(
                CompassUtil.getPlatformHost(HOST_COMPASS_PRODUCT.first, HOST_COMPASS_PRODUCT.second),
                CompassUtil.getPlatformHost(HOST_WPD.first, HOST_WPD.second),
                CompassUtil.extractHost(CompassUtil.getPlatformHost(HOST_IMG.first, HOST_IMG.second)),
                CompassUtil.extractHost(CompassUtil.getPlatformHost(HOST_BAK_PIC.first, HOST_BAK_PIC.second)),
                CompassUtil.extractHost(CompassUtil.getPlatformHost(HOST_MSS_TEST_VIP.first, HOST_MSS_TEST_VIP.second)),
                CompassUtil.extractHost(CompassUtil.getPlatformHost(HOST_P0.first, HOST_P0.second)),
                CompassUtil.extractHost(CompassUtil.getPlatformHost(HOST_P1.first, HOST_P1.second)),
                CompassUtil.extractHost(CompassUtil.getPlatformHost(HOST_MSS_TEST_CORP.first, HOST_MSS_TEST_CORP.second)),
                CompassUtil.extractHost(CompassUtil.getPlatformHost(HOST_IMG.first, HOST_IMG.second)),
                CompassUtil.extractHost(CompassUtil.getPlatformHost(HOST_S3PLUS.first, HOST_S3PLUS.second)),
                CompassUtil.extractHost(CompassUtil.getPlatformHost(HOST_S3PLUS_VIP.first, HOST_S3PLUS_VIP.second)),
                CompassUtil.extractHost(CompassUtil.getPlatformHost(HOST_FILE.first, HOST_FILE.second)));
        // Matching is by substring: a candidate "img.a.com" matches host "a.com" and also "com".
        // The loop breaks on the first match so that any stays true.
        boolean any = false;
        for (String value : hostList) {
            any = value != null && value.contains(host.trim());
            if (any){
                break;
            }
        }
        if (any) {
            // Resolve each host at most once per 30 seconds
            synchronized(DnsPrefetcher.class) {
                // The check and the timestamp write sit under one lock, so two concurrent callers
                // cannot both pass. The time is recorded before the lookup runs, so a failed
                // lookup still blocks retries. For example, after a lookup at t=0, a call at
                // t=30000 returns and a call at t=30001 proceeds.
                long currentTime = System.currentTimeMillis();
                Long lastTime = lastLookupTimes.get(host);
                if (lastTime != null && currentTime - lastTime <= 30000L) {
                    return;
                }

                lastLookupTimes.put(host, currentTime);
            }

            executor.submit(new Runnable() {
                @Override
                public final void run() {
                    ArrayList<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(host)) {
                        try {
                            // Can throw UnknownHostException. The catch logs it through Logan and
                            // keeps whatever addresses were collected, which are none in that
                            // case.
                            InetAddress[] inetAddresses = InetAddress.getAllByName(host);
                            int count = inetAddresses.length;

                            for(int index = 0; index < count; ++index) {
                                InetAddress remoteAddress = inetAddresses[index];
                                String ip = remoteAddress.getHostAddress();
                                // Addresses whose text form is empty are skipped.
                                if (!TextUtils.isEmpty(ip)) {
                                    list.add(ip);
                                }
                            }

                            String ips = TextUtils.join(",", list);
                        } catch (Exception e) {
                            Logan.w("get ip failed" + e.toString(), 3);
                        }
                    }

                    // Reports only when at least one address was found. It passes the original
                    // URL, and CatReporter extracts the host from it again.
                    if (list.size() > 0) {
                        CatReporter.getInstance().uploadDNS(urlString, list);
                    }

                }
            });
        }

    }
}
