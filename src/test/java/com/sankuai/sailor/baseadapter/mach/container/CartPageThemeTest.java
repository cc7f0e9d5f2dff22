package com.sankuai.sailor.baseadapter.mach.container;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ThemeManager;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.view.tab.TabManager;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.task.DaltaVoTask;
import com.sankuai.sailor.task.ThemeTask;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.instance.MPInstance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The cart tab's Mach page, once its bundle loads, is rendered with the app's theme: the first
 * commit's theme hook of SailorCMPFragment gives the global theme's data when the page asks for
 * no theme of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class CartPageThemeTest {

    /** Later tests of the run find the cart's bundle missing again, as the tree ships it. */
    @After
    public void dropTheCartBundle() {
        MPGlobalConfig.getInstance().presetVersions.remove("mach_pro_sailor_c_global_cart");
        BundleManager.getInstance().removeBundle("mach_pro_sailor_c_global_cart");
    }

    @Test(timeout = 60000)
    public void theLoadedCartPageGetsTheAppsTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        // The launch's Mach set-up and theme load.
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new DaltaVoTask().onExecute(app);
        new I18nCompassTask().onExecute(app);
        new ThemeTask().onExecute(app);
        MPGlobalConfig.getInstance().initPresetBundle("mach_pro_sailor_c_global_cart@1.0.0");

        // The cart tab's fragment, made as the main screen's tab bar makes it.
        Fragment cart = TabManager.createFragment(MainTabActivity.createTabs().get(1));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cart, "globalcart").commitNow();
        AbstractRenderDelegate delegate = ((SailorCMPFragment) cart).getRenderDelegate();
        Field field = AbstractRenderDelegate.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        MPInstance page = (MPInstance) field.get(delegate);
        // The bundle loads on the engine's background executor and answers on the main thread.
        for (int i = 0; i < 200 && page.getPageRenderer() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(page.getPageRenderer());
        assertNotNull(page.getTheme());
        assertSame(ThemeManager.getInstance().getTheme().getResolvedData(), page.getTheme().data);
    }
}
