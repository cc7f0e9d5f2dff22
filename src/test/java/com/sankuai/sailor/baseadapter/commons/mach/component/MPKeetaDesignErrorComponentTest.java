package com.sankuai.sailor.baseadapter.commons.mach.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.mach.module.DTExceptionModule;
import com.sankuai.sailor.baseadapter.commons.monitor.SailorMonitor;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.view.MPViewComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPKeetaDesignErrorComponentTest {

    @Test
    public void anErrorViewWithThePagesErrorCodeReportsTheEmptyPage() {
        HashMap<String, String>[] reported = new HashMap[1];
        ServiceRegistryHolder.getInstance().putService(SailorMonitor.MonitorHook.class, new SailorMonitor.MonitorHook() {
            @Override
            public boolean interceptCount(String name, HashMap<String, String> tags) {
                reported[0] = "appUnifiedEmptyPage".equals(name) ? tags : reported[0];
                return true;
            }
        });
        BaselineState.ensureInitialized();
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        MPContext context = new MPContext(Robolectric.buildActivity(Activity.class).setup().get());

        // the page asks the DTException module for its error code and hands it to the error view
        String dtCode = new DTExceptionModule(context).dtExceptionCode(new MachMap(Collections.singletonMap(
                "exceptionInfo", new HashMap<>(Collections.singletonMap("code", "1001")))));
        MPComponent errorView = (MPComponent) ServiceLoader2.load(MPComponent.class, "ktd-error-view", context).get(0);
        errorView.getView();
        errorView.updateAttribute("dtCode", dtCode);
        new MPViewComponent(context).onAppendChild(errorView, null);

        assertEquals("1001", reported[0].get("code"));
    }
}
