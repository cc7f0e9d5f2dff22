/*
 * Checks the allowed moves between states of a feed page in `FlashPageFsm.isValidTransition`.
 */
package com.sankuai.sailor.flash.state;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FlashPageFsmTest {

    @Test
    public void aFeedPageLoadsFirstThenOnlyRefreshesOrLoadsMoreAndAFailedPageOnlyRefreshes() {
        // From INITIAL only the first load is allowed, not a refresh.
        assertTrue(FlashPageFsm.isValidTransition(FlashPageState.INITIAL, FlashPageState.FIRST_LOADING, "test"));
        assertFalse(FlashPageFsm.isValidTransition(FlashPageState.INITIAL, FlashPageState.REFRESHING, "test"));
        // Loading more needs a successful first load; after a failed first load only refresh is
        // allowed.
        assertTrue(FlashPageFsm.isValidTransition(FlashPageState.FIRST_LOAD_SUCCESS, FlashPageState.LOADING_MORE, "test"));
        assertFalse(FlashPageFsm.isValidTransition(FlashPageState.FIRST_LOAD_ERROR, FlashPageState.LOADING_MORE, "test"));
        assertTrue(FlashPageFsm.isValidTransition(FlashPageState.FIRST_LOAD_ERROR, FlashPageState.REFRESHING, "test"));
        // Loading more has no error exit: it ends in one of the success states.
        assertFalse(FlashPageFsm.isValidTransition(FlashPageState.LOADING_MORE, FlashPageState.REFRESH_ERROR, "test"));
        // A null current state is rejected rather than throwing.
        assertFalse(FlashPageFsm.isValidTransition(null, FlashPageState.FIRST_LOADING, "test"));
    }
}
