/*
 * Event type with no fields; its class alone carries its meaning.
 */
package com.sankuai.sailor.flash.event;

public final class FlashEventAlpha implements FlashEvent {
}
