package com.sankuai.sailor.search.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.utils.I18nStrings;
import com.sankuai.sailor.search.result.activity.SearchResultActivity;
import com.sankuai.sailor.search.result.fragment.SearchResultFragment;
import com.sankuai.waimai.foundation.router.RouterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The search results page as the router opens it for a keyword: its title bar shows the keyword,
 * the search request fails (the closed proxy) and the failed first page brings in the list fragment
 * with its error card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class SearchResultRouteTest {

    @Test
    public void aKeywordOpensTheResultPageWhoseRequestFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        MtLocation before = LocationCache.getInstance().getLocation();
        MtLocation place = new MtLocation("");
        place.setLatitude(22.2819);
        place.setLongitude(114.1581);
        LocationCache.getInstance().setLocation(place);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        try {
            for (String keyword : new String[]{"pizza", ""}) {
                RouterHelper.open(from, BaselineState.getProps().uriProps().buildSchemeHost() + "/search/result?keyword=" + keyword);
                Intent started = shadowOf(from).getNextStartedActivity();
                assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
                SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class, started).setup().get();
                assertEquals(keyword, page.tvKeyword.getText().toString());
                for (int i = 0; i < 100 && page.viewModel.getTabInfosLiveData().getValue() == null; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                shadowOf(Looper.getMainLooper()).idle();
                SearchResultFragment list = (SearchResultFragment) page.getSupportFragmentManager()
                        .findFragmentById(HomepageViewIds.fragment_container);
                assertSame(list.listView, page.findViewById(HomepageViewIds.flash_list_view));
                // The failed first page shows the list's error card with the default text.
                FlashData error = list.getAdapter().dataSource.getFlatList().get(0);
                assertEquals("feed-error", error.getId());
                assertEquals(I18nStrings.getDefaultErrorMessage(),
                        error.getDynamicLayoutData().dataJson.optJSONObject("json_data").optString("message"));
                // An empty keyword is reported as "".
                assertEquals(keyword, list.createReportSourceModel().getCommonParams().get("search_keyword"));
            }
        } finally {
            LocationCache.getInstance().setLocation(before);
        }
    }
}
