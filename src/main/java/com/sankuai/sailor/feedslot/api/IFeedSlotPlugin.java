package com.sankuai.sailor.feedslot.api;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * Loaded through ServiceLoader. Initialize is called before the plugin's providers and preprocessors are
 * collected.
 */
public interface IFeedSlotPlugin {
    void initialize(@NonNull Context context);

    @NonNull
    String getPluginName();

    @NonNull
    List<FeedSlotProvider> getProviders();

    @NonNull
    default List<JsonPreprocessor> getProcessors() {
        return Collections.emptyList();
    }
}
