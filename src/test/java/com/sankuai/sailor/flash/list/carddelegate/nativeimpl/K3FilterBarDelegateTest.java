package com.sankuai.sailor.flash.list.carddelegate.nativeimpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.JsonParser;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.view.k3filterbar.K3FilterBarView;
import com.sankuai.sailor.task.ThemeTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home list's filter bar card ("native_sailor_c_common_filter_bar") as the feed hands it a
 * component with two sort values: the bar takes one sort entry, which shows the selected sort.
 */
@RunWith(RobolectricTestRunner.class)
public class K3FilterBarDelegateTest {

    @Test
    public void aFeedFilterBarWithTwoSortValuesTakesOneSortEntry() throws InterruptedException {
        // The launch's theme, which the entries' text size reads.
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        new I18nCompassTask().onExecute(app);
        new ThemeTask().onExecute(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        K3FilterBarDelegate delegate = new K3FilterBarDelegate();
        View card = delegate.createView(new FrameLayout(activity), null);
        Component component = new Component();
        component.dataId = "filter";
        component.jsonData = JsonParser.parseString("{\"sortOptions\":{\"optionName\":\"Sort\",\"sortTabName\":\"Sort\","
                + "\"sortOptionValues\":[{\"sortCode\":0,\"sortName\":\"Recommended\",\"sortNameForTab\":\"Recommended\","
                + "\"sortOptionId\":1,\"isSelected\":true},{\"sortCode\":1,\"sortName\":\"Distance\","
                + "\"sortNameForTab\":\"Distance\",\"sortOptionId\":2}]}}");

        delegate.bindPuzzleData(new FlashNativeViewHolder(card, delegate), component, 0);
        RecyclerView bar = ((K3FilterBarView) card.findViewById(HomepageViewIds.flash_sort_filter_bar)).getRecyclerView();
        // The component is parsed on an io thread and applied on the main thread.
        for (int i = 0; i < 100 && bar.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, bar.getAdapter().getItemCount());
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 1080, bar.getMeasuredHeight());
        TextView entry = bar.getChildAt(0).findViewById(HomepageViewIds.k3_filter_bar_text);
        assertEquals("Recommended", entry.getText().toString());
    }
}
