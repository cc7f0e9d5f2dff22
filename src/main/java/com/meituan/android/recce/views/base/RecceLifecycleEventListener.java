package com.meituan.android.recce.views.base;

/**
 * Hears the lifecycle of the activity that hosts a Recce page.
 */
public interface RecceLifecycleEventListener {

    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
