/*
 * Checks that the core-info API reply carries the locate module's current status. A status is set
 * on LocateStatus, getCoreInfo runs with a context that wraps an empty request and a recording
 * MsiCall, and data.coreModelStatus is read back from the reply.
 */
package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.msi.MsiCall;
import com.meituan.msi.api.ApiRequest;
import com.sankuai.sailor.baseadapter.locate.LocateStatus;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SLHomeCoreApiTest {

    @Test
    public void theCoreInfoCarriesTheLocateModulesCurrentStatus() {
        // The value is set before the call so that getCoreInfo reads it, and the same 3 is
        // compared in the assertion.
        LocateStatus.setStatus(3);
        MsiCall calls = new MsiCall();
        new SLHomeCoreApi().getCoreInfo(new KsiApiContext(null, new ApiRequest<>(), calls));
        assertEquals(3, calls.reply.getAsJsonObject("data").get("coreModelStatus").getAsInt());
    }
}
