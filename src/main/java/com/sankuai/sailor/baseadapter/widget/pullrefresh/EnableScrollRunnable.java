/*
 * A Runnable that re-enables scrolling on the logic's refresh view and returns the dispatcher to
 * state 0, notifying listeners on a change.
 */
package com.sankuai.sailor.baseadapter.widget.pullrefresh;

public final class EnableScrollRunnable implements Runnable {

    final PullRefreshLogic logic;

    public EnableScrollRunnable(PullRefreshLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void run() {
        logic.refreshView.setScrollEnable(true);
        logic.dispatcher.setState(logic.refreshView, 0);
    }
}
