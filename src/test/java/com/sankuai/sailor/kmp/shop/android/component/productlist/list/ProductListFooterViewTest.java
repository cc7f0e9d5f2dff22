/*
 * Builds a ProductListFooterView and gives it footer data with the dietary section expanded. It
 * then checks the views shown and that tapping the title reaches the expand callback.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.sailor.kmp.shop.ShopIds;
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.DietaryInfoData;
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.DietaryInfoItem;
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.SectionFooterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductListFooterViewTest {

    @Test
    public void theLastSectionShowsItsExpandedDietaryDetailsAndPassesTheTitleClickOn() {
        ProductListFooterView footer = new ProductListFooterView(Robolectric.buildActivity(Activity.class).setup().get());
        AtomicInteger clicks = new AtomicInteger();
        // The callback is a Kotlin function returning Unit, so the Java lambda returns null.
        footer.setOnDietaryInfoExpandClick(() -> {
            clicks.incrementAndGet();
            return null;
        });
        DietaryInfoData dietary = new DietaryInfoData("Dietary info",
                Arrays.asList(new DietaryInfoItem("", "Contains nuts"), new DietaryInfoItem("", "Vegan")));
        // With these flags and the "No more" text, the footer is expected to show the no-more
        // container and the dietary details expanded.
        footer.setFooterData(new SectionFooterInfo("Hot", false, 0, "", "", true, "No more", true, true, dietary));

        assertEquals(View.VISIBLE, footer.findViewById(ShopIds.no_more_container).getVisibility());
        // One child is added per DietaryInfoItem, so the two items give two children.
        assertEquals(2, ((ViewGroup) footer.findViewById(ShopIds.dietary_details_container)).getChildCount());
        // Tapping the title row is expected to call the callback exactly once.
        footer.findViewById(ShopIds.dietary_title_row).performClick();
        assertEquals(1, clicks.get());
    }
}
