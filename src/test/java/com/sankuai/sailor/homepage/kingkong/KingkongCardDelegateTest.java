package com.sankuai.sailor.homepage.kingkong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.HomepageViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home list's category card ("native_sailor_c_home_page_header_kingkong_new_sub") as the feed
 * hands it a one-row component: the row lists the categories by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class KingkongCardDelegateTest {

    @Test
    public void aOneRowCategoryCardListsTheCategoriesByName() {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        KingkongCardDelegate delegate = new KingkongCardDelegate();
        View card = delegate.createView(list, null);
        list.addView(card);
        Component component = new Component();
        component.jsonData = JsonParser.parseString("{\"lineStyle\":0,\"shopCategoryInfoList\":["
                + "{\"categoryId\":1,\"categoryName\":\"Pizza\"},{\"categoryId\":2,\"categoryName\":\"Noodles\"}]}");

        delegate.onRenderComponent(new FlashNativeViewHolder(card, delegate), component, null, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());

        RecyclerView row = card.findViewById(HomepageViewIds.single_row_container);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(2, row.getAdapter().getItemCount());
        TextView first = row.getChildAt(0).findViewById(HomepageViewIds.category_name);
        assertEquals("Pizza", first.getText().toString());
    }
}
