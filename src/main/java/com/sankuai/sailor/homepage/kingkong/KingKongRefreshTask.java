/*
 * Runnable that reports exposure for the host's single-row list. Only when built with animate set
 * does it also ask the host to update the single-row height, passing false and true.
 */
package com.sankuai.sailor.homepage.kingkong;

/**
 * 刷新-执行任务
 */
public final class KingKongRefreshTask implements Runnable {
    public final KingkongCardDelegate host;
    public final boolean animate;

    public KingKongRefreshTask(KingkongCardDelegate host, boolean animate) {
        this.host = host;
        this.animate = animate;
    }

    @Override
    public void run() {
        KingkongCardDelegate.reportVisibleItemsExposure(host.singleRowRecyclerView);
        if (animate) {
            host.updateSingleRowHeight(false, true);
        }
    }
}
