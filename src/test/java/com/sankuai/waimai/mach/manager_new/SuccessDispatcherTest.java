/*
 * Checks that running the success dispatcher hands the callback the same bundle instance, and that
 * an exception thrown inside onSuccess does not escape run.
 */
package com.sankuai.waimai.mach.manager_new;

import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MachBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuccessDispatcherTest {

    @Test
    public void callbackThatThrowsIsHandledAndDeliveryReturns() {
        final MachBundle[] delivered = new MachBundle[1];
        MachBundle bundle = new MachBundle();
        new SuccessDispatcher(new BundleCallbacks.MachBundleCallback() {
            @Override
            public void onSuccess(@NonNull MachBundle machBundle) {
                delivered[0] = machBundle;
                // If run let this exception out, the test method would fail before it reached the
                // assertion.
                throw new IllegalStateException("page gone");
            }

            @Override
            public void onFailure(@NonNull CacheException exception) {
            }
        }, bundle).run();
        // Identity rather than equality: the callback must receive the exact bundle object that
        // was passed to the dispatcher.
        assertSame(bundle, delivered[0]);
    }
}
