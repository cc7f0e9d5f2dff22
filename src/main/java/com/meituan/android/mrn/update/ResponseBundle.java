package com.meituan.android.mrn.update;

/**
 * A bundle of the update answer, as an install success event carries it; no reader of the event
 * takes anything from it.
 */
public final class ResponseBundle {
}
