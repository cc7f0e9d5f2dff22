package com.sankuai.waimai.alita.platform.init;

/**
 * A rule (white or black list) by which the business filters Alita's real-time events.
 */
public final class EventFilterRule {
}
