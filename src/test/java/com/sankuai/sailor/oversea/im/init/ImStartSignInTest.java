package com.sankuai.sailor.oversea.im.init;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.xm.im.IMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start signs a returning user in to the IM's long connection (ImSdkTask, ImManager.initImSdk),
 * with no sign-in event or region change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class ImStartSignInTest {

    @Test
    public void theStartSignsTheStoredUserInToTheIm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        User user = new User();
        user.id = 5353;
        user.token = "tok-5353";
        user.username = "Bea";
        UserCenter.getInstance(app).loginSuccessWithoutNotify(user, 1);

        ApplicationTaskManager.startAll(app, 2, null);
        for (int i = 0; i < 200 && IMClient.getInstance().getUid() != 5353L; i++) {
            Thread.sleep(50);
        }
        // The start's posts to the main thread run before the test ends (a LiveData post dropped
        // unrun would hold later posts back in the next launch tests).
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5353L, IMClient.getInstance().getUid());
    }
}
