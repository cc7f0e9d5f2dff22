/*
 * Checks the page router handlers against a Robolectric activity used as their ActivityJsHost. The
 * four cases are closing the calling page, opening a URL for a result, switching to a URL in place
 * of the calling page, and listing the app's tasks. Each handler answers through a callback that
 * appends to a local results list.
 */
package com.meituan.android.mrn.module.jshandler.pageRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.ActivityJsHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageRouterJsHandlerTest {

    @Test
    public void closePageFinishesTheCallingPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        PageCloseJsHandler handler = new PageCloseJsHandler();
        handler.init(new JsBean("MRN.closePage", "{}", "1"), new ActivityJsHost(activity), results::add);

        handler.exec();

        // isFinishing turns true as soon as finish is called, so it can be checked right after
        // exec.
        assertTrue(activity.isFinishing());
        assertEquals("success", results.get(0).optString("status"));
    }

    @Test
    public void openPageStartsTheUrlAndHandsBackItsResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        OpenUrlWithResultCustomHandler handler = new OpenUrlWithResultCustomHandler();
        handler.init(new JsBean("MRN.openPage", "{\"url\":\"app://order/detail\"}", "2"), new ActivityJsHost(activity), results::add);

        handler.exec();
        // Robolectric records the started intent with its request code instead of launching
        // anything. The test feeds that same request code back, with RESULT_OK and an orderId
        // extra, as a finished page would.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        handler.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().putExtra("orderId", "42"));

        assertEquals("app://order/detail", started.intent.getDataString());
        // The intent is limited to the app's own package, so the URL is resolved inside this app.
        assertEquals(activity.getPackageName(), started.intent.getPackage());
        JSONObject result = results.get(0);
        // The reply carries the result code and the returned extras as data: orderId "42" comes
        // back as "42".
        assertEquals(Activity.RESULT_OK, result.optInt("resultCode"));
        assertEquals("42", result.optJSONObject("data").optString("orderId"));
    }

    @Test
    public void switchPageOpensTheUrlInPlaceOfTheCallingPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        SwitchPageJsHandler handler = new SwitchPageJsHandler();
        handler.init(new JsBean("MRN.switchPage", "{}", "3"), new ActivityJsHost(activity), results::add);
        handler.exec();
        assertEquals("fail", results.get(0).optString("status"));

        // Calling init again rebinds the same handler to a new call, this time with a url and
        // callback id 4.
        handler.init(new JsBean("MRN.switchPage", "{\"url\":\"app://cart\"}", "4"), new ActivityJsHost(activity), results::add);
        handler.exec();
        // Switching both starts the URL and finishes the calling page.
        assertEquals("app://cart", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listContainersNamesEachTaskWithItsBottomAndTopPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds one recent task by hand: id 12, HomeActivity at the bottom, CartActivity on top,
        // two activities in all.
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.taskId = 12;
        info.baseActivity = new ComponentName(activity, "app.HomeActivity");
        info.topActivity = new ComponentName(activity, "app.CartActivity");
        info.numActivities = 2;
        // ShadowAppTask creates an AppTask whose task info is set through its shadow. The shadowed
        // ActivityManager then reports it as the app's only task.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ((ShadowAppTask) Shadow.extract(task)).setTaskInfo(info);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
        List<JSONObject> results = new ArrayList<>();
        ListContainersHandler handler = new ListContainersHandler();
        handler.init(new JsBean("MRN.listContainers", "{}", "5"), new ActivityJsHost(activity), results::add);

        handler.exec();

        // Each task becomes one entry of the containers array. Base and top activities are given
        // by class name, so a ComponentName built with "app.HomeActivity" yields
        // "app.HomeActivity".
        JSONObject container = results.get(0).getJSONArray("containers").getJSONObject(0);
        assertEquals(12, container.getInt("taskId"));
        assertEquals("app.HomeActivity", container.getString("baseActivity"));
        assertEquals("app.CartActivity", container.getString("topActivity"));
        assertEquals(2, container.getInt("numActivities"));
    }
}
