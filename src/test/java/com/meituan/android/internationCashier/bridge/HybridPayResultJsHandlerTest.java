/*
 * Drives HybridPayResultJsHandler through its JS bridge entry with JSON arguments. It then
 * inspects the callback results, the local broadcasts with the StartPayResult action, and the
 * activity's result code, result intent and finishing state. A finish action with a status ends
 * the page with RESULT_OK and the result extra. A finish without a status gets error code 521 and
 * RESULT_CANCELED. Any other action is refused.
 */
package com.meituan.android.internationCashier.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridPayResultJsHandlerTest {

    /**
     * One activity per test instance, so both calls in the second test act on it and their results
     * pile up in order.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<JSONObject> results = new ArrayList<>();
    private final List<Intent> broadcasts = new ArrayList<>();

    /**
     * Each call makes a new handler and initialises it with the bridge method name, the JSON
     * argument string and a callback that appends every answer to results, then runs it with exec.
     */
    private void call(String args) {
        HybridPayResultJsHandler handler = new HybridPayResultJsHandler();
        handler.init(new JsBean("icpay.hybridPayResult", args, "1"), new ActivityJsHost(activity), results::add);
        handler.exec();
    }

    private void listen() {
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("StartPayResult"));
    }

    @Test
    public void theWebCashierFinishesWithThePayResult() {
        listen();
        // The page reports status fail, yet the bridge call itself answers success; the pay
        // outcome travels separately as the result extra, 2 here.
        call("{\"action\":\"finish\",\"data\":{\"status\":\"fail\"}}");
        // Local broadcasts are delivered through the main looper, so the looper is idled before
        // the broadcast list is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("success", results.get(0).optString("status"));
        assertEquals(2, broadcasts.get(0).getIntExtra("result", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("result", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aResultWithoutStatusCountsAsCancelAndAnOtherActionIsRefused() {
        // There is no status in data and is_close_page is false: the expected answer is error code
        // 521, the result is RESULT_CANCELED, and the activity stays open.
        call("{\"action\":\"finish\",\"data\":{},\"is_close_page\":false}");
        assertEquals(521, results.get(0).optInt("errorCode"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(activity.isFinishing());

        // An action other than finish is answered with error code 7, read at index 1 because index
        // 0 holds the first call's answer.
        call("{\"action\":\"open\"}");
        assertEquals(7, results.get(1).optInt("errorCode"));
    }
}
