package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.meituan.android.singleton.ServiceRegistry;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.login.fragment.PreCheckFragment;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.view.PassportInput;
import com.meituan.passport.oversea.view.PassportInputCheckView;
import com.meituan.passport.oversea.view.PassportInputCheckViewItem;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl;
import com.sankuai.sailor.infra.provider.ProviderHub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sign-in as a page that needs a user starts it: the email pre-check page checks the email it is
 * given, and a good one goes to the pre-check request, whose failure here the page shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class UserLoginPreCheckTest {

    @Test
    public void theEmailIsCheckedAndAGoodOneGoesToThePreCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the compass and network, as the launch's tasks set them up
        new I18nCompassTask().onExecute(app);
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        ServiceRegistry.init(app, new NetFactoryImpl());

        ReflectionHelpers.setStaticField(UserCenter.class, "sInstance", null);
        UserCenter.getInstance(app).startLogin();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = login.getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
        View root = page.getView();
        PassportInput email = root.findViewById(ResourceIds.pre_email_input);
        PassportInputCheckView tips = root.findViewById(ResourceIds.pre_email_input_tips);
        View confirm = root.findViewById(ResourceIds.pre_confirm_btn);

        confirm.performClick();
        assertEquals(LocaleStrings.getLocalizedString("passport_check_email_empty"), tip(tips));
        email.setText("kit@mail");
        confirm.performClick();
        assertEquals(LocaleStrings.getLocalizedString("passport_check_email_invalid"), tip(tips));

        email.setText("kit@mail.test");
        confirm.performClick();
        assertEquals(View.GONE, tips.getVisibility());
        Fragment toast = null;
        for (int i = 0; i < 300 && toast == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            toast = login.getSupportFragmentManager().findFragmentByTag("passport-toast");
        }
        assertEquals(LocaleStrings.getLocalizedString("titans_android_network_load_failed"), toast.getArguments().getString("loadingText"));
        assertEquals(PreCheckFragment.class, login.getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container).getClass());
    }

    private static String tip(PassportInputCheckView tips) {
        return ((PassportInputCheckViewItem) tips.getChildAt(0)).checkText.getText().toString();
    }

    @After
    public void dropTheCompass() {
        PassportAnalytics.compassTask = null;
    }
}
