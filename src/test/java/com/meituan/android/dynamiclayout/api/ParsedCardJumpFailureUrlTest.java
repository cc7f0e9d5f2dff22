package com.meituan.android.dynamiclayout.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.LruCache;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;
import com.meituan.android.dynamiclayout.api.options.ThreadStrategy;
import com.meituan.android.dynamiclayout.api.options.ViewEngine;
import com.meituan.android.dynamiclayout.controller.LayoutFileManager;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.utils.DynamicHelper;
import com.meituan.android.dynamiclayout.vdom.service.ClickEventHandler;
import com.meituan.android.dynamiclayout.vdom.service.UrlJumpHandler;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A card whose template is parsed from its stored file reports a failed jump under its template URL. */
@RunWith(RobolectricTestRunner.class)
public class ParsedCardJumpFailureUrlTest {

    private String storedKey;

    @After
    public void tearDown() {
        // The template store outlives the test's application: later tests find it as they left it.
        LayoutFileManager.getInstance(RuntimeEnvironment.getApplication()).removeCache(storedKey);
    }

    @Test
    public void aJumpFailureOfACardParsedFromItsFileNamesItsTemplateUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        DynamicData.Builder builder = new DynamicData.Builder();
        builder.setTemplateUrl("coupon_card_tpl");
        DynamicData data = builder.build();
        storedKey = DynamicHelper.getDataKey(data);
        LayoutFileManager.getInstance(app).writeCache(storedKey, "<View><Text text=\"hi\"/></View>".getBytes());
        DynamicContext context = new DynamicContext();
        context.running.set(true);
        context.data = data;
        context.trace = TraceManager.createDefault();
        context.renderer = new DynamicConfig();
        context.renderer.typefaces = Collections.emptyMap();
        context.renderer.viewEngine = ViewEngine.LITHO;
        context.renderer.threadStrategy = ThreadStrategy.MAIN_THREAD;
        DynamicControllerImpl.ControllerContext controllerContext = new DynamicControllerImpl.ControllerContext();
        controllerContext.context = app;
        controllerContext.viewCache = new LruCache<>(4);
        new StateExecutor().executeState(context, controllerContext, StateExecutor.stateHandlers.get(IRunningState.StateName.INIT).create());

        new UrlJumpHandler(context.controller, "").reportJumpResult(false, ClickEventHandler.Type.JUMP_URL_ERROR);

        JSONObject record = BabelRecords.await(app, r -> r.has("optional") && "url_jump_fail".equals(r.optJSONObject("optional").optString("type")));
        assertEquals("coupon_card_tpl", new JSONObject(record.getString("details")).getString("layout_url"));
    }
}
