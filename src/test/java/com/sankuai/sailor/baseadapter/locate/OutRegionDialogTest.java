package com.sankuai.sailor.baseadapter.locate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.location.HomeLocationManager;
import com.sankuai.sailor.homepage.view.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A cold-start fix outside the compass region: LocateController queues DialogShowTask, which asks
 * on the main screen whether to keep the region or change it (LocationCallbackHandler
 * .showOutRegionDialog), once while the question stands, with no title row but its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class OutRegionDialogTest {

    @Test
    public void aFixOutsideTheRegionAsksOnTheMainScreenOnce() {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        // As the splash does: the manager hands LocateController its location page.
        HomeLocationManager.getInstance();
        Robolectric.buildActivity(MainTabActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        LocateController controller = LocateController.getInstance();
        controller.dialog = null;

        new DialogShowTask(controller, 5, "hk", "sg", 4).run();
        shadowOf(Looper.getMainLooper()).idle();

        CommonDialog dialog = controller.dialog;
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.positiveButton);
        assertNotNull(dialog.negativeButton);
        // An AppCompat dialog: without its theme's AppCompat no-title flag, AppCompat puts an
        // empty title row over the dialog's own title.
        assertNull(dialog.findViewById(androidx.appcompat.R.id.title));
        // A second out-of-region answer while the dialog shows asks no second time.
        new DialogShowTask(controller, 5, "hk", "sg", 4).run();
        assertSame(dialog, controller.dialog);
    }
}
