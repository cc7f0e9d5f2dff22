package com.sankuai.waimai.alita.core.intention;

/**
 * Ends one observation started on an {@link AlitaIntentionManager}.
 */
public interface IntentionDisposable {
    void dispose();
}
