package com.sankuai.sailor.kmp.shop.android.component.productcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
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
        MPInstance instance = new MPInstance(context);
        MPSLShopCard card = new MPSLShopCard(context);
        ProductCardView view = (ProductCardView) card.getView();
        card.addEventListener("cardMethodsTrigger");

        MachMap data = new MachMap();
        data.put("spuId", "42");
        data.put("name", "Fried rice");
        data.put("price", "5.00");
        data.put("spuCount", 0);
        card.updateAttribute("cardData", data);
        assertEquals("Fried rice", ((TextView) view.findViewById(ShopIds.product_name)).getText().toString());

        view.findViewById(ShopIds.add_icon).performClick();
        List<Object[]> calls = instance.drainJSCalls();
        assertEquals(1, calls.size());
        assertEquals("cardMethodsTrigger", calls.get(0)[1]);
        Map<?, ?> event = (Map<?, ?>) ((MachArray) calls.get(0)[2]).get(0);
        assertEquals("add_to_cart", event.get("type"));
        assertEquals("42", event.get("spuId"));
        assertTrue(event.get("addButtonLocation") instanceof Map);
    }

    @Test
    public void anAvailableProductThatCanBeOrderedAloneShowsNeitherTheAloneNorTheTimeLine() {
        ShopTestAdapters.inject();
        MPContext context = new MPContext(Robolectric.buildActivity(Activity.class).setup().get());
        MPSLShopCard card = new MPSLShopCard(context);
        ProductCardView view = (ProductCardView) card.getView();

        MachMap noSingleInfo = new MachMap();
        noSingleInfo.put("noSingle", 0);
        noSingleInfo.put("noSingleText", "Not sold alone");
        MachMap availableTime = new MachMap();
        availableTime.put("text", "Sold 11:00-14:00");
        availableTime.put("time", "11:00-14:00");
        MachMap data = new MachMap();
        data.put("spuId", "42");
        data.put("name", "Fried rice");
        data.put("price", "5.00");
        data.put("availableStatus", 1);
        data.put("noSingleInfo", noSingleInfo);
        data.put("availableTime", availableTime);
        card.updateAttribute("cardData", data);

        // as the list's card shows them: the alone line only for noSingle 1, the time only while
        // the product is not on sale
        assertEquals(View.GONE, view.findViewById(ShopIds.no_single_container).getVisibility());
        assertEquals(View.GONE, view.findViewById(ShopIds.available_time_container).getVisibility());
    }

    @Test
    public void aProductNotOnSaleGreysItsDescriptionAsTheListCardDoes() {
        ShopTestAdapters.inject();
        MPContext context = new MPContext(Robolectric.buildActivity(Activity.class).setup().get());
        MPSLShopCard card = new MPSLShopCard(context);
        ProductCardView view = (ProductCardView) card.getView();

        MachMap data = new MachMap();
        data.put("spuId", "42");
        data.put("name", "Fried rice");
        data.put("description", "Egg, rice, spring onion");
        data.put("customizableText", "Spice level");
        data.put("price", "5.00");
        data.put("availableStatus", 0);
        data.put("isFoodCardActive", true);
        card.updateAttribute("cardData", data);

        // the list's card: name, description and customizable line in the disabled grey, the
        // highlighted card's content at 0.4
        int grey = ((TextView) view.findViewById(ShopIds.product_name)).getCurrentTextColor();
        assertEquals(grey, ((TextView) view.findViewById(ShopIds.product_description)).getCurrentTextColor());
        assertEquals(grey, ((TextView) view.findViewById(ShopIds.customizable_text)).getCurrentTextColor());
        assertEquals(0.4f, view.findViewById(ShopIds.content_container).getAlpha(), 0.001f);
    }
}
