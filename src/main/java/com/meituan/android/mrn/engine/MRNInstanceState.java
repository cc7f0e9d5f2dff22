package com.meituan.android.mrn.engine;

/**
 * Where an engine stands: not yet started, starting, with its React context made, or taken by a
 * page.
 */
public enum MRNInstanceState {
    UNKNOWN,
    PENDING,
    READY,
    USED
}
