package com.sankuai.sailor.homepage.k3.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The home's first load asks for the market and the feed side by side; when the market request
 * fails (every request fails here), its failure goes on as an error answer beside the feed's
 * (MarketResponseAction), so the load ends with the answers (the feed's error) instead of
 * breaking off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class FirstLoadMarketErrorTest {

    @Test
    public void aFailedMarketRequestEndsTheFirstLoadWithItsErrorAnswer() throws InterruptedException {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        K3HomeFragment home = (K3HomeFragment) activity.tabManager.getCurrentFragment();

        // With no place stored yet the home waits for a refresh, which starts its first load as
        // here (K3HomeFragment's refresh receiver); where an earlier start stored a place, the
        // home has started it itself.
        if (home.viewModel.stateLiveData.getValue().currentState == FlashPageState.INITIAL) {
            home.loadHomeData();
        }
        // The requests fail on the io threads; their answers come back through the main looper.
        for (int i = 0; i < 100 && home.viewModel.stateLiveData.getValue().currentState == FlashPageState.FIRST_LOADING; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(FlashPageState.FIRST_LOAD_SUCCESS, home.viewModel.stateLiveData.getValue().currentState);
        assertNotNull(home.viewModel.homeResponseLiveData.getValue());
    }
}
