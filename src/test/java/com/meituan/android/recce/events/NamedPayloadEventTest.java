/*
 * Checks that a named view event's getData returns a JSON object holding the event name under name
 * and the payload text under data. The two int arguments are not inspected.
 */
package com.meituan.android.recce.events;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NamedPayloadEventTest {

    @Test
    public void aNamedViewEventCarriesItsNameAndPayloadAsJsonForTheHost() throws Exception {
        ViewEvent event = ViewEvent.createNamedEvent(3, 42, "onScroll", "{\"y\":120}");

        JSONObject data = new JSONObject(event.getData());
        assertEquals("onScroll", data.getString("name"));
        assertEquals("{\"y\":120}", data.getString("data"));
    }
}
