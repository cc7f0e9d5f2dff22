package com.sankuai.waimai.alita.platform;

/**
 * The work AsyncUtil runs on the main thread a while after the app's foreground state changed.
 */
public interface AppStateTask {
    void run();
}
