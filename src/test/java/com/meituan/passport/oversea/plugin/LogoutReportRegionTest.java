package com.meituan.passport.oversea.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.httpdns.HttpDnsUtils;
import com.meituan.android.singleton.ServiceRegistry;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.network.api.UserApiClient;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.kernel.net.INetFactory;
import com.sankuai.meituan.kernel.net.NetConfig;
import com.sankuai.meituan.kernel.net.ObjectHolder;
import com.sankuai.meituan.retrofit2.RetrofitCallTest;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The logout report of a signed-in user goes out under the region the user registered in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutReportRegionTest {

    @Test
    public void theLogoutReportCarriesTheUsersRegisterRegion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        com.facebook.react.modules.storage.b.b(app);
        // The passport server, as the transport hands its answers; no factory after the test.
        final RetrofitCallTest.Transport server = new RetrofitCallTest.Transport(200, "{}");
        final boolean[] over = {false};
        ServiceRegistry.init(app, new INetFactory() {
            public void setHolder(ObjectHolder holder) { }
            public RawCall.Factory createCall(NetConfig config) { return null; }
            public RawCall.Factory createUrlCall(String name) { return server; }
            public boolean isEnabled() { return !over[0]; }
            public HttpDnsUtils getHttpDnsService() { return null; }
        });
        UserApiClient.instance = null; // an earlier test's client keeps its own transport
        User user = new User();
        user.id = 77;
        user.token = "tok-77";
        user.registerRegion = "SA";
        UserCenter center = UserCenter.getInstance(app);
        center.loginSuccess(user, 1);

        center.positiveLogout();
        for (int i = 0; i < 100 && server.seen.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        over[0] = true;

        Uri report = Uri.parse(server.seen.get(0).url());
        assertEquals("/api/user/v1/logout/reset-token", report.getPath());
        assertEquals("SA", report.getQueryParameter("registerRegion"));
    }
}
