package com.sankuai.sailor.homepage.view.k3filterbar.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.list.carddelegate.nativeimpl.K3FilterBarDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel;
import com.sankuai.sailor.homepage.k3.model.FeedOptions;
import com.sankuai.sailor.homepage.view.k3filterbar.K3FilterBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The home's filter and sort panel: a tap on a filter bar entry with several values (the feed's
 * filter bar card, bound with the home's dependencies as the home list binds it) opens the panel
 * over the home with one row per value; the picked value becomes the home's feed options, which
 * its next feed request carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class K3FilterBarPanelViewTest {

    private K3HomeFragment home;

    @Test
    public void aFilterValuePickedAndAppliedBecomesTheHomesFilter() throws InterruptedException {
        K3FilterBarPanelView panel = tapTheEntryOf("{\"filterOptions\":[{\"filterOptionId\":\"7\","
                + "\"filterOptionText\":\"Cuisine\",\"filterOptionType\":2,\"filterOptionStyle\":1,\"supportMultiChoice\":1,"
                + "\"filterOptionValues\":[{\"filterId\":\"71\",\"filterDisplayName\":\"Pizza\"},"
                + "{\"filterId\":\"72\",\"filterDisplayName\":\"Noodles\"}]}]}");
        View noodles = panel.recyclerView.getChildAt(1);
        assertEquals("Noodles", ((TextView) noodles.findViewById(HomepageViewIds.k3_filter_multi_checkbox_title)).getText().toString());

        noodles.performClick();
        panel.endBottomButton.performClick();

        assertEquals("72", feedOptions().getFilterOptions().get(0).getFilterOptionValues().get(0).getFilterId());
    }

    @Test
    public void aSortPickedFromThePanelBecomesTheHomesSort() throws InterruptedException {
        K3FilterBarPanelView panel = tapTheEntryOf("{\"sortOptions\":{\"sortTabName\":\"Sort\",\"sortOptionValues\":["
                + "{\"sortCode\":0,\"sortName\":\"Recommended\",\"isSelected\":true},{\"sortCode\":1,\"sortName\":\"Distance\"}]}}");
        View distance = panel.recyclerView.getChildAt(1);
        assertEquals("Distance", ((TextView) distance.findViewById(HomepageViewIds.k3_filter_checkbox_title)).getText().toString());

        distance.performClick();

        assertEquals("1", feedOptions().getSortOptions().getSortCode());
    }

    @Test
    public void tappingTheDimBackgroundClosesThePanelAndFreesTheHomesHeader() throws InterruptedException {
        K3FilterBarPanelView panel = tapTheEntryOf("{\"filterOptions\":[{\"filterOptionId\":\"7\","
                + "\"filterOptionText\":\"Cuisine\",\"filterOptionType\":2,\"filterOptionStyle\":1,\"supportMultiChoice\":1,"
                + "\"filterOptionValues\":[{\"filterId\":\"71\",\"filterDisplayName\":\"Pizza\"},"
                + "{\"filterId\":\"72\",\"filterDisplayName\":\"Noodles\"}]}]}");
        assertFalse(home.mAppBarLayoutBehavior.scrollEnabled);
        panel.recyclerView.getChildAt(1).performClick();

        panel.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, panel.getVisibility());
        assertNull(feedOptions());
        // The header collapses on scrolling again, as after Apply or a second tap on the entry.
        assertTrue(home.mAppBarLayoutBehavior.scrollEnabled);
    }

    @Test
    public void aDistancePickedOnTheSliderAndAppliedBecomesTheHomesFilter() throws InterruptedException {
        K3FilterBarPanelView panel = openThePanelOf("{\"filterOptions\":[{\"filterOptionId\":\"10\","
                + "\"filterOptionText\":\"Distance\",\"filterOptionType\":2,\"filterOptionStyle\":4,\"filterOptionValues\":["
                + "{\"filterId\":\"101\",\"filterDisplayName\":\"1km\"},{\"filterId\":\"102\",\"filterDisplayName\":\"3km\"},"
                + "{\"filterId\":\"103\",\"filterDisplayName\":\"5km\"}]}]}");

        // The slider's own index change, as a release after dragging to the second mark gives it.
        panel.slider.setDefaultIndex(1);
        panel.endBottomButton.performClick();

        assertEquals("102", feedOptions().getFilterOptions().get(0).getFilterOptionValues().get(0).getFilterId());
        assertTrue(home.mAppBarLayoutBehavior.scrollEnabled);
    }

    /** The launched home's panel after a tap on the one entry of a filter bar card with this data. */
    private K3FilterBarPanelView tapTheEntryOf(String json) throws InterruptedException {
        K3FilterBarPanelView panel = openThePanelOf(json);
        layOut(panel.recyclerView);
        assertEquals(2, panel.recyclerView.getChildCount());
        return panel;
    }

    private K3FilterBarPanelView openThePanelOf(String json) throws InterruptedException {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        home = (K3HomeFragment) activity.tabManager.getCurrentFragment();
        K3FilterBarDelegate delegate = new K3FilterBarDelegate();
        View card = delegate.createView(new FrameLayout(activity), home.adapter.pageModel);
        FlashNativeViewHolder holder = new FlashNativeViewHolder(card, delegate);
        holder.setHomeHelper(home.adapter.pageModel);
        Component component = new Component();
        component.dataId = "filter";
        component.jsonData = JsonParser.parseString(json);
        delegate.bindPuzzleData(holder, component, 0);
        RecyclerView bar = ((K3FilterBarView) card.findViewById(HomepageViewIds.flash_sort_filter_bar)).getRecyclerView();
        // The component is parsed on an io thread and applied on the main thread.
        for (int i = 0; i < 100 && bar.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layOut(bar);

        bar.getChildAt(0).findViewById(HomepageViewIds.k3_filter_bar_bg_container).performClick();
        K3FilterBarPanelView panel = home.mFilterBarPanelView;
        assertEquals(View.VISIBLE, panel.getVisibility());
        return panel;
    }

    private FeedOptions feedOptions() {
        return ((K3HomeViewModel) home.viewModel).getFeedOptions();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }
}
