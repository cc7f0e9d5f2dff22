package com.meituan.android.knb.protocol;

/**
 * The modules a KNB page is built from; each page holds at most one module of each type.
 */
public enum KnbModuleType {
    KNB_OFFLINE,
    KNB_PREFETCH,
    KNB_PREFETCH_DOC,
    KNB_DOM_CACHE,
    KNB_PRERENDER,
    KNB_BRIDGE,
    KNB_SECURITY,
    KNB_PLUGIN,
    KNB_LIFECYCLE
}
