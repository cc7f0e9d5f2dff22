package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meituan.passport.mach.PassportMPActivity;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sign-in by phone opens the Mach sign-in page through its passport URI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class UserLoginPhonePageTest {

    @Test
    public void thePhoneSignInOpensTheMachSignInPage() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(UserCenter.class, "sInstance", null);

        UserCenter.getInstance(app).loginWithPhone("GG", "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PassportMPActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        PassportMPActivity page = Robolectric.buildActivity(PassportMPActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(page.isFinishing());
        assertEquals("mach_pro_sailor_passport_login", page.getIntent().getData().getQueryParameter("mach_bundle_name"));
    }
}
