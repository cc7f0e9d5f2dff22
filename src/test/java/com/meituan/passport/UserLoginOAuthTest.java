package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.oversea.OAuthProxyActivity;
import com.meituan.passport.oversea.bean.OAuthResult;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ability.base.I18nCompassTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Third-party sign-in goes through the OAuth proxy page: with no Facebook app it answers
 * "not installed" (-1002); Google's sign-in screen is not on this host, so the page waits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class UserLoginOAuthTest {

    @Test
    public void theOAuthProxyAnswersAsTheCodeDoesWithoutTheProviders() {
        // the texts come from the i18n client, which reads the compass the launch sets up
        new I18nCompassTask().onExecute(RuntimeEnvironment.getApplication());
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCenter.loginWithFacebook(page);
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        OAuthProxyActivity proxy = Robolectric.buildActivity(OAuthProxyActivity.class, intent).setup().get();
        assertTrue(proxy.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(proxy).getResultCode());
        OAuthResult result = shadowOf(proxy).getResultIntent().getParcelableExtra("key_oauth_result");
        assertEquals(-1002, result.getErrorCode());

        UserCenter.loginWithGoogle(page);
        intent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertFalse(Robolectric.buildActivity(OAuthProxyActivity.class, intent).setup().get().isFinishing());
    }

    @After
    public void dropTheCompass() {
        PassportAnalytics.compassTask = null;
    }
}
