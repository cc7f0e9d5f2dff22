package com.meituan.android.common.weaver.interfaces.ffp;

/**
 * Told when the first-screen measurement of a page starts.
 */
public interface FFPStartListener {

    void onStart(FFPStartEvent event);
}
