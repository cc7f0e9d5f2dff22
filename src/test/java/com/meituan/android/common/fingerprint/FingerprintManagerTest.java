/*
 * Checks that FingerprintManager produces Base64 over UTF-8 JSON carrying the provider's ids,
 * server time and sensor count, the app's package name, and the cached location's latitude only
 * when a location exists. A fixed Provider returns constant values so each field can be compared
 * exactly. decode undoes both layers for the assertions.
 */
package com.meituan.android.common.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.util.Base64;

import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerprintManagerTest {

    /** The app's ids, with or without a cached location. */
    private static final class Provider implements FingerprintInfoProvider {
        /**
         * Null stands for no cached location, and the second case uses it to check that lat is
         * then left out.
         */
        final LocationInfo location;

        Provider(LocationInfo location) {
            this.location = location;
        }

        public String business() { return "waimai"; }
        public String dpid() { return "dp-1"; }
        /**
         * Three entries, so the fingerprint's accCount is expected to be 3.
         */
        public List getAccelerometerInfoList() { return Arrays.asList(1, 2, 3); }
        public LocationInfo getCachedLocation() { return location; }
        public String getChannel() { return "gp"; }
        public String getMagicNumber() { return "42"; }
        public String getPushToken() { return "push-1"; }
        public String getUUID() { return "uuid-1"; }
        public String key() { return "k"; }
        public String optional() { return ""; }
        /**
         * A fixed server time, expected back unchanged under ts.
         */
        public long serverCurrentTimeMillions() { return 1700000000000L; }
        public String source() { return "app"; }
    }

    private static JSONObject decode(String fingerprint) throws Exception {
        // Base64-decodes the fingerprint, then reads the bytes as UTF-8 JSON text.
        return new JSONObject(new String(Base64.decode(fingerprint, Base64.NO_WRAP), StandardCharsets.UTF_8));
    }

    @Test
    public void theFingerprintCarriesTheAppIdsAndTheLastLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject json = decode(new FingerprintManager(app, new Provider(new LocationInfo(22.3, 114.2))).fingerprint());
        assertEquals("uuid-1", json.getString("uuid"));
        assertEquals(1700000000000L, json.getLong("ts"));
        // A delta of 0 requires exactly the latitude passed to LocationInfo.
        assertEquals(22.3, json.getDouble("lat"), 0);
        assertEquals(3, json.getInt("accCount"));
        assertEquals(app.getPackageName(), json.getString("package"));

        // With a null cached location the JSON has no lat key at all, rather than a key with a
        // null value.
        assertFalse(decode(new FingerprintManager(app, new Provider(null)).fingerprint()).has("lat"));
    }
}
