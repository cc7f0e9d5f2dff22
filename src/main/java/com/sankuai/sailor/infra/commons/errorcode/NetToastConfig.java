/*
 * Holds the settings for network error toasts: a time window, a frequency, a path blacklist and a
 * domain whitelist, with toasts always enabled. createDefault builds the fallback configuration
 * from a 30-second window, a frequency of 3, an empty blacklist, and a whitelist of two platform
 * hosts. Those hosts are derived from the product URL pair and the i18n infra host pair.
 */
package com.sankuai.sailor.infra.commons.errorcode;

import android.util.Pair;

import androidx.annotation.Keep;

import com.sankuai.sailor.baseline.Props;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Keep
public class NetToastConfig {
    private static final long DEFAULT_INTERVAL_SECONDS = 30;
    private static final int DEFAULT_FREQUENCY = 3;
    /**
     * Final and initialised to true, so isEnable returns true for every instance.
     */
    private final boolean enable = true;
    private final long durationSeconds;
    private final int frequency;
    private final List<String> domainWhiteList;
    private final List<String> pathBlackList;

    public NetToastConfig(long durationSeconds, int frequency, List<String> pathBlackList, List<String> domainWhiteList) {
        this.durationSeconds = durationSeconds;
        this.frequency = frequency;
        this.pathBlackList = pathBlackList;
        this.domainWhiteList = domainWhiteList;
    }

    public static NetToastConfig createDefault() {
        Pair<String, String> urlPair = ((AppProviders.UrlConfigProvider) ProviderHub.getInstance().getLocationProvider()).getProductUrl();
        // The whitelist holds exactly two entries, each built by CompassUtil.getPlatformHost from
        // a pair of strings. The location provider is cast to UrlConfigProvider, so it must
        // implement that interface, and the list from Arrays.asList is fixed in size.
        return new NetToastConfig(DEFAULT_INTERVAL_SECONDS, DEFAULT_FREQUENCY, Collections.emptyList(), Arrays.asList(
                CompassUtil.getPlatformHost(urlPair.first, urlPair.second),
                CompassUtil.getPlatformHost((String) Props.UriProps.UrlPairs.getI18nInfraHost().first, (String) Props.UriProps.UrlPairs.getI18nInfraHost().second)
        ));
    }

    public List<String> getDomainWhiteList() {
        return domainWhiteList;
    }

    /**
     * Converts the stored seconds to milliseconds, e.g. the default 30 gives 30000.
     */
    public long getDurationInMS() {
        return durationSeconds * 1000;
    }

    public int getFrequency() {
        return frequency;
    }

    public List<String> getPathBlackList() {
        return pathBlackList;
    }

    public boolean isEnable() {
        return enable;
    }
}
