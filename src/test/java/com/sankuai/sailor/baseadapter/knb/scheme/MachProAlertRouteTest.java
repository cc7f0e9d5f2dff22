package com.sankuai.sailor.baseadapter.knb.scheme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ability.common.RouterTask;
import com.sankuai.sailor.baseadapter.mach.container.SailorDynamicDialog;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.list.carddelegate.dynamic.PreheatCardDelegate;
import com.sankuai.sailor.homepage.k3.module.OpenRegionPopupAction;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.impl.RouterRegistrar;
import com.sankuai.sailor.infra.base.router.AppRouter;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.task.DaltaVoTask;
import com.sankuai.waimai.foundation.router.RouterHelper;
import com.sankuai.waimai.router.a_2;
import com.sankuai.waimai.router.components.f;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Dialog links (/machproalert, the bundle under bundle_name) show the Mach dialog of that bundle:
 * the bundle is not in the tree, so the dialog closes again when its load fails; the home's
 * region popup and the preheat card's address popup open theirs through the router.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class MachProAlertRouteTest {

    private FragmentActivity page;

    @Before
    public void runTheLaunchMachAndRouterTasks() {
        Application app = RuntimeEnvironment.getApplication();
        BaselineState.ensureInitialized();
        // The launch's Mach set-up and router task.
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new DaltaVoTask().onExecute(app);
        RouterTask.setRouterDelegate(new RouterRegistrar());
        new RouterTask().onExecute(app);
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The page in front, as the app's activity tracking holds it.
        CurrentActivityTracker.instance.setCurrentActivity(page);
    }

    @Test
    public void aDialogLinkLoadsTheBundleItNamesAndClosesWhenItCannot() throws Exception {
        RouterHelper.open(page, BaselineState.getProps().uriProps().buildSchemeHost()
                + "/machproalert?bundle_name=mach_pro_sailor_c_region_switch_popup&data=%7B%7D");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SailorDynamicDialog);
        // The bundle loads on the engine's background executor and answers on the main thread.
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theHomesRegionPopupOpensItsDialog() {
        // RegionPopupChecker's step when the app's language is not one of the region's.
        new OpenRegionPopupAction(page, "%7B%7D").call();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof SailorDynamicDialog);
    }

    @Test
    public void thePreheatCardsTapOpensTheAddressDialog() {
        new PreheatCardDelegate().preheatClickListener.onEvent(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof SailorDynamicDialog);
    }

    @After
    public void dropTheLaunchState() {
        RouterTask.setRouterDelegate(null);
        AppRouter.router = null;
        a_2.h(null);
        f.c(null);
    }
}
