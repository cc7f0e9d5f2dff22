/*
 * Checks the module that forwards page calls, written as JSON with a name and args, to the API
 * layer. A synchronous call stores a value, and an asynchronous call reads it back through a page
 * callback. A call to an unknown API reports status 404 through its callback. Setup gives the API
 * layer and the global config an application and app info, and teardown clears that app info from
 * the shared config.
 */
package com.sankuai.waimai.machpro.module.builtin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msi.MsiContext;
import com.sankuai.waimai.machpro.AppInfo;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPKSIModuleTest {
    private MPKSIModule module;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        // The app info that DaltaVoTask gives MPGlobalConfig.init at start.
        AppInfo.Builder info = new AppInfo.Builder();
        info.setApplication(app);
        info.setAppName("Sailor");
        MPGlobalConfig.getInstance().appInfo = info.build();
        module = new MPKSIModule(new MPContext(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    @After
    public void tearDown() {
        MPGlobalConfig.getInstance().appInfo = null;
    }

    @Test
    public void anAsyncCallAnswersThePagesCallbackOnTheMainThreadAndAFailureToo() throws InterruptedException {
        final Map<String, Object> results = new HashMap<>();
        // Results are keyed by each callback's id, so the two asynchronous answers can be told
        // apart.
        MPJSCallBack.Receiver page = (id, result) -> results.put(id, result);
        // The write is synchronous, so the value is already in place before the asynchronous read
        // below starts.
        module.invokeSync("{\"name\":\"setStorageSync\",\"args\":{\"key\":\"city\",\"data\":\"Riyadh\"}}");

        module.invoke("{\"name\":\"getStorageSync\",\"args\":{\"key\":\"city\"}}", new MPJSCallBack("found", null, page));
        module.invoke("{\"name\":\"noSuchApi\"}", new MPJSCallBack("missing", null, page));
        // Polls for up to 500 × 10 ms = 5 s, idling the main looper each time so that callbacks
        // posted there run, and stops as soon as both answers are in.
        for (int i = 0; i < 500 && results.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JsonObject found = JsonParser.parseString(String.valueOf(results.get("found"))).getAsJsonObject();
        // The storage answer nests the stored value under data.data.
        assertEquals("Riyadh", found.getAsJsonObject("data").get("data").getAsString());
        assertEquals(404, JsonParser.parseString(String.valueOf(results.get("missing"))).getAsJsonObject().get("statusCode").getAsInt());
    }
}
