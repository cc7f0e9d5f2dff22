package com.sankuai.sailor.flash.list.carddelegate.nativeimpl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.HomepageViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home list's header title card ("native_sailor_c_common_header_title_custom") as the feed
 * hands it a component with a text title: the text shows in the colour the feed gives.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTitleDelegateTest {

    @Test
    public void aFeedHeaderTitleShowsItsTextInItsColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterTitleDelegate delegate = new FilterTitleDelegate();
        View card = delegate.createView(new FrameLayout(activity), null);
        Component component = new Component();
        component.jsonData = JsonParser.parseString("{\"cardTitle\":{\"titleText\":\"Restaurants nearby\",\"titleColor\":\"#FF5500\"}}");

        delegate.onRenderComponent(new FlashNativeViewHolder(card, delegate), component, null, null, 0);

        assertEquals(View.VISIBLE, card.getVisibility());
        TextView title = card.findViewById(HomepageViewIds.k3_filter_title_text);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Restaurants nearby", title.getText().toString());
        assertEquals(Color.parseColor("#FF5500"), title.getCurrentTextColor());
        assertEquals(View.GONE, card.findViewById(HomepageViewIds.k3_filter_title_image).getVisibility());
    }
}
