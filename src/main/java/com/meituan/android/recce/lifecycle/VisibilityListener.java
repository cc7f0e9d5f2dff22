/*
 * Callback contract for background, foreground, pause, resume and destroy events.
 */
package com.meituan.android.recce.lifecycle;

public interface VisibilityListener {
    void onBackground();

    void onForeground();

    void onPause();

    void onResume();

    void onDestroy();
}
