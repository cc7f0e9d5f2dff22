package com.sankuai.sailor.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.rallavik.android.i18n.MLocale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Switching the app's language to a right-to-left one restarts the home (LocaleChangeListener),
 * and the restarted home lays its views out right to left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class RtlLanguageRestartTest {

    @Test
    public void theHomeRestartedInArabicIsRightToLeft() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(MainTabActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();

        // The language setting's step (DaltaVoI18nModule, KSI I18nApi).
        MLocale.setLocale(MLocale.fromLanguageTag("ar"));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertNotNull(restart);
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, restart).setup().get();
        int direction = home.getWindow().getDecorView().getLayoutDirection();
        // Back to English (another restart), so later tests in this JVM start in English.
        MLocale.setLocale(MLocale.ENGLISH);

        assertEquals(View.LAYOUT_DIRECTION_RTL, direction);
    }
}
