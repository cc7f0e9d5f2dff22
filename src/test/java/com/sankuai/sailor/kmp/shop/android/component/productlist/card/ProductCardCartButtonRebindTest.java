package com.sankuai.sailor.kmp.shop.android.component.productlist.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.sailor.kmp.shop.ShopIds;
import com.sankuai.sailor.kmp.shop.android.component.ShopTestAdapters;
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductCardData;
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductListParserKtKt;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A list card whose product's count fell to 0 folds its add-to-cart button after the next layout;
 * when the list reuses the card for another product first, that product's button is shown as its
 * count asks (minus, count and the container at its natural width), and the fold of the product
 * before does not squeeze it to the add icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductCardCartButtonRebindTest {

    @Test
    public void aCardReusedWhileItsButtonFoldsShowsTheNewProductsCountUnfolded() {
        ShopTestAdapters.inject();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProductCardView card = new ProductCardView(activity);
        activity.setContentView(card, new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT));
        AddCartButtonView button = card.findViewById(ShopIds.add_to_cart_button_view);
        card.setProductData(product("7", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // one added: the button expands to a fixed width
        card.setProductData(product("7", 1));
        shadowOf(Looper.getMainLooper()).idle();

        // back to 0, and the card bound to another product before the fold has run
        card.setProductData(product("7", 0));
        card.setProductData(product("8", 2));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, button.secondaryView.getVisibility());
        assertEquals("2", button.secondaryView.getText().toString());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, button.buttonContainer.getLayoutParams().width);
    }

    /** One product as the page's list data carries it, read by the list's parser. */
    private static ProductCardData product(String spuId, int spuCount) {
        MachMap data = new MachMap();
        data.put("spuId", spuId);
        data.put("name", "Dish " + spuId);
        data.put("price", "3.50");
        data.put("spuCount", spuCount);
        MachMap item = new MachMap();
        item.put("dataKey", "item_" + spuId);
        item.put("data", data);
        MachArray listData = new MachArray();
        listData.add(item);
        MachMap section = new MachMap();
        section.put("key", "hot");
        section.put("listData", listData);
        return ProductListParserKtKt.parseSection(section).getChildList().get(0).getData();
    }
}
