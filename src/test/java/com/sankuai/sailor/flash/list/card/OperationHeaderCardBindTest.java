package com.sankuai.sailor.flash.list.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.list.FlashAdapter;
import com.sankuai.sailor.flash.list.FlashListView;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.list.viewholder.FlashMPViewHolder;
import com.sankuai.waimai.daltavo.base.MachMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The home list's operation header, the Mach Pro card the market answer makes
 * (FlashData.createDaltaVo): binding it builds the card's container and renders it
 * (CardManager.dispatchSpecialBind, for the delegates whose category is "mach_pro").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class OperationHeaderCardBindTest {

    @Test
    public void theOperationHeaderCardGetsItsContainerWhenBound() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlashListView list = new FlashListView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        FlashAdapter adapter = new FlashAdapter(list, CardFactory.create());
        ArrayList<FlashData> market = new ArrayList<>();
        market.add(FlashData.createDaltaVo(new Object(), new MachMap()));
        adapter.dataSource.sections.add(FlashDataStore.SectionData.create("MARKET", market));
        adapter.dataSource.rebuildFlatList(true);

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        FlashMPViewHolder card = (FlashMPViewHolder) holder;
        assertNotNull(card.getMpContainer());
        assertEquals("mach_pro_sailor_c_home_operation_header", card.getMpContainer().getBundleName());
    }
}
