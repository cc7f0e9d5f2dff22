package com.meituan.android.common.statistics.entity;

/**
 * The kinds of analytics events.
 */
public enum EventName {
    PAGE_VIEW, PAGE_DISAPPEAR, MODEL_VIEW, CLICK, EDIT, MGE, ORDER, PAY, SC, SYSTEM_CHECK,
    effect_start, effect_finished, effect_failed;

    /** The name as the channel writes it into a record's nm field. */
    public String value() {
        return name();
    }
}
