package com.sankuai.sailor.baseadapter.knb.scheme;

import static org.junit.Assert.assertEquals;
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
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.impl.RouterRegistrar;
import com.sankuai.sailor.infra.base.router.AppRouter;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.task.DaltaVoTask;
import com.sankuai.waimai.foundation.router.RouterHelper;
import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;
import com.sankuai.waimai.router.a_2;
import com.sankuai.waimai.router.components.f;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/**
 * A dialog link's Mach dialog whose page ends (the screen turned or closed) while its bundle still
 * loads: the page's end drops the load's answer, so the dialog never closes and its window stays
 * on the toast list. A later toast shows as the system's, not inside the ended page's dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class MachProAlertPageDestroyedTest {

    private final CountDownLatch bundleLoad = new CountDownLatch(1);

    @Test
    public void aToastAfterTheDialogsPageEndedShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaselineState.ensureInitialized();
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new DaltaVoTask().onExecute(app);
        RouterTask.setRouterDelegate(new RouterRegistrar());
        new RouterTask().onExecute(app);
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        CurrentActivityTracker.instance.setCurrentActivity(page.get());
        // The bundle's load waits behind this on the engine's one background thread, as a slow
        // download does.
        TaskExecutor.backgroundExecutor.execute(() -> {
            try {
                bundleLoad.await();
            } catch (InterruptedException ignored) {
            }
        });

        RouterHelper.open(page.get(), BaselineState.getProps().uriProps().buildSchemeHost()
                + "/machproalert?bundle_name=mach_pro_sailor_c_region_switch_popup&data=%7B%7D");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SailorDynamicDialog && dialog.isShowing());
        page.pause().stop().destroy();
        bundleLoad.countDown();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ToastUtils3.show(app, "Network error");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void dropTheLaunchAndToastState() {
        bundleLoad.countDown();
        ToastUtils3.handler.removeCallbacks(ToastUtils3.showNext);
        ToastUtils3.queue.clear();
        ToastUtils3.dialogWindows.clear();
        ToastUtils3.showNext();
        RouterTask.setRouterDelegate(null);
        AppRouter.router = null;
        a_2.h(null);
        f.c(null);
    }
}
