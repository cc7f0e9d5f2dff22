package com.sankuai.sailor.feedslot.api;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * Loaded through ServiceLoader. Init is called before the plugin's providers and preprocessors are
 * collected.
 */
public interface IFeedSlotPlugin {
    void init(@NonNull Context context);

    @NonNull
    String getPluginName();

    @NonNull
    List<FeedSlotProvider> getFeedProviders();

    @NonNull
    default List<JsonPreprocessor> getJsonPreprocessors() {
        return Collections.emptyList();
    }
}
