package com.sankuai.sailor.kmp.shop.android.component.productlist.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.sailor.kmp.shop.ShopIds;
import com.sankuai.sailor.kmp.shop.android.component.ShopTestAdapters;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.instance.MPInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPSLShopListTest {

    @Test
    public void anAddClickInTheListSendsTheProductWithItsSectionAndItem() {
        ShopTestAdapters.inject();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MPContext context = new MPContext(activity);
        MPInstance instance = new MPInstance(context);
        MPSLShopList list = new MPSLShopList(context);
        View view = list.getView();
        list.addEventListener("cardMethodsTrigger");

        MachArray listData = new MachArray();
        for (String id : new String[] {"7", "8"}) {
            MachMap product = new MachMap();
            product.put("spuId", id);
            product.put("name", "Dish " + id);
            product.put("price", "3.50");
            MachMap item = new MachMap();
            item.put("dataKey", "item_" + id);
            item.put("data", product);
            listData.add(item);
        }
        MachMap section = new MachMap();
        section.put("key", "hot");
        section.put("listData", listData);
        MachArray sections = new MachArray();
        sections.add(section);
        MachMap data = new MachMap();
        data.put("sections", sections);
        list.updateAttribute("sectionData", data);
        shadowOf(Looper.getMainLooper()).idle();

        activity.setContentView(view, new ViewGroup.LayoutParams(1080, 1920));
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        View second = null;
        ViewGroup rows = list.getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(ShopIds.product_name);
            if (name != null && "Dish 8".contentEquals(name.getText())) {
                second = rows.getChildAt(i);
            }
        }
        second.findViewById(ShopIds.add_icon).performClick();
        List<Object[]> calls = new ArrayList<>();
        for (Object[] call : instance.drainJSCalls()) {
            // the list also tells the page of each row it shows ("cellAppear")
            if ("cardMethodsTrigger".equals(call[1])) {
                calls.add(call);
            }
        }
        assertEquals(1, calls.size());
        Map<?, ?> event = (Map<?, ?>) ((MachArray) calls.get(0)[2]).get(0);
        assertEquals("onAddClick", event.get("type"));
        assertEquals("8", event.get("spuId"));
        assertEquals(0, event.get("section"));
        assertEquals(1, event.get("item"));
    }
}
