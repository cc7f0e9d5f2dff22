/*
 * Checks that CipControlRxInterceptor marks a request as post-failover only when its path is on
 * the failover list saved in CipControlModel. The sent helper runs the interceptor over a
 * RecordingRxChain and returns the request that was passed on.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.infra.base.network.cipcontrol.CipControlModel;
import com.sankuai.sailor.infra.base.network.interceptor.nvnetwork.RecordingRxChain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CipControlRxInterceptorTest {

    private static Request sent(String url) {
        RecordingRxChain chain = new RecordingRxChain(url);
        // toBlocking().single() waits for the one response, so proceeded is set before it is read.
        new CipControlRxInterceptor().intercept(chain).toBlocking().single();
        return chain.proceeded;
    }

    @Test
    public void pathsOnTheHornFailoverListAreSentAsPostFailover() {
        SecurityHelper.setApplication(RuntimeEnvironment.getApplication());
        // Clearing the singleton makes getInstance build a fresh model, so a table saved by an
        // earlier test cannot carry over.
        CipControlModel.instance = null;
        CipControlModel.getInstance().saveTable("{\"failoverList\":[\"/api/v1/order/list\"]}");

        // The query string does not stop the match, because the path /api/v1/order/list is on the
        // list.
        assertTrue(sent("https://api.example/api/v1/order/list?page=1").isPostFailOver());
        assertFalse(sent("https://api.example/api/v1/home").isPostFailOver());
    }
}
