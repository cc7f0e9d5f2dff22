/*
 * Checks snapshots parsed by Gson from JSON. openDomCacheStream returns the domCache text as a
 * byte stream. matchesValidation accepts request params only when they hold the validationInfo
 * entry with an equal value; it ignores extra keys and rejects a missing key, a different value
 * and a null map.
 */
package com.meituan.android.knb.domcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DomCacheSnapshotTest {

    /**
     * Builds a snapshot the way Gson deserializes it, with fields filled from the matching JSON
     * names.
     */
    private static DomCacheSnapshot parse(String json) {
        return new Gson().fromJson(json, DomCacheSnapshot.class);
    }

    @Test
    public void aStoredSnapshotOpensItsPageAndMatchesParamsThatCarryItsRules() throws Exception {
        DomCacheSnapshot snapshot = parse("{\"domCache\":\"<p>hi</p>\",\"validationInfo\":{\"v\":\"2\"}}");
        ByteArrayInputStream in = snapshot.openDomCacheStream();
        // available() on a ByteArrayInputStream is the full remaining length, so a single read
        // fills the buffer with the whole page.
        byte[] page = new byte[in.available()];
        in.read(page);

        Map<String, String> params = new HashMap<>();
        params.put("v", "2");
        params.put("x", "1");
        assertEquals("<p>hi</p>", new String(page, StandardCharsets.UTF_8));
        assertTrue(snapshot.matchesValidation(params));
    }

    @Test
    public void aMissingOrDifferentRuleValueRejectsTheSnapshot() {
        DomCacheSnapshot snapshot = parse("{\"domCache\":\"x\",\"validationInfo\":{\"v\":\"2\"}}");
        Map<String, String> other = new HashMap<>();
        other.put("x", "1");
        Map<String, String> older = new HashMap<>();
        older.put("v", "1");

        assertFalse(snapshot.matchesValidation(other));
        assertFalse(snapshot.matchesValidation(older));
        // A null map is rejected instead of throwing.
        assertFalse(snapshot.matchesValidation(null));
    }
}
