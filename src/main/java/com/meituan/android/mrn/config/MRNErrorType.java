package com.meituan.android.mrn.config;

/**
 * Why an MRN page could not show: the engine could not be made, the page did not render, the
 * page's script failed while running, or the page stayed blank.
 */
public enum MRNErrorType {
    ERROR_CREATE_MRN_INSTANCE,
    RENDER_ERROR,
    RUNTIME_JS_ERROR,
    WHITE_SCREEN_ERROR
}
