package com.sankuai.sailor.infra.compliance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.homepage.WithdrawTask;
import com.sankuai.sailor.infra.base.network.NetworkParams;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;

import rx.Observable;

/**
 * The main screen's withdraw task asks which common parameters the app must stop sending; a
 * successful answer (code 0) naming "uuid" leaves it out of every later request's parameters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class WithdrawKeysTest {

    @Test
    public void aSuccessfulAnswerWithdrawsItsKeysFromTheCommonParameters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NetworkParams.buildParams("v1/test").containsKey("uuid"));
        RequestManager.apiCache.put(WithdrawAPI.WithdrawService.class, Proxy.newProxyInstance(
                WithdrawAPI.WithdrawService.class.getClassLoader(), new Class<?>[]{WithdrawAPI.WithdrawService.class},
                (proxy, method, args) -> {
                    BaseResponse<java.util.List<String>> response = new BaseResponse<>();
                    response.code = 0;
                    response.data = Collections.singletonList("uuid");
                    return Observable.just(response);
                }));

        try {
            new WithdrawTask().onActivityReady(Robolectric.buildActivity(FragmentActivity.class).get());
            for (int i = 0; i < 250 && NetworkParams.buildParams("v1/test").containsKey("uuid"); i++) {
                Thread.sleep(20);
            }

            assertFalse(NetworkParams.buildParams("v1/test").containsKey("uuid"));
        } finally {
            RequestManager.apiCache.remove(WithdrawAPI.WithdrawService.class);
            WithdrawAPI.INSTANCE.withdrawnKeys = Collections.emptySet();
        }
    }
}
