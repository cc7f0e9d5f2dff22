package com.sankuai.sailor.flash.puzzle;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdFeedSlotComponentTest {

    @Test
    public void anAdFlexboxComponentOfTheHomepageIsAFeedSlot() {
        Component component = new Component();
        component.componentId = "ad_card";
        component.componentProperties = new ComponentProperties();
        component.componentProperties.renderType = "ADFlexbox";

        assertTrue(PuzzleUtils.isFeedslotComponent(component));
    }
}
