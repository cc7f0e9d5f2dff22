/*
 * Checks that UserAgentRxInterceptor puts a user-agent header on the request it forwards. The
 * header is built from the package name, the number 300120411, the Android release and the build
 * ID.
 */
package com.sankuai.sailor.infra.base.network.interceptor.nvnetwork;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserAgentRxInterceptorTest {

    @Test
    public void everyRequestCarriesTheAppsUserAgent() {
        Application app = RuntimeEnvironment.getApplication();
        // SecurityHelper is given the application before the interceptor runs.
        SecurityHelper.setApplication(app);
        RecordingRxChain chain = new RecordingRxChain("https://api.example/home");
        new UserAgentRxInterceptor().intercept(chain).toBlocking().single();

        // The header is read from the forwarded request that RecordingRxChain kept, not from the
        // original request.
        String userAgent = chain.proceeded.headers().get("user-agent");
        // Only the prefix and the suffix are checked, so the part between the release and "Build/"
        // can be anything.
        assertTrue(userAgent, userAgent.startsWith(app.getPackageName() + "/300120411 (Linux; U; Android "
                + Build.VERSION.RELEASE + "; "));
        assertTrue(userAgent, userAgent.endsWith("; Build/" + Build.ID + ")"));
    }
}
