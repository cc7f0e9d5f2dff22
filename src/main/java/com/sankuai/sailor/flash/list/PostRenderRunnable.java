/*
 * Posted to the list view after a failed render preparation, so the data source's
 * onDispatchFinished runs on a later main-thread turn.
 */
package com.sankuai.sailor.flash.list;

public final class PostRenderRunnable implements Runnable {
    public final FlashAdapter adapter;

    public PostRenderRunnable(FlashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.dataSource.onDispatchFinished();
    }
}
