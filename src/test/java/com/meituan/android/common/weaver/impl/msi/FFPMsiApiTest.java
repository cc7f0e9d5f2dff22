/*
 * Checks the MSI entry points for first-screen steps. MSIBridge.fspRecord records a named step.
 * FFPAddCustomDetailsAPI turns ONLINE_METRICS custom details into a business step for the page and
 * refuses a timestamp an hour ahead. A StepListener from FFPJsHandlerTest collects the steps.
 * After each test it is unregistered and the shared RemoteConfig is reset to {}, since the second
 * test turns on a feature switch.
 */
package com.meituan.android.common.weaver.impl.msi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.meituan.android.common.weaver.impl.PageStepEvent;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.knb.FFPJsHandlerTest;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.msi.MsiCall;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFPMsiApiTest {

    private final List<PageStepEvent> steps = new ArrayList<>();
    /**
     * Held in a field so stopListening can unregister the same instance that was registered.
     */
    private final FFPJsHandlerTest.StepListener tracker = steps::add;

    @After
    public void stopListening() {
        Weaver.getWeaver().unregisterListener(tracker, FFPJsHandlerTest.StepListener.class);
        RemoteConfig.sConfig.fromHorn("{}");
    }

    @Test
    public void anMsiPageRecordsANamedStep() {
        Weaver.getWeaver().registerListener(tracker, FFPJsHandlerTest.StepListener.class);
        // MsiCall exposes failed, showing whether an API call it wrapped through from reported
        // failure.
        MsiCall calls = new MsiCall();
        JsonObject param = new JsonObject();
        param.addProperty("name", "map_shown");
        param.addProperty("timestamp", System.currentTimeMillis() - 500);

        new MSIBridge().fspRecord(param, calls.from(MsiCall.container(null, null, null)));

        assertFalse(calls.failed);
        assertEquals(1, steps.size());
        assertEquals("map_shown", steps.get(0).getName());
    }

    @Test
    public void onlineDetailsOfEachLayerBecomeStepsOfThePageAndAFutureTimeIsRefused() {
        // Turns on the add_custom_details feature switch before the API is called.
        RemoteConfig.sConfig.fromHorn("{\"feature_switch\":{\"add_custom_details\":true}}");
        Weaver.getWeaver().registerListener(tracker, FFPJsHandlerTest.StepListener.class);
        MsiCall calls = new MsiCall();
        FFPAddCustomDetailsParam param = new FFPAddCustomDetailsParam();
        param.stepLevel = "ONLINE_METRICS";
        param.pagePath = "msc://shop/menu";
        param.timestamp = System.currentTimeMillis() - 500;
        // One detail group, ffp_biz_step, holding menu_loaded with 120; a single business step is
        // expected from it.
        param.customDetails = Collections.singletonMap("ffp_biz_step",
                Collections.singletonMap("menu_loaded", 120));

        new FFPAddCustomDetailsAPI().addCustomDetails(param, calls.from(MsiCall.container(null, null, null)));
        assertFalse(calls.failed);
        assertEquals(1, steps.size());
        assertEquals(PageStepEvent.TYPE_BIZ, steps.get(0).getType());
        assertEquals("/shop/menu", steps.get(0).toJson().optString("p"));

        // The same param moved one hour ahead: the call must fail and the step count stay at 1.
        param.timestamp = System.currentTimeMillis() + 3_600_000;
        new FFPAddCustomDetailsAPI().addCustomDetails(param, calls.from(MsiCall.container(null, null, null)));
        assertTrue(calls.failed);
        assertEquals(1, steps.size());
    }
}
