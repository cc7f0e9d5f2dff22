package com.sankuai.clc.ad.pouch.flexbox.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.mads.AdRecord;
import com.sankuai.mads.internal.InternalMads;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ad.container.homepage.AdFeedSlotProvider;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.feedslot.api.FeedSlotItem;
import com.sankuai.sailor.feedslot.core.FeedSlotManager;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An ad card of the home list loads its report plugins when its layout has rendered, so the
 * exposure its template reports is charged to the ad report SDK with the card's charge info.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class AdCardExposureChargeTest {

    @Test
    public void anAdCardsExposureIsChargedAfterItRenders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        K3HomeFragment home = (K3HomeFragment) activity.tabManager.getCurrentFragment();

        DynamicData.Builder template = new DynamicData.Builder();
        template.setTemplateName("ad_card");
        template.setTemplateData("<Container/>");
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("json_data", new HashMap<>());
        FeedSlotItem.FeedSlotItemBuilder slot = FeedSlotItem.builder();
        slot.setSlotId("ad_card");
        slot.setActionUrl("ADFlexbox");
        slot.setDynamicData(template.build());
        slot.setExtras(extras);
        FeedSlotItem adCard = slot.build();
        FlashData card = FlashData.createNative("ad_1", "ad_card", new Component());
        card.setFeedSlotInfo(adCard);
        ArrayList<FlashData> cards = home.adapter.getDataSource().getFlatList();
        cards.add(card);
        FeedSlotManager slots = FeedSlotManager.getInstance();
        slots.loadPlugins(app);
        View itemView = slots.createView("ADFlexbox", "ad_card", new FrameLayout(activity));
        slots.bindItem(itemView, adCard, cards.size() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        MTFPouchContainer view = (MTFPouchContainer) ((AdFeedSlotProvider) slots.viewBinders.get(itemView))
                .decorator.manager.getPouchManager().getAdView();
        HashMap<String, Object> exposure = new HashMap<>();
        exposure.put("type", "ad");
        exposure.put("bid", "b_ad_card_mv");
        exposure.put("lab", new JSONObject().put("chargeInfo", "&ad_id=9").put("adType", 2));
        HashMap<String, String> key = new HashMap<>();
        key.put("exposure-key", "ad_card_1");
        ((DynamicControllerImpl) view.layout).options.reporter.report("moduleAdView", exposure, key);

        AdRecord charge = InternalMads.getRecord();
        assertEquals("b_ad_card_mv", charge == null ? null : charge.getTitle());
        assertEquals(Integer.valueOf(3), charge.getCount());
        assertEquals(true, charge.getUrl().startsWith("wm_ctype=c_android&") && charge.getUrl().endsWith("&ad_id=9"));
    }
}
