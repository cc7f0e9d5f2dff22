package com.meituan.android.mrn.debug.interfaces;

/**
 * MRN's debug tools; DebugManagerProvider makes the debug build's implementation by reflection.
 */
public interface DebugManager {
}
