package com.sankuai.waimai.alita.core.event.autorunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sankuai.waimai.alita.core.event.AlitaEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoRunConfigTest {

    @Test
    public void aStartRuleMatchesAnEventSharingOneOfItsBidTags() throws Exception {
        AutoRunConfig config = AutoRunConfig.parse(new JSONObject(
                "{\"start_event\":[{\"eventType\":\"click\",\"bid\":\"b_cart, b_pay\"}],"
                        + "\"run_loop\":{\"time\":\"3000\"}}"));
        AutoRunConfig.EventRule rule = config.startEvents.get(0);

        AlitaEvent other = AlitaEvent.EventType2.create("click").build();
        other.setBid("b_shop,b_home");
        assertFalse(rule.matches(other));

        AlitaEvent pay = AlitaEvent.EventType2.create("click").build();
        pay.setBid("b_shop,b_pay");
        assertTrue(rule.matches(pay));
        assertEquals(3000, config.runLoop.interval);
    }
}
