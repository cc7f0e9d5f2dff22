package com.sankuai.sailor;

import static org.junit.Assert.assertEquals;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.base.network.NetworkParams;
import com.sankuai.sailor.infra.provider.ProviderHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The app's requests carry the user that signed in through passport.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class SignedInUserTest {

    @Test
    public void theRequestParamsCarryTheSignedInUser() {
        // As the launch's infra task sets it up.
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(RuntimeEnvironment.getApplication());
        User user = new User();
        user.id = 4242;
        user.token = "tok-4242";
        UserCenter userCenter = UserCenter.getInstance(RuntimeEnvironment.getApplication());
        userCenter.loginSuccess(user, 1);

        Map<String, String> params = NetworkParams.buildParams("");
        assertEquals("4242", params.get("userId"));
        assertEquals("token=tok-4242", params.get("Cookie"));
    }
}
