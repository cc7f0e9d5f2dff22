/*
 * Checks how BehaviorCollector.appendToken adds a _token entry to a request map. The token is
 * URL-safe Base64 of a JSON object whose sign equals BehaviorSigner.sign over the other entries
 * and whose gT holds the sensor values added. Its bI is an empty array when nothing else was
 * collected. A map that already carries _token is left unchanged.
 */
package com.meituan.android.yoda.model.behavior.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.meituan.android.yoda.model.behavior.tool.BehaviorSigner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BehaviorCollectorTest {

    @Test
    public void theTokenCarriesTheBehaviourAndTheRequestsSignature() throws Exception {
        BehaviorCollector collector = new BehaviorCollector();
        collector.addSensor(0.5f, 9.8f, 0.1f);
        HashMap<String, String> request = new HashMap<>();
        request.put("requestCode", "r1");
        request.put("action", "verify");
        collector.appendToken(request);

        String token = request.get("_token");
        JSONObject behaviour = new JSONObject(new String(Base64.decode(token, Base64.URL_SAFE), StandardCharsets.UTF_8));
        // The expected signature is computed over the request without _token, so the copy drops it
        // before signing.
        HashMap<String, String> signed = new HashMap<>(request);
        signed.remove("_token");
        assertEquals(BehaviorSigner.sign(signed), behaviour.getString("sign"));
        assertTrue(behaviour.getString("gT").contains("9.8"));
        assertEquals("[]", behaviour.getString("bI"));
    }

    @Test
    public void aRequestWithATokenKeepsIt() {
        BehaviorCollector collector = new BehaviorCollector();
        HashMap<String, String> request = new HashMap<>();
        request.put("_token", "given");
        collector.appendToken(request);
        assertEquals("given", request.get("_token"));
        // Size 1 shows nothing was added beside the token that was already there.
        assertEquals(1, request.size());
    }
}
