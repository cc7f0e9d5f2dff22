package com.sankuai.sailor.flash.state;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashPageFsmTest {

    @Test
    public void loadingMoreEndsOnlyInASuccessState() {
        assertTrue(FlashPageFsm.isValidTransition(FlashPageState.LOADING_MORE, FlashPageState.REFRESH_SUCCESS, "loadMore"));
        assertFalse(FlashPageFsm.isValidTransition(FlashPageState.LOADING_MORE, FlashPageState.REFRESH_ERROR, "loadMore"));
        assertFalse(FlashPageFsm.isValidTransition(FlashPageState.INITIAL, FlashPageState.REFRESHING, "refresh"));
    }
}
