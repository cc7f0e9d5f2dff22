/*
 * Told when the whole app moves between background and foreground.
 */
package com.sankuai.waimai.mach.lifecycle;

public interface AppLifecycleListener {
    void onAppEnterBackground();

    void onAppEnterForeground();
}
