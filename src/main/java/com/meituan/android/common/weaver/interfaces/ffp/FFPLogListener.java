package com.meituan.android.common.weaver.interfaces.ffp;

/**
 * Told when it is settled whether a page's first-screen measurement is logged.
 */
public interface FFPLogListener {

    void onLogStateDetermined(FFPLogEvent event);
}
