/*
 * Drives the component registered under "refresh" through two pulls and checks both directions of
 * its link with the page. A release short of the trigger distance sends nothing to the page. A
 * release past the trigger queues exactly one "refresh" call and leaves the header loading. A
 * "refreshing" attribute of false then ends loading and returns the header offset to 0. The
 * component comes from ServiceLoader2, so init has to run before load, and the MPInstance built on
 * the same context is where the page-bound calls are read back.
 */
package com.sankuai.sailor.baseadapter.commons.mach.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.base.component.pullrefresh.NestedPullRefreshView;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.instance.MPInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPRefreshComponentTest {

    @Test
    public void aPullPastTheTriggerAsksThePageToRefreshAndRefreshingFalsePutsTheHeaderBack() {
        // ServiceLoader2 must be initialised before the load below, or the "refresh" lookup has
        // nothing to search.
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        MPContext context = new MPContext(RuntimeEnvironment.getApplication());
        MPInstance instance = new MPInstance(context);
        MPComponent component = ServiceLoader2.load(MPComponent.class, "refresh", context).get(0);
        NestedPullRefreshView view = (NestedPullRefreshView) component.getView();
        // Listening for "refresh" is what allows the page to be told about a pull; refresh is
        // expected to be enabled from here on.
        component.addEventListener("refresh");
        assertTrue(view.isRefreshEnabled());

        // Half the trigger distance falls short: with a trigger of 100 the header moves 50, so the
        // release should queue no page call.
        view.headerController.scrollBy(view.headerController.triggerDistance / 2);
        view.headerController.release();
        assertTrue(instance.drainJSCalls().isEmpty());

        // A full trigger distance reaches the threshold, so this release is expected to queue
        // exactly one call and start loading.
        view.headerController.scrollBy(view.headerController.triggerDistance);
        view.headerController.release();
        List<Object[]> calls = instance.drainJSCalls();
        assertEquals(1, calls.size());
        // Index 1 of the call record is where the test expects the event name.
        assertEquals("refresh", calls.get(0)[1]);
        assertTrue(view.headerController.loading);

        component.updateAttribute("refreshing", false);
        // Idles the main looper so that a header reset posted to the main thread has run before
        // loading and offset are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.headerController.loading);
        assertEquals(0, view.headerController.offset);
    }
}
