/*
 * Checks that FFPStartDispatcher.INSTANCE forwards a start event to FFPStartListener instances
 * registered on Weaver and drops a null event, so the listener hears exactly one page name.
 */
package com.meituan.android.common.weaver.impl.listener;

import static org.junit.Assert.assertEquals;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FFPStartDispatcherTest {

    @Test
    public void registeredListenersHearStartsButNoNullEvent() {
        List<String> heard = new ArrayList<>();
        FFPStartListener listener = event -> heard.add(event.pageName);
        Weaver.getWeaver().registerListener(listener, FFPStartListener.class);
        try {
            FFPStartDispatcher.INSTANCE.dispatch(new FFPStartEvent("order_list", 1000L));
            // A null event must not reach the listener, since event.pageName would then throw
            // inside it.
            FFPStartDispatcher.INSTANCE.dispatch(null);
        } finally {
            // Unregistered in finally so the shared Weaver keeps no listener from this test, even
            // if dispatch throws.
            Weaver.getWeaver().unregisterListener(listener, FFPStartListener.class);
        }

        assertEquals(1, heard.size());
        assertEquals("order_list", heard.get(0));
    }
}
