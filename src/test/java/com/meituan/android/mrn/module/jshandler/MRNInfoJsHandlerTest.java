/*
 * Checks that MRNInfoJsHandler reads the bundle info from the URL that opened its activity, and
 * that it fails when the URL names too little.
 */
package com.meituan.android.mrn.module.jshandler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MRNInfoJsHandlerTest {

    /**
     * Starts an activity with a VIEW intent for the URL, runs the handler against it and returns
     * its first reply.
     */
    private JSONObject infoOf(String url) {
        Activity activity = Robolectric.buildActivity(Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        List<JSONObject> results = new ArrayList<>();
        MRNInfoJsHandler handler = new MRNInfoJsHandler();
        handler.init(new JsBean("MRN.getBundleInfo", "{}", "1"), new ActivityJsHost(activity), results::add);
        handler.exec();
        return results.get(0);
    }

    @Test
    public void anMrnPageGetsTheBundleItsUrlNames() {
        JSONObject info = infoOf("sailorc://mrn?mrn_biz=food&mrn_entry=cart&mrn_component=Cart");
        // The bundle name is built from "rn_", then mrn_biz, then mrn_entry: food and cart give
        // rn_food_cart.
        assertEquals("rn_food_cart", info.optString("bundleName"));
        assertEquals("Cart", info.optString("component"));
        // A URL that carries only mrn_biz, with no entry or component, gets a fail status.
        assertEquals("fail", infoOf("sailorc://mrn?mrn_biz=food").optString("status"));
    }
}
