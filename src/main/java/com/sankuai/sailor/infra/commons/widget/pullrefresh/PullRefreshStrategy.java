package com.sankuai.sailor.infra.commons.widget.pullrefresh;

/**
 * What drives a pull to refresh: it follows the pull and tells its indicators the progress and
 * each change of state.
 */
public interface PullRefreshStrategy {

    @PullRefreshLogic.State
    int getState();
}
