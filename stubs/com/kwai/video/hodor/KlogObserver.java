// Stands in for the Kwai Hodor download engine's KlogObserver (com.kwai.video.hodor, not served by Maven): the
// observer of its native log lines, and the parameters it is registered with.
package com.kwai.video.hodor;

public abstract class KlogObserver {
    public abstract void onLog(int level, byte[] buffer);

    public static class KlogParam {
        public boolean isConsoleEnable;
        public KlogObserver logCb;
    }
}
