/*
 * Builds a real MPSLShopList so its ShopListAdapter exists, then fires a CardButtonClickListener
 * directly and checks the single fold event it queues on the MPInstance.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.sankuai.sailor.kmp.shop.android.component.ShopTestAdapters;
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.SectionFooterInfo;
import com.sankuai.waimai.machpro.base.MachArray;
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
public class CardButtonClickListenerTest {

    @Test
    public void aFoldButtonClickSendsTheCategorySectionAndExpandState() {
        ShopTestAdapters.inject();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MPContext context = new MPContext(activity);
        MPInstance instance = new MPInstance(context);
        MPSLShopList list = new MPSLShopList(context);
        // Called for its side effect, so that the list's view and recycler exist before the
        // adapter is read from them.
        list.getView();
        list.addEventListener("cardMethodsTrigger");
        ShopListAdapter adapter = (ShopListAdapter) list.getRecyclerView().getAdapter();

        SectionFooterInfo footer = new SectionFooterInfo("Hot", true, 1, "", "", false, "", false, false, null);
        // Category id 12 and section 3 pass straight into the event; a null view is enough for
        // onClick here.
        new CardButtonClickListener(adapter, 12, footer, 3).onClick(null);

        List<Object[]> calls = instance.drainJSCalls();
        assertEquals(1, calls.size());
        // The event map is the first element of the argument array at index 2 of the queued call.
        Map<?, ?> event = (Map<?, ?>) ((MachArray) calls.get(0)[2]).get(0);
        assertEquals("onFoldClick", event.get("type"));
        assertEquals(12, event.get("shopCategoryId"));
        assertEquals(true, event.get("isExpand"));
        assertEquals(3, event.get("section"));
    }
}
