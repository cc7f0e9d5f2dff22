package com.sankuai.meituan.dev.horn;

/**
 * Asks the list screen, through its handler, to read the cached configs again.
 */
public final class RefreshConfigTask implements Runnable {
    public final HornConfigListActivity activity;

    public RefreshConfigTask(HornConfigListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fragmentHandler.sendEmptyMessage(0);
    }
}
