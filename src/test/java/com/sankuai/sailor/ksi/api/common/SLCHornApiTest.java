/*
 * Removes the horn config mediator from the global service registry and resolves SLCHornApi
 * through ServiceLoader2. It then checks that both of its calls fail, each with its own number in
 * the reply.
 */
package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.MsiCall;
import com.meituan.msi.api.ApiRequest;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.mach.module.HornModule;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SLCHornApiTest {

    @Test
    public void withoutAHornMediatorTheConfigIsRefusedAndAKeylessPathAskIsRefusedFirst() {
        // The registry is shared, so removing the mediator here affects every later lookup in this
        // process.
        ServiceRegistryHolder.getInstance().services.remove(HornModule.HornConfigMediator.class);
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        SLCHornApi horn = (SLCHornApi) ServiceLoader2.load(IKsiApi.class, "ksi_SLCHorn").get(0);
        MsiCall config = new MsiCall();
        MsiCall path = new MsiCall();

        horn.getAppConfig(new KsiApiContext(null, new ApiRequest<>(), config));
        // The params hold no key, and the reply carries 29999 rather than the 57994 of the missing
        // mediator, so the key check runs before any mediator lookup.
        horn.valueCourierForKeyPath(new HashMap<>(), new KsiApiContext(null, new ApiRequest<>(), path));

        assertTrue(config.failed);
        assertTrue(config.reply.toString(), config.reply.toString().contains("57994"));
        assertTrue(path.failed);
        assertTrue(path.reply.toString(), path.reply.toString().contains("29999"));
    }
}
