package com.sankuai.sailor.homepage.k3.spcialbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home's special business sticky: loading one hands its template and data to the sticky's
 * renderer on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class StickyManagerTest {

    @Test
    public void loadingAStickyRendersItsTemplateWithItsData() throws Exception {
        // As agreeing does: the consent is stored and the launch tasks (dynamic layout among them) run.
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        StickyManager manager = new StickyManager(new FrameLayout(RuntimeEnvironment.getApplication()), null);
        JSONObject data = new JSONObject("{\"json_data\":{\"title\":\"t\"}}");

        manager.loadSticky(new StickyKey("kflexbox_sailor_c_special_sticky", data));
        // Emitted on the io scheduler, rendered on the main thread.
        for (int i = 0; i < 50 && (manager.dynamicRenderer == null || manager.dynamicRenderer.dataJson == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("kflexbox_sailor_c_special_sticky", manager.dynamicRenderer.templateName);
        assertSame(data, manager.dynamicRenderer.dataJson);
    }
}
