package com.meituan.android.common.weaver.interfaces.diagnose;

/**
 * The level of a page step. No file names a level, so none is listed.
 */
public enum PageStepLevel {
}
