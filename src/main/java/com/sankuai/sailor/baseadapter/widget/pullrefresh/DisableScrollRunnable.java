/*
 * A Runnable that locks scrolling on the logic's refresh view and then moves the dispatcher to
 * state 3, notifying listeners if that changes the state.
 */
package com.sankuai.sailor.baseadapter.widget.pullrefresh;

public final class DisableScrollRunnable implements Runnable {

    final PullRefreshLogic logic;

    public DisableScrollRunnable(PullRefreshLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void run() {
        logic.refreshView.setScrollEnable(false);
        logic.dispatcher.setState(logic.refreshView, 3);
    }
}
