package com.meituan.passport.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.meituan.passport.standard.utils.PassportUtils;
import com.sankuai.sailor.SailorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A request whose answer says that the session's token was cleared (code 1) while a page of the
 * app is in front opens the login, as the passport interceptors' logout does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class SessionEndedLoginTest {

    @Test
    public void aClearedTokenOpensTheLoginOverThePageInFront() {
        Robolectric.buildActivity(FragmentActivity.class).setup();

        PassportUtils.tryToLogout("https://app.example/api/v1/order", "1", "短链");
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("passport", next.getData().getScheme());
    }
}
