package com.sankuai.sailor.flash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;
import com.sankuai.sailor.homepage.k3.model.MPRenderState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Each list the home renders is handed back to the page (FlashBaseListFragment.onListDataLoaded,
 * through the adapter's card manager): a refreshed list with no Mach card tells the home's view
 * model that nothing waits for a Mach render, which releases what waits for the render's end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class HomeListRenderedTest {

    @Test
    public void aRefreshedListWithoutMachCardsEndsTheRenderWait() throws InterruptedException {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        K3HomeFragment home = (K3HomeFragment) activity.tabManager.getCurrentFragment();
        if (home.viewModel.stateLiveData.getValue().currentState == FlashPageState.INITIAL) {
            home.loadHomeData();
        }
        waitWhile(home, FlashPageState.FIRST_LOADING);

        home.refreshHome(1, 1);
        waitWhile(home, FlashPageState.REFRESHING);

        assertEquals(FlashPageState.REFRESH_SUCCESS, home.viewModel.stateLiveData.getValue().currentState);
        assertEquals(MPRenderState.NO_NEED_RENDER, home.mK3ViewModel.renderState.getValue());
    }

    private static void waitWhile(K3HomeFragment home, FlashPageState state) throws InterruptedException {
        // The requests fail on the io threads; their answers come back through the main looper.
        for (int i = 0; i < 100 && home.viewModel.stateLiveData.getValue().currentState == state; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
