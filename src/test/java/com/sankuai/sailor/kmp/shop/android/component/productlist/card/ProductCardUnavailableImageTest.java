package com.sankuai.sailor.kmp.shop.android.component.productlist.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sankuai.sailor.kmp.shop.ShopIds;
import com.sankuai.sailor.kmp.shop.android.component.ShopTestAdapters;
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductListParserKtKt;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.squareup.picasso.p;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * A list card of a product not on sale dims its picture to half; the picture's fade-in when it
 * arrives from disk or the network leaves that dimming in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductCardUnavailableImageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theDimmedPictureOfAProductNotOnSaleStaysDimmedAfterItFadesIn() throws Exception {
        ShopTestAdapters.inject();
        File picture = folder.newFile("dish.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MachMap data = new MachMap();
        data.put("spuId", "7");
        data.put("name", "Dish 7");
        data.put("price", "3.50");
        data.put("picture", picture.getAbsolutePath());
        data.put("availableStatus", 0);
        MachMap item = new MachMap();
        item.put("dataKey", "item_7");
        item.put("data", data);
        MachArray listData = new MachArray();
        listData.add(item);
        MachMap section = new MachMap();
        section.put("key", "hot");
        section.put("listData", listData);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ProductCardView card = new ProductCardView(activity);
        activity.setContentView(card, new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.setProductData(ProductListParserKtKt.parseSection(section).getChildList().get(0).getData());
        ImageView image = card.findViewById(ShopIds.product_image);
        for (int i = 0; i < 500 && !(image.getDrawable() instanceof p); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(image.getDrawable() instanceof p);
        assertEquals(0.5f, image.getAlpha(), 0.001f);
    }
}
