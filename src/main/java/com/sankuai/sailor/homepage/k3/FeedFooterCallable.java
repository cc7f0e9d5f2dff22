/*
 * Builds a wrapper that holds only a FEED_FOOTER section for the K3HomeResponse in pair.first. It
 * records a speed-meter step when that response comes from the first load.
 */
package com.sankuai.sailor.homepage.k3;

import android.text.TextUtils;
import android.util.Pair;

import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.homepage.k3.model.FeedListItems;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.homepage.k3.utils.K3HomeResponseUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class FeedFooterCallable
implements Callable {
    public final Pair pair;
    public final boolean[] footerFlags;

    public FeedFooterCallable(Pair pair, boolean[] blArray) {
        this.pair = pair;
        this.footerFlags = blArray;
    }

    @Override
    public final Object call() {
        ArrayList list = new ArrayList();
        Pair pair = this.pair;
        // Footer: loading item while more data may follow, end item once the feed is exhausted
        if (K3HomeResponseUtils.hasMorePage((K3HomeResponse)pair.first)) {
            boolean[] footerFlags = this.footerFlags;
            // footerFlags must hold at least two entries. The load-more item is added when either
            // of the first two is true, so with more pages and both false the footer section is
            // empty.
            if (footerFlags[0] || footerFlags[1]) {
                list.add(FeedListItems.loadMoreItem());
            }
        } else {
            list.add(FeedListItems.noMoreTipsItem());
        }
        FlashListWrapper wrapper = new FlashListWrapper();
        wrapper.addSection(FlashDataStore.SectionData.create("FEED_FOOTER", list));
        // TextUtils.equals tolerates nulls, so a null requestType counts as not first_load and
        // records nothing.
        if (TextUtils.equals(((K3HomeResponse)pair.first).requestType, "first_load")) {
            CHomepageMeter.recordStep("requestFeed->convert");
        }
        return wrapper;
    }
}
