/*
 * The contract for slot providers. matches decides whether a provider handles an id, and
 * createContainer supplies the view container. decorate may alter the dynamic config and by
 * default returns the builder unchanged. getPriority sets the provider's order, with higher values
 * first.
 */
package com.sankuai.sailor.feedslot.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.sankuai.sailor.ad.container.homepage.AdFeedSlotProvider;

import java.util.Map;

public interface FeedSlotProvider {
    boolean matches(@Nullable String adId);

    @NonNull
    AdFeedSlotProvider createContainer();

    @NonNull
    default Object decorate(@NonNull DynamicConfig.Builder configA,
                            @NonNull FeedSlotItem adUnit,
                            @NonNull Map adFeedConfigure) {
        return configA;
    }

    /**
     * The default of 0 places a provider after every provider that returns a positive priority.
     */
    default int getPriority() {
        return 0;
    }

    @NonNull
    static String firstNonEmpty(@Nullable String primary, @Nullable String secondary) {
        // The primary value wins only when it is non-null and non-empty. Otherwise the secondary
        // is used, with null becoming "". For example, ("", null) returns "" and (null, "feed")
        // returns "feed".
        if (primary != null && primary.length() > 0) {
            return primary;
        }
        return secondary == null ? "" : secondary;
    }
}
