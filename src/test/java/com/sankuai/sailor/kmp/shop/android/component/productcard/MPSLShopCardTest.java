/*
 * Drives the MPSLShopCard component on a Robolectric activity. It feeds card data through
 * updateAttribute and checks the rendered name. It then taps the add icon and reads the resulting
 * event back from the MPInstance's queue of JS calls.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.sankuai.sailor.kmp.shop.ShopIds;
import com.sankuai.sailor.kmp.shop.android.component.ShopTestAdapters;
import com.sankuai.sailor.kmp.shop.android.component.productcard.card.ProductCardView;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.instance.MPInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPSLShopCardTest {

    @Test
    public void theCardShowsItsDataAndSendsAnAddToCartClickToThePageWithItsSpuId() {
        ShopTestAdapters.inject();
        MPContext context = new MPContext(Robolectric.buildActivity(Activity.class).setup().get());
        // The instance is not handed to the card; the card's events are later read from it through
        // drainJSCalls.
        MPInstance instance = new MPInstance(context);
        MPSLShopCard card = new MPSLShopCard(context);
        ProductCardView view = (ProductCardView) card.getView();
        // The queued call carries the event name registered here at index 1.
        card.addEventListener("cardMethodsTrigger");

        MachMap data = new MachMap();
        data.put("spuId", "42");
        data.put("name", "Fried rice");
        data.put("price", "5.00");
        data.put("spuCount", 0);
        card.updateAttribute("cardData", data);
        // Translation is the identity in the test adapters, so the view shows the name exactly as
        // given.
        assertEquals("Fried rice", ((TextView) view.findViewById(ShopIds.product_name)).getText().toString());

        view.findViewById(ShopIds.add_icon).performClick();
        // Each queued call is an Object[]; index 1 holds the event name and index 2 a MachArray
        // whose first element is the event map.
        List<Object[]> calls = instance.drainJSCalls();
        assertEquals(1, calls.size());
        assertEquals("cardMethodsTrigger", calls.get(0)[1]);
        Map<?, ?> event = (Map<?, ?>) ((MachArray) calls.get(0)[2]).get(0);
        assertEquals("add_to_cart", event.get("type"));
        assertEquals("42", event.get("spuId"));
        // Only the type of the add-button location is checked, not its values.
        assertTrue(event.get("addButtonLocation") instanceof Map);
    }
}
