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
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.task.ImSdkTask;
import com.sankuai.xm.im.IMClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A region change on the running app signs a returning user in to the IM again (ImSdkTask's compass
 * hook, ImManager.notifyCountryRegionChanged).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class ImSignInTest {

    @Test
    public void aRegionChangeSignsTheStoredUserInToTheIm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        User user = new User();
        user.id = 4141;
        user.token = "tok-4141";
        user.username = "Ann";
        UserCenter.getInstance(app).loginSuccessWithoutNotify(user, 1);
        ApplicationTaskManager.startAll(app, 2, null);
        // The start signs the stored user in (ImStartSignInTest); then another user is stored.
        for (int i = 0; i < 200 && IMClient.getInstance().getLoginClient().getUid() != 4141L; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        User next = new User();
        next.id = 4242;
        next.token = "tok-4242";
        next.username = "Ann";
        UserCenter.getInstance(app).loginSuccessWithoutNotify(next, 1);

        new ImSdkTask().onCompassChanged(new I18nCompassInfo(new JSONObject().put("region", "HK")));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4242L, IMClient.getInstance().getLoginClient().getUid());
    }
}
