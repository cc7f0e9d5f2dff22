/*
 * Checks that the "SLHomeCore" module reads the locate status each time `getCoreInfo` is called.
 * The module is loaded through the service loader, the static `LocateStatus` is set twice, and the
 * "coreModelStatus" entry must follow each change.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.baseadapter.locate.LocateStatus;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeCoreModuleTest {

    @Test
    public void eachCallReadsTheLocateStatusOfThatMoment() {
        // The loader must be initialised before the module can be looked up by its key.
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        HomeCoreModule core = (HomeCoreModule) ServiceLoader2.load(MPModule.class, "SLHomeCore",
                new MPContext(RuntimeEnvironment.getApplication())).get(0);

        LocateStatus.setStatus(2);
        assertEquals(2, core.getCoreInfo().get("coreModelStatus"));
        // Changing the status after the first read changes the next answer from 2 to 4, so the
        // value is not kept from an earlier call or from load time.
        LocateStatus.setStatus(4);
        assertEquals(4, core.getCoreInfo().get("coreModelStatus"));
    }
}
