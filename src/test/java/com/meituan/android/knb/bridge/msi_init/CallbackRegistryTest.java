/*
 * Checks that a result dispatched with a request code goes only to the listener registered for
 * that code, and only once.
 */
package com.meituan.android.knb.bridge.msi_init;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.meituan.msi.context.ActivityResultListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackRegistryTest {

    @Test
    public void anActivityResultReachesTheCallbackOfItsRequestCodeOnce() {
        final List<String> results = new ArrayList<>();
        CallbackRegistry registry = new CallbackRegistry();
        registry.registerCallback(7, new ActivityResultListener() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Each result is recorded as resultCode:picked; for example, -1 is
                // Activity.RESULT_OK, which gives "-1:a.jpg".
                results.add(resultCode + ":" + data.getStringExtra("picked"));
            }

            @Override
            public void onFail(String reason) {
                results.add("fail");
            }
        });

        // Request code 8 has no listener, so this dispatch adds nothing.
        registry.dispatchActivityResult(8, -1, new Intent());
        registry.dispatchActivityResult(7, -1, new Intent().putExtra("picked", "a.jpg"));
        // A second result for code 7 is not delivered, so only "-1:a.jpg" is recorded; the
        // registration is used up by the first result.
        registry.dispatchActivityResult(7, -1, new Intent().putExtra("picked", "b.jpg"));

        assertEquals("[-1:a.jpg]", results.toString());
    }
}
