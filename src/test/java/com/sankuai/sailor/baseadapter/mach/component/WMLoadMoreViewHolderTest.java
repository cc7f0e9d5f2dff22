/*
 * Checks that WMLoadMoreViewHolder switches its row by load state. State 101 is expected to show
 * the animation view with empty text. State 103 is expected to hide the animation and show the
 * no-more tip. The row is built by hand with the two ids the holder finds, so no layout is
 * inflated.
 */
package com.sankuai.sailor.baseadapter.mach.component;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.sailor.baseadapter.R;
import com.sankuai.waimai.machpro.component.list.LoadMoreViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WMLoadMoreViewHolderTest {

    @Test
    public void theLoadMoreRowShowsTheAnimationWhileLoadingAndTheTipWhenNothingIsLeft() {
        Context context = RuntimeEnvironment.getApplication();
        // A bare FrameLayout holding views with the two expected ids stands in for an inflated
        // layout.
        FrameLayout row = new FrameLayout(context);
        View anim = new View(context);
        anim.setId(R.id.wm_mach_pro_loadmore_anim);
        TextView text = new TextView(context);
        text.setId(R.id.wm_mach_pro_loadmore_txt);
        row.addView(anim);
        row.addView(text);
        WMLoadMoreViewHolder holder = new WMLoadMoreViewHolder(context, row);
        // The tip is set before any state change, so 103 has text to show.
        holder.setNoMoreTip("No more dishes");
        // Calls go through the LoadMoreViewHolder type so that the base-type updateState reaches
        // the subclass.
        LoadMoreViewHolder loadMore = holder;

        // While loading, the animation is visible and the text stays empty.
        loadMore.updateState(101);
        assertEquals(View.VISIBLE, anim.getVisibility());
        assertEquals("", text.getText().toString());

        // Once nothing is left, the animation is GONE, not merely invisible, and the tip replaces
        // the text.
        loadMore.updateState(103);
        assertEquals(View.GONE, anim.getVisibility());
        assertEquals("No more dishes", text.getText().toString());
    }
}
