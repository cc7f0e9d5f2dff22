package com.sankuai.sailor.kdoe.task.action;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.market.marketing.newcomer.UserInfoWrapper;
import com.sankuai.sailor.market.marketing.service.MarketingApi;
import com.sankuai.sailor.shell.IntentBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import rx.Observable;

/**
 * An invite link opened while the main screen is up, by a user who is not signed in: the invite
 * is kept, and after the sign-in a new user's acceptance goes to the server with the link's token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class InviteLinkSignInTest {

    @Test
    public void anInviteLinksTokenIsAcceptedAfterTheSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        settle();
        List<String> calls = new CopyOnWriteArrayList<>();
        RequestManager.apiCache.put(MarketingApi.class, Proxy.newProxyInstance(MarketingApi.class.getClassLoader(),
                new Class<?>[]{MarketingApi.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    BaseResponse<Object> response = new BaseResponse<>();
                    response.code = 0;
                    if (method.getName().equals("getUserInfo")) {
                        UserInfoWrapper info = new UserInfoWrapper();
                        info.newUser = true;
                        response.data = info;
                    } else {
                        response.data = Boolean.TRUE;
                    }
                    return Observable.just(response);
                }));
        Robolectric.buildActivity(MainTabActivity.class).setup();
        settle();

        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("sailorc://www.deeplink.example/home?type=marketing_invite_online&token=inv-77&campaign_id=c9&share_channel_from=wa"))
                .setClass(app, IntentBridgeActivity.class);
        Robolectric.buildActivity(IntentBridgeActivity.class, link).setup();
        settle();

        User user = new User();
        user.id = 4343;
        user.token = "tok-4343";
        UserCenter.getInstance(app).loginSuccess(user, 1);
        settle(() -> calls.stream().anyMatch(c -> c.startsWith("acceptInvitation[")));
        assertNotNull(calls.stream().filter(c -> c.startsWith("acceptInvitation[inv-77,")).findFirst().orElse(null));
    }

    private static void settle() throws InterruptedException {
        settle(() -> true);
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 || (i < 300 && !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
