/*
 * Checks both ends of PickCityJsHandler. exec starts the city picker for a result, with query
 * parameters, package and extras taken from the page's JSON args. onActivityResult turns the
 * picker's answer into the JSON sent back to the page. Each test instance gets a fresh Activity
 * and results list to catch what the handler starts and returns.
 */
package com.sankuai.sailor.baseadapter.knb.jshandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.ActivityJsHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickCityJsHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<JSONObject> results = new ArrayList<>();

    /**
     * Passes results::add as the callback, so each answer the handler sends lands in results in
     * order.
     */
    private PickCityJsHandler handler(String args) {
        PickCityJsHandler handler = new PickCityJsHandler();
        handler.init(new JsBean("pickCity", args, "1"), new ActivityJsHost(activity), results::add);
        return handler;
    }

    @Test
    public void thePageOpensTheCityPickerAndGetsThePickedCity() {
        // type 1 is expected to add mode=oversea_only, and showDistrict false is expected to set
        // extra_hide_city_area to true.
        PickCityJsHandler handler = handler("{\"type\":1,\"needResult\":1,\"showDistrict\":false}");
        handler.exec();

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri uri = started.getData();
        assertEquals("oversea_only", uri.getQueryParameter("mode"));
        assertEquals("city_data_only", uri.getQueryParameter("extra_city_data"));
        // The intent is pinned to the app's own package, so only an activity inside the app can
        // answer it.
        assertEquals(activity.getPackageName(), started.getPackage());
        assertEquals(true, started.getBooleanExtra("extra_hide_city_area", false));

        // The city id is sent as the long 77 and is expected back as the string "77".
        handler.onActivityResult(8, Activity.RESULT_OK,
                new Intent().putExtra("extra_city_name", "Macau").putExtra("extra_city_id", 77L));
        assertEquals("Macau", results.get(0).optString("cityName"));
        assertEquals("77", results.get(0).optString("cityId"));
    }

    @Test
    public void aCancelledPickIsAnError() {
        // With empty args, no type is given.
        PickCityJsHandler handler = handler("{}");
        handler.exec();
        Uri uri = shadowOf(activity).getNextStartedActivityForResult().intent.getData();
        // Without a type, the picker uri is expected to carry no "mode" parameter at all.
        assertFalse(uri.getQueryParameterNames().contains("mode"));

        // A cancelled pick with no data intent is expected to answer status "fail".
        handler.onActivityResult(8, Activity.RESULT_CANCELED, null);
        assertEquals("fail", results.get(0).optString("status"));
    }
}
