/*
 * Callbacks for the whole app moving to the foreground or the background.
 */
package com.meituan.android.dynamiclayout.lifecycle;

public interface AppLifecycleListener {

    void onAppEnterForeground();

    void onAppEnterBackground();

}
