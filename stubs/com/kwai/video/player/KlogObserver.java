// Stands in for the Kwai player's KlogObserver (com.kwai.video.player, not served by Maven): the
// observer of its native log lines, and the parameters it is registered with.
package com.kwai.video.player;

public abstract class KlogObserver {
    public abstract void onLog(int level, byte[] buffer);

    public static class KlogParam {
        public boolean isConsoleEnable;
        public KlogObserver logCb;
    }
}
