package com.sankuai.sailor.baseadapter.widget.pullrefresh;

public final class ResetScrollRunnable implements Runnable {

    final PullRefreshLogic logic;

    public ResetScrollRunnable(PullRefreshLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void run() {
        // Scrolling back on and state 0, with the same effect as EnableScrollRunnable.
        logic.refreshView.setScrollEnable(true);
        logic.dispatcher.setState(logic.refreshView, 0);
    }
}
