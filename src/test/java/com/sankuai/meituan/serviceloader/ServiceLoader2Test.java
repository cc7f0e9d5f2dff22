package com.sankuai.meituan.serviceloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.integration.knb.handler.GetUnreadCountJsHandler;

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
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        BaseJsHandler handler = JsHandlerFactory.create("dxsdk.getSessionListUnreadCount");
        assertEquals(GetUnreadCountJsHandler.class, handler.getClass());
        assertNull(JsHandlerFactory.create("dxsdk.noSuchMethod"));
    }
}
