/*
 * Checks page loading state changes against a fixed transition table that the static initializer
 * builds once. isValidTransition looks up the list of allowed next states for the current state
 * and reports whether the target is in it. When the target is not allowed, it logs the mismatch
 * together with the caller's scene. INITIAL can only lead to FIRST_LOADING, error and empty
 * outcomes can only be left through REFRESHING, and the two success states allow refreshing or
 * loading more.
 */
package com.sankuai.sailor.flash.state;

import com.android.meituan.multiprocess.TunnelLogger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class FlashPageFsm {
    /**
     * Keys are source states and values are their allowed next states. No list contains INITIAL,
     * and only INITIAL's list contains FIRST_LOADING, so neither state can be entered again.
     */
    public static final HashMap<FlashPageState, List<FlashPageState>> TRANSITIONS;

    static {
        HashMap<FlashPageState, List<FlashPageState>> map = new HashMap<>();
        TRANSITIONS = map;
        FlashPageState initial = FlashPageState.INITIAL;
        FlashPageState firstLoading = FlashPageState.FIRST_LOADING;
        map.put(initial, Collections.singletonList(firstLoading));
        FlashPageState firstLoadSuccess = FlashPageState.FIRST_LOAD_SUCCESS;
        FlashPageState refreshing = FlashPageState.REFRESHING;
        FlashPageState loadingMore = FlashPageState.LOADING_MORE;
        map.put(firstLoading, Arrays.asList(firstLoadSuccess, FlashPageState.FIRST_LOAD_ERROR, FlashPageState.FIRST_LOAD_EMPTY));
        map.put(firstLoadSuccess, Arrays.asList(refreshing, loadingMore));
        FlashPageState firstLoadError = FlashPageState.FIRST_LOAD_ERROR;
        map.put(firstLoadError, Collections.singletonList(refreshing));
        FlashPageState firstLoadEmpty = FlashPageState.FIRST_LOAD_EMPTY;
        map.put(firstLoadEmpty, Collections.singletonList(refreshing));
        FlashPageState refreshSuccess = FlashPageState.REFRESH_SUCCESS;
        FlashPageState refreshError = FlashPageState.REFRESH_ERROR;
        FlashPageState refreshEmpty = FlashPageState.REFRESH_EMPTY;
        map.put(refreshing, Arrays.asList(refreshSuccess, refreshError, refreshEmpty));
        // Loading more may end in either FIRST_LOAD_SUCCESS or REFRESH_SUCCESS, which are the two
        // states whose lists allow LOADING_MORE.
        map.put(loadingMore, Arrays.asList(firstLoadSuccess, refreshSuccess));
        map.put(refreshSuccess, Arrays.asList(refreshing, loadingMore));
        map.put(refreshError, Collections.singletonList(refreshing));
        map.put(refreshEmpty, Collections.singletonList(refreshing));
    }

    public static boolean isValidTransition(FlashPageState fromState, FlashPageState toState, String scene) {
        List<FlashPageState> expectStates = TRANSITIONS.get(fromState);
        // A fromState with no entry, including null, gives a null list and counts as invalid. For
        // example, INITIAL to FIRST_LOADING passes, while INITIAL to REFRESHING fails and is
        // logged.
        boolean isValid = expectStates != null && expectStates.contains(toState);
        if (!isValid) {
            TunnelLogger.logFormattedWithTag("Flash_PageFSM", "Scene: " + scene + ", current state: " + fromState + " ," + expectStates + " is expected, actually it's " + toState);
        }
        return isValid;
    }

}
