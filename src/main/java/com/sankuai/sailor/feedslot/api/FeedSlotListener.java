/*
 * An empty interface, held by FeedSlotOptions as its optional listener.
 */
package com.sankuai.sailor.feedslot.api;

public interface FeedSlotListener {
}
