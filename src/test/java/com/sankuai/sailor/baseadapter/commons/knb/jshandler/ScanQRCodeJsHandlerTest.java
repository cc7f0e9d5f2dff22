/*
 * Runs ScanQRCodeJsHandler the way a page bridge does. scan registers a fake ScanLauncher, builds
 * the handler on a JsBean with the given arguments and an ActivityJsHost, and executes it, which
 * is expected to call the launcher with the host activity. Each test then feeds onActivityResult
 * with request code 103 and a result_url extra. With needResult set, the code is answered to the
 * page through results. Without it, the handler starts an activity: a web page for an https link,
 * or a buy action for the cashier scheme.
 */
package com.sankuai.sailor.baseadapter.commons.knb.jshandler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanQRCodeJsHandlerTest {

    /**
     * One activity per test instance hosts the handler and receives the intents it starts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Answers sent to the page, in order, so index 1 is the second scan's answer.
     */
    private final List<JSONObject> results = new ArrayList<>();
    private final List<Activity> scans = new ArrayList<>();

    private ScanQRCodeJsHandler scan(String args) {
        // The launcher is registered before the handler is made. It records the activity instead
        // of opening a scanner.
        ServiceRegistryHolder.getInstance().putService(ScanQRCodeJsHandler.ScanLauncher.class, new ScanQRCodeJsHandler.ScanLauncher() {
            @Override
            public void launch(Activity activity) {
                scans.add(activity);
            }
        });
        ScanQRCodeJsHandler handler = new ScanQRCodeJsHandler();
        handler.init(new JsBean("scanQRCode", args, "1"), new ActivityJsHost(activity), results::add);
        handler.exec();
        return handler;
    }

    /**
     * Builds the scanner's answer intent, with the scanned text under result_url.
     */
    private static Intent scanned(String url) {
        return new Intent().putExtra("result_url", url);
    }

    @Test
    public void thePageGetsTheCodeItAskedForAndACancelIsAnError() throws Exception {
        ScanQRCodeJsHandler handler = scan("{\"needResult\":1}");
        assertEquals(activity, scans.get(0));
        // 103 is the request code the handler is expected to accept for its scan result.
        handler.onActivityResult(103, Activity.RESULT_OK, scanned("https://shop.test/menu"));
        assertEquals("https://shop.test/menu", results.get(0).getString("scanResult"));

        scan("{\"needResult\":1}").onActivityResult(103, Activity.RESULT_CANCELED, null);
        // A cancelled scan with no intent is answered with error code -401.
        assertEquals(-401, results.get(1).getInt("errorCode"));
    }

    @Test
    public void aWebCodeOpensInTheAppsWebPageAndACashierCodeStartsPaying() {
        // Without needResult, the URL is opened instead of returned. The started intent carries it
        // in the url query parameter of its data URI, with its own id=7 query kept.
        scan("{}").onActivityResult(103, Activity.RESULT_OK, scanned("https://shop.test/menu?id=7"));
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("https://shop.test/menu?id=7", web.getData().getQueryParameter("url"));

        // The cashier scheme starts the buy action and passes the scanned URL as the scancodeurl
        // extra.
        scan("{}").onActivityResult(103, Activity.RESULT_OK, scanned("examplepayment://cashier/launch?trade=9"));
        Intent pay = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.meituan.android.intent.action.buy", pay.getAction());
        assertEquals("examplepayment://cashier/launch?trade=9", pay.getStringExtra("scancodeurl"));
    }
}
