/*
 * Checks CallbackAdapter as the link from a feature's success or failure to a TaskListener
 * callback keyed by business name. The listener reports its map of results once, after every key
 * it handed out has a result.
 */
package com.sankuai.waimai.alita.core.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.annotation.NonNull;

import com.sankuai.waimai.alita.core.tasklistener.TaskListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackAdapterTest {

    @Test
    public void collectorReportsOnceAfterEveryBusinessLoaded() throws Exception {
        final AtomicInteger reports = new AtomicInteger();
        final AtomicReference<HashMap<String, TaskListener.TaskResult<JSONObject, Exception>>> seen =
            new AtomicReference<>();
        TaskListener<String, JSONObject, Exception> collector =
            new TaskListener<String, JSONObject, Exception>(Runnable::run) {
                @Override
                public void onComplete(@NonNull HashMap<String, TaskResult<JSONObject, Exception>> map) {
                    reports.incrementAndGet();
                    seen.set(map);
                }
            };
        CallbackAdapter order = new CallbackAdapter(collector.getCallback("order"));
        CallbackAdapter shop = new CallbackAdapter(collector.getCallback("shop"));

        order.onSuccess(new JSONObject().put("count", 3));
        // Only one of the two keys has a result, so nothing is reported yet.
        assertEquals(0, reports.get());
        shop.onFailed(new Exception("db closed"));
        // A success after shop's failure neither reports again nor replaces the failed result, so
        // the first outcome for each key stands.
        shop.onSuccess(new JSONObject());

        assertEquals(1, reports.get());
        assertEquals(TaskListener.STATUS_SUCCEEDED, seen.get().get("order").status);
        assertEquals(3, seen.get().get("order").result.getInt("count"));
        assertEquals(TaskListener.STATUS_FAILED, seen.get().get("shop").status);
        assertNull(seen.get().get("shop").result);
    }
}
