package com.sankuai.sailor.infra.commons.widget.pullrefresh;

import androidx.annotation.NonNull;

/**
 * A view that shows how far a pull to refresh has gone (a header or a footer).
 */
public interface PullRefreshIndicator {

    void onPullProgress(int progress, int maxProgress, @PullRefreshLogic.State int state);

    void onPullStateChanged(@NonNull PullRefreshStrategy strategy, int newState);
}
