package com.sankuai.sailor.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;
import com.sankuai.sailor.homepage.view.tab.TabHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen as the app opens it after the launch (the agreement stored and the launch tasks
 * run, as agreeing does): its bottom bar holds
 * the four tabs, the home tab shows the K3 home, and tapping a tab makes that tab's fragment the
 * one shown. The cart and order
 * list tabs are Mach pages (SailorCMPFragment), blank without their bundles' scripts, so this
 * taps home and mine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class MainTabActivityTabsTest {

    @Test
    public void theBottomBarHoldsFourTabsAndTappingOneShowsIt() {
        // As agreeing does (DisclosureAgreeListener): the consent is stored and the launch tasks run.
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Long enough for the home's deferred set-up (its filter bar panel over the activity's root).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        List<String> keys = new ArrayList<>();
        for (TabHolder tab : activity.tabManager.tabs) {
            keys.add(tab.getTabInfo().key);
        }
        assertEquals(List.of("home", "globalcart", "orderlist", "mine"), keys);
        assertEquals(4, ((android.view.ViewGroup) activity.bottomTabBar).getChildCount());
        // the home draws its own address bar and tab bar: no action bar above them
        assertNull(activity.getSupportActionBar());
        Fragment home = activity.tabManager.getCurrentFragment();
        assertEquals("home", activity.tabManager.getCurrentTabId());
        assertTrue(home instanceof K3HomeFragment);
        assertTrue(home.isVisible());

        activity.tabManager.getTab("mine").itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = activity.tabManager.getCurrentFragment();
        assertEquals("mine", activity.tabManager.getCurrentTabId());
        assertTrue(mine.isVisible());
        assertFalse(home.isVisible());

        activity.tabManager.getTab("home").itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home, activity.tabManager.getCurrentFragment());
        assertTrue(home.isVisible());
        assertFalse(mine.isVisible());
    }
    /**
     * A main screen recreated by a configuration change (turned to landscape) opens on the tab it
     * showed, with that tab's fragment the only one shown.
     */
    @Test
    public void aRecreatedScreenShowsTheTabItShowed() {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.get().tabManager.getTab("mine").itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Turned to landscape: the screen handles no configuration change, so it is recreated.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        MainTabActivity activity = controller.get();
        assertEquals("mine", activity.tabManager.getCurrentTabId());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("mine").isVisible());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("home").isVisible());
    }

    /**
     * The system's dump of the running main screen (a bug report's activity dump, `dumpsys
     * activity top`) prints the activity's state and its tab fragments, each with its loaders.
     */
    @Test
    public void theSystemsDumpOfTheScreenPrintsItsFragments() {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        StringWriter out = new StringWriter();
        activity.dump("", null, new PrintWriter(out), new String[0]);

        assertTrue(out.toString().contains("Local FragmentActivity"));
        assertTrue(out.toString().contains("K3HomeFragment"));
    }

    /**
     * On Android 10 and below the main screen lifts its tab bar above the navigation bar once the
     * bar is laid out (the first commit's LayoutRunnable, posted from onCreate): the bar's bottom
     * margin becomes the navigation bar's height and the tab fragments' container ends where the
     * bar begins.
     */
    @Test
    public void onAndroidTenTheTabBarIsLiftedAboveTheNavigationBar() {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            Resources resources = activity.getResources();
            int navigationBar = resources.getDimensionPixelSize(
                    resources.getIdentifier("navigation_bar_height", "dimen", "android"));
            View root = (View) activity.bottomTabBar.getParent();
            assertEquals(navigationBar, ((ViewGroup.MarginLayoutParams) activity.bottomTabBar.getLayoutParams()).bottomMargin);
            assertEquals(root.getHeight() - navigationBar, activity.bottomTabBar.getBottom());
            assertEquals(activity.bottomTabBar.getTop(), activity.fragmentContainer.getBottom());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
