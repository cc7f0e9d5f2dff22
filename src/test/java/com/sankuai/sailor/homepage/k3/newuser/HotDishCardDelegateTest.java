package com.sankuai.sailor.homepage.k3.newuser;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotDishCardDelegateTest {

    @Test
    public void theHomeListBuildsTheNewUserHotDishCardOnItsLayout() {
        // As the home list makes the card when no pre-built one is handed over (and as the home
        // page's background pre-build, MrnTaskRunnable kind 2, makes it).
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The card's dynamic layout loads its templates through the call factories that the
        // launch's RetrofitTask registers.
        ServiceRegistry.init(activity.getApplication(), new NetFactoryImpl());
        View view = new HotDishCardDelegate().createView(new FrameLayout(activity), null);

        assertTrue(view instanceof NewUserHotDishView);
        NewUserHotDishView card = (NewUserHotDishView) view;
        assertSame(card.productContainer, card.findViewById(HomepageViewIds.new_user_product_container));
        assertSame(card.couponAdapter, card.couponList.getAdapter());
    }
}
