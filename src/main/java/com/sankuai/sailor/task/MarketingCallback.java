/*
 * Empty class whose instances MarketingAsyncTask hands to MarketingAPIManager.setCallback.
 */
package com.sankuai.sailor.task;

public final class MarketingCallback {
}
