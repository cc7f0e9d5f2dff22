package com.sankuai.sailor.kmp.components.pullrefresh.core;

import static org.junit.Assert.assertEquals;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Compose for Android's snapshot state reads android.os.Build
@RunWith(RobolectricTestRunner.class)
public class RefreshStateTest {

    private static void drag(RefreshState state, float delta) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> state.dispatchScrollDelta(delta, continuation));
    }

    @Test
    public void aReleaseAboveTheThresholdRefreshesAndOneDragNeverCrossesToTheFooter() throws InterruptedException {
        RefreshState state = new RefreshState(false, false);
        state.setMaxHeaderOffset(100f);
        state.setMaxFooterOffset(-100f);
        state.setRefreshThreshold(60f);
        state.setLoadThreshold(-60f);

        drag(state, 80f);
        assertEquals(80f, state.getOffset2(), 0f);
        assertEquals(HeaderState.PullDownToRefresh, state.getHeaderState2());

        state.setIsReleased(true);
        drag(state, 0f);
        assertEquals(HeaderState.ReleaseToRefresh, state.getHeaderState2());

        // From the header side a drag stops at zero instead of pulling the footer.
        drag(state, -150f);
        assertEquals(0f, state.getOffset2(), 0f);
        assertEquals(FooterState.PullUpToLoad, state.getFooterState2());
    }
}
