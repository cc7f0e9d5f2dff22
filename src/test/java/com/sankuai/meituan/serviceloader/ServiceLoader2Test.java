/*
 * Checks that ServiceLoader2.init makes registered page-bridge handlers reachable through
 * JsHandlerFactory by method name, and that an unknown name gives null. It also checks that a
 * registered class that cannot be created is passed to the error callback given to init and left
 * out of what load returns.
 */
package com.sankuai.meituan.serviceloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.meituan.skyeye.library.core.ISkyeyeMonitor;
import com.sankuai.xm.integration.knb.handler.GetUnreadCountJsHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceLoader2Test {

    @Test
    public void aPageBridgeCallFindsItsRegisteredHandlerByMethodName() {
        // A null error callback is passed here because this test reads only the handler lookup.
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        BaseJsHandler handler = JsHandlerFactory.create("dxsdk.getSessionListUnreadCount");
        assertEquals(GetUnreadCountJsHandler.class, handler.getClass());
        // An unregistered method name is expected to give null rather than throw.
        assertNull(JsHandlerFactory.create("dxsdk.noSuchMethod"));
    }

    @Test
    public void aRegisteredClassThatCannotBeMadeIsReportedAndSkipped() {
        final List<Throwable> errors = new ArrayList<>();
        // errors::add collects each reported failure in order, and the last one is expected to
        // name the class that could not be made.
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), errors::add);
        // SkyeyeMonitorImpl is registered but does not compile yet (see README).
        assertTrue(ServiceLoader2.load(ISkyeyeMonitor.class, "skyeye").isEmpty());
        assertTrue(errors.get(errors.size() - 1).getMessage().contains("SkyeyeMonitorImpl"));
    }
}
