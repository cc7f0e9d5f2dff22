package com.meituan.android.mrn.utils;

/**
 * MRN's helper object that the KMP location handler makes lazily when its class loads (through
 * the start's {@code gestures.g0} holder). Its callers make it and read nothing of it.
 */
public final class MrnHelper {
}
