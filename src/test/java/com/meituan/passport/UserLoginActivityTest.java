package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.meituan.passport.oversea.countdown.AgainCountDownBean;
import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.login.fragment.EmailRegisterVerifyFragment;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoginRouter;
import com.meituan.android.singleton.ServiceRegistry;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl;
import com.sankuai.sailor.infra.provider.ProviderHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A page outside the login that asks for a new account's email code opens the login activity
 * through LoginRouter's URI, on the sign-up code page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class UserLoginActivityTest {

    @Test
    public void theSignUpCodePageOpensThroughTheLoginUri() throws Exception {
        // The pages' texts come from the i18n client, which reads the compass the launch sets up.
        // the network, as the launch's InfraTask and RetrofitTask set it up
        new I18nCompassTask().onExecute(RuntimeEnvironment.getApplication());
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        ServiceRegistry.init(RuntimeEnvironment.getApplication(), new NetFactoryImpl());
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AgainCountDownBean bean = new AgainCountDownBean();
        bean.email = "kit@mail.example";
        bean.ticket = "t1";
        bean.isSignUp = true;
        LoginRouter.jumpToEmailVerify(page, bean);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(),
                page.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        assertTrue(login.getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container)
                instanceof EmailRegisterVerifyFragment);
        // the page sends the code at once; the request fails here and the page says so
        for (int i = 0; i < 300 && login.getSupportFragmentManager().findFragmentByTag("passport-toast") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PassportAnalytics.compassTask = null;
        assertEquals(LocaleStrings.getLocalizedString("titans_android_network_load_failed"), login.getSupportFragmentManager()
                .findFragmentByTag("passport-toast").getArguments().getString("loadingText"));
    }
}
