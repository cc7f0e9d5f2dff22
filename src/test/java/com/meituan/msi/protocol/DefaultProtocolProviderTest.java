/*
 * Builds an ApiPortal with a container info provider and sends raw JSON calls through invokeSync.
 * A value written with setStorageSync must come back from getStorageSync. An unknown API name must
 * give a statusCode of 404.
 */
package com.meituan.msi.protocol;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.bean.ApiRequest;
import com.meituan.msi.bean.ContainerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultProtocolProviderTest {

    /**
     * The whole JSON call text is passed as the request's API name, and the returned string is
     * parsed into a JsonObject.
     */
    private static JsonObject call(ApiPortal portal, String json) {
        return JsonParser.parseString(portal.invokeSync(new ApiRequest.Builder().setApiName(json).build())).getAsJsonObject();
    }

    @Test
    public void aCallWithoutProtocolReachesTheMsiApisAndAnUnknownApiAnswers404() {
        com.meituan.msi.MsiContext.setContext(RuntimeEnvironment.getApplication());
        // The provider is a lambda, so each lookup gets a new ContainerInfo holding the same three
        // values.
        ApiPortal portal = new ApiPortal.Builder()
                .setContainerInfoProvider(() -> new ContainerInfo("1", "prod", "shop"))
                .prepare()
                .build();

        call(portal, "{\"name\":\"setStorageSync\",\"args\":{\"key\":\"cart\",\"data\":\"2 items\"}}");
        JsonObject reply = call(portal, "{\"name\":\"getStorageSync\",\"args\":{\"key\":\"cart\"}}");
        assertEquals("2 items", reply.getAsJsonObject("data").get("data").getAsString());

        // "noSuchApiSync" names no API, and the reply must carry 404 in its statusCode field.
        JsonObject unknown = call(portal, "{\"name\":\"noSuchApiSync\"}");
        assertEquals(404, unknown.get("statusCode").getAsInt());
    }
}
