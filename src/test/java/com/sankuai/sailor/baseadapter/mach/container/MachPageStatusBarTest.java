package com.sankuai.sailor.baseadapter.mach.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.baseline.BaselineState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A Mach page's activity draws under a clear status bar with dark icons, as the app's other
 * activities do (its error view and web view leave the status bar's height free at the top).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class MachPageStatusBarTest {

    @Test
    public void aMachPageDrawsUnderAClearStatusBar() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(app, SailorMPActivity.class).setData(Uri.parse(
                BaselineState.getProps().uriProps().buildSchemeHost() + "/mach?mach_bundle_name=mach_pro_sailor_c_search"));
        SailorMPActivity page = Robolectric.buildActivity(SailorMPActivity.class, intent).setup().get();

        int flags = page.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals(Color.TRANSPARENT, page.getWindow().getStatusBarColor());
    }
}
