package com.meituan.android.recce.common.bridge.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.BridgeCallback;
import com.meituan.android.recce.bridge.BridgeManager2;
import com.meituan.android.recce.common.bridge.RecceBridgePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecceGeneralNetworkRequestApiTest {

    @Test
    public void theRequestBridgeTurnsAwayAPageRequestWithoutPath() {
        new RecceBridgePlugin().init(RuntimeEnvironment.getApplication());
        BaseBridge bridge = BridgeManager2.getInstance().findBridge("pay", "Request");
        assertTrue(bridge instanceof RecceGeneralNetworkRequestApi);

        final String[] failure = new String[1];
        ((RecceGeneralNetworkRequestApi) bridge).networkRequest("", null, null, null, 0, new BridgeCallback() {
            @Override
            public void onSuccess(String result) {
                failure[0] = "success: " + result;
            }

            @Override
            public void onFail(String message) {
                failure[0] = message;
            }
        });
        assertEquals("request path is null", failure[0]);
    }
}
