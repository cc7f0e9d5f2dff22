package com.sankuai.sailor.homepage.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The default page (shown for a tab whose page cannot be made, here the mine tab naming a class
 * the build lacks) has a refresh button; tapping it reloads the home, whose refresh receiver listens for "refresh_home_action".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class DefaultPageRefreshTest {

    @Test
    public void theDefaultPagesRefreshReloadsTheHome() {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        K3HomeFragment home = (K3HomeFragment) activity.tabManager.getCurrentFragment();
        assertEquals(FlashPageState.INITIAL, home.viewModel.stateLiveData.getValue().currentState);

        ReflectionHelpers.setField(activity.tabManager.getTab("mine").getTabInfo(), "fragmentClass", "com.sankuai.sailor.kmp.mine.NoSuchFragment");
        activity.tabManager.getTab("mine").itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DefaultFragment page = (DefaultFragment) activity.tabManager.getCurrentFragment();
        page.refreshButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // loading again, or already done when the background answers came back within the second
        assertNotEquals(FlashPageState.INITIAL, home.viewModel.stateLiveData.getValue().currentState);
    }
}
