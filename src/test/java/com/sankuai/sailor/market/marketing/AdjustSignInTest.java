package com.sankuai.sailor.market.marketing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A user signs in after the launch has set up Adjust (AdjustTask), whose set-up subscribes its
 * step to the login stream: the login reaches the main thread's listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class AdjustSignInTest {

    @Test
    public void aSignInAfterTheAdjustSetUpReachesTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        // The set-up waits on the OneId and uuid callbacks.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        User user = new User();
        user.id = 4242;
        user.token = "tok-4242";

        UserCenter.getInstance(app).loginSuccess(user, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4242L, LoginManager.getInstance().userLiveData.getValue().id);
    }
}
