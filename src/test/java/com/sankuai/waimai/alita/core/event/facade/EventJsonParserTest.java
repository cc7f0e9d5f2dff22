/*
 * Checks that EventJsonParser turns an event's JSON from JS into an AlitaEvent and returns null
 * for input it cannot use.
 */
package com.sankuai.waimai.alita.core.event.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sankuai.waimai.alita.core.event.AlitaEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventJsonParserTest {

    @Test
    public void aPageEventFromJsKeepsItsIdsAndCustomValues() {
        AlitaEvent event = EventJsonParser.of("{\"eventType\":\"view\",\"category\":\"waimai\","
                + "\"bid\":\"b_shop_mv\",\"cid\":\"c_shop\",\"val_lab\":{\"poi_id\":12}}").parse();

        assertEquals("waimai", event.getCategory());
        assertEquals("b_shop_mv", event.getBid());
        // cid becomes the event id.
        assertEquals("c_shop", event.getEventId());
        // The entries of val_lab become the event's params; the number is compared as a double
        // because the test does not fix its boxed type.
        assertEquals(12.0, ((Number) event.getParams().get("poi_id")).doubleValue(), 0);
    }

    @Test
    public void anEventWithoutTypeOrWithBrokenJsonIsDropped() {
        assertNull(EventJsonParser.of("{\"category\":\"waimai\"}").parse());
        // Truncated JSON also gives null, not an exception.
        assertNull(EventJsonParser.of("{\"eventType\":").parse());
    }
}
