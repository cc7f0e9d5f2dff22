package com.sankuai.sailor.homepage.kingkong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import com.sankuai.sailor.homepage.k3.kingkong.item.KingkongItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list's category card ("native_sailor_c_home_page_header_kingkong_new_sub") as the feed
 * hands it a one-row component: the row lists the categories by name. In the half style
 * (iconStyle 1) of the two-row grid each cover keeps to the start of its cell, so the fifth column,
 * only a cover wide, ends the row at the card's edge with even gaps.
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

    @Test
    public void theHalfStyleGridSpacesItsCoversEvenly() {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        KingkongCardDelegate delegate = new KingkongCardDelegate();
        View card = delegate.createView(list, null);
        list.addView(card);
        StringBuilder categories = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            categories.append(i > 1 ? "," : "").append("{\"categoryId\":").append(i)
                    .append(",\"categoryName\":\"Category ").append(i).append("\"}");
        }
        Component component = new Component();
        component.jsonData = JsonParser.parseString("{\"lineStyle\":1,\"iconStyle\":1,\"shopCategoryInfoList\":["
                + categories + "]}");

        delegate.onRenderComponent(new FlashNativeViewHolder(card, delegate), component, null, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());

        List<KingkongItemView> items = new ArrayList<>();
        collect(card, items);
        int[] left = new int[5];
        int[] right = new int[5];
        for (int i = 0; i < 5; i++) {
            int[] at = new int[2];
            items.get(i).coverContainer.getLocationInWindow(at);
            left[i] = at[0];
            right[i] = at[0] + items.get(i).coverContainer.getWidth();
        }
        for (int i = 1; i < 5; i++) {
            assertEquals("gap before cover " + i, left[1] - right[0], left[i] - right[i - 1]);
        }
    }

    private static void collect(View view, List<KingkongItemView> into) {
        if (view instanceof KingkongItemView) {
            into.add((KingkongItemView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
