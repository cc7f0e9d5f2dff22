package com.sankuai.globalpay.service.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.sankuai.globalpay.adapter.keeta.network.RetrofitInfraNetworkClient;
import com.sankuai.meituan.abtestv2.PassportStorage;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.raw.c;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.task.PaySetUp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A pay request of a signed-in user carries the user's token in its "token" header. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class PayRequestTokenHeaderTest {

    @Rule
    public final PaySetUp pay = new PaySetUp(true);

    @After
    public void signOut() {
        PassportStorage.storage = null;
        ReflectionHelpers.setStaticField(UserCenter.class, "sInstance", null);
    }

    @Test
    public void aSignedInUsersPayRequestCarriesTheirToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        User user = new User();
        user.id = 55L;
        user.token = "token-55";
        UserCenter.getInstance(app).forceUpdateUserInfo(user);
        final e0 request = new e0.a_2().j("https://pay.example.com/api/cashier/query").c();
        final List<e0> sent = new ArrayList<>();
        new RetrofitInfraNetworkClient.RequestInterceptor(new TokenHeaderInterceptor()).intercept(new Interceptor.a_2() {
            @Override
            public e0 request() {
                return request;
            }

            @Override
            public c a(e0 next) {
                sent.add(next);
                return new c.a_2().h(next.url()).d(200).f("OK").c();
            }
        });

        assertEquals("token-55", sent.get(0).header("token"));
    }
}
