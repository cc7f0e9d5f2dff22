/*
 * An empty marker interface, implemented by FeedSlotCoreHost.
 */
package com.sankuai.sailor.feedslot.api;

public interface FeedSlotHost {
}
