/*
 * Checks that a bridge call naming a method with no handler is answered through the result sink
 * with a single failure. The failure has status fail, error code -2 and a message naming the
 * method.
 */
package com.dianping.titans.js;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.dianping.titans.js.jshandler.JsHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeManagerTest {

    @Test
    public void aCallWithNoHandlerIsAnsweredWithAFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        // The host wraps a real activity built by Robolectric, and every answer the manager sends
        // lands in results.
        BridgeManager manager = new BridgeManager(new ActivityJsHost(activity), results::add);

        manager.invoke("knb.noSuchMethod", "{}", "7", JsHandler.Source.MRN);

        // Exactly one answer arrives, so the failure is not sent twice.
        assertEquals(1, results.size());
        assertEquals("fail", results.get(0).getString("status"));
        assertEquals(-2, results.get(0).getInt("errorCode"));
        assertEquals("no handler for knb.noSuchMethod", results.get(0).getString("errorMsg"));
    }
}
