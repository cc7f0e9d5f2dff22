package com.sankuai.sailor.oversea.im.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A chat push's tap: the IM bridge starts the loading page, whose loading view loads its GIF; the
 * chat's info request fails here (no server), so the page shows its error view with retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class ImBridgeLoadingTest {

    @Test
    public void pushTapOpensTheLoadingPage() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent tap = new Intent(app, IMBridgeActivity.class)
                .putExtra("userDxUid", "11").putExtra("courierDxUid", "44").putExtra("orderViewId", "33");
        IMBridgeActivity bridge = Robolectric.buildActivity(IMBridgeActivity.class, tap).setup().get();
        Intent loading = shadowOf(bridge).getNextStartedActivity();
        IMLoadingActivity page = Robolectric.buildActivity(IMLoadingActivity.class, loading).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("44", page.getIntent().getStringExtra("extra_courier_dx_uid"));
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        assertEquals(View.GONE, page.loadingView.getVisibility());
    }
}
