package com.meituan.android.knb.protocol;

/**
 * State of a prerendered page: WAITING → SUCCESS → USED → ACTIVE, or FAILED; NO_PRERENDER when
 * the page was not prerendered.
 */
public enum PrerenderStatus {
    NO_PRERENDER,
    WAITING,
    SUCCESS,
    USED,
    ACTIVE,
    FAILED
}
