/*
 * Posted after binding, it reads the page view's content height once layout has had a chance to
 * run and stores it in the adapter under the bound position.
 */
package com.sankuai.sailor.homepage.k3.kingkong.doublerow;

public final class RowHeightReporter implements Runnable {
    public final DoubleRowPageAdapter adapter;
    public final int position;
    public final DoubleRowKingKongPageView pageView;

    public RowHeightReporter(DoubleRowPageAdapter adapter, int position, DoubleRowKingKongPageView pageView) {
        this.adapter = adapter;
        this.position = position;
        this.pageView = pageView;
    }

    @Override
    public void run() {
        int t = pageView.getContentHeight();
        adapter.putRowHeight(position, t);
    }
}
