/*
 * Checks that getFeConfig returns the config stored for a given type in the horn_cache storage.
 * The test sets Horn's static context field by reflection and writes the value directly with
 * CipStorage, so the API reads what the test put there.
 */
package com.meituan.msi.api.msiprivate;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.Horn;
import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsiFeConfigApiTest {

    @Test
    public void theFrontEndReadsTheStoredConfigOfAHornType() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Horn.class, "context", app);
        // The type name is the key, and the value is stored as JSON text.
        CipStorage.getInstance(app, 2, "horn_cache").setString("msi_fe_test", "{\"tabs\":4}");
        FeConfigParam param = new FeConfigParam();
        param.type = "msi_fe_test";
        MsiCall calls = new MsiCall();
        new MsiFeConfigApi().getFeConfig(param, calls.from(MsiCall.container(null, null, null)));
        // config comes back as the same raw string, not as a parsed JSON object.
        assertEquals("{\"tabs\":4}", calls.reply.getAsJsonObject("data").get("config").getAsString());
    }
}
