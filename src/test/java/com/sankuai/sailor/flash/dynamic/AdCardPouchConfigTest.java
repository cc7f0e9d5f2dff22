package com.sankuai.sailor.flash.dynamic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.clc.ad.pouch.flexbox.PouchMTFManager;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.feedslot.api.FeedSlotItem;
import com.sankuai.sailor.feedslot.core.FeedSlotManager;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;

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
 * An ad card ("ADFlexbox" feed slot) of the home list renders through the pouch manager that its
 * provider puts in the slot's extras while the list builds the card's layout config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class AdCardPouchConfigTest {

    @Test
    public void theHomeListHandsAnAdCardItsPouchManagerBeforeItRenders() {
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
        FrameLayout itemView = new FrameLayout(activity);
        slots.bindItem(slots.createView("ADFlexbox", "ad_card", itemView), adCard, cards.size() - 1);

        assertTrue(adCard.getExtras().get("$_pouch") instanceof PouchMTFManager);
    }
}
