package com.sankuai.sailor.infra.commons.widget.pullrefresh;


import java.util.ArrayList;
import java.util.List;

/**
 * Follows the pulled distance against the refresh threshold and tells the indicators: state 0
 * rest, 1 pulled below the threshold, 2 at or past it, 3 refreshing.
 */
public final class PullRefreshLogic implements PullRefreshStrategy {

    public @interface State {
    }

    private final List<PullRefreshIndicator> indicators = new ArrayList<>();
    private final int threshold;
    private final int maxOffset;
    private @State int state = 0;

    public PullRefreshLogic(int threshold, int maxOffset) {
        this.threshold = threshold;
        this.maxOffset = maxOffset;
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * The pull now stands at offset (capped at the longest pull); while refreshing the state stays.
     */
    public void onPull(int offset) {
        int capped = Math.max(0, Math.min(offset, maxOffset));
        if (state != 3) {
            setState(capped == 0 ? 0 : capped >= threshold ? 2 : 1);
        }
        for (PullRefreshIndicator indicator : new ArrayList<>(indicators)) {
            indicator.onPullProgress(capped, threshold, state);
        }
    }

    /**
     * The pull was let go: past the threshold it refreshes, otherwise it goes back to rest.
     * Returns whether a refresh starts.
     */
    public boolean onRelease() {
        if (state == 2) {
            setState(3);
            return true;
        }
        if (state != 3) {
            setState(0);
        }
        return false;
    }

    public void finishRefresh() {
        setState(0);
    }

    private void setState(@State int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        for (PullRefreshIndicator indicator : new ArrayList<>(indicators)) {
            indicator.onPullStateChanged(this, newState);
        }
    }
}
