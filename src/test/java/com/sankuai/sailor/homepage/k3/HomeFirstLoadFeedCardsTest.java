package com.sankuai.sailor.homepage.k3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.net.K3HomePageApi;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * The home's first load asks the market and the feed together; the feed's answer, coming after the
 * market's, reaches the list through the repository's extra subject (HomeFeedFunc, in parts), and
 * its shop cards take the place of the feed's loading card: the first screenful as an update of the
 * feed body, the rest appended (three cards here, two in the first part by default).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class HomeFirstLoadFeedCardsTest {

    private static final String SHOP_CARD = "{\"data_id\":\"%s\",\"component_id\":\"kflexbox_sailor_c_home_page_feeds_card_golden\","
            + "\"component_properties\":{\"render_type\":\"Flexbox\"},\"json_data\":{\"shopId\":\"%s\","
            + "\"content\":[[{\"type\":\"shopName\",\"data\":{\"name\":\"Shop %s\"}}]]}}";

    @Test
    public void theFeedsShopCardsReplaceItsLoadingCardOnTheFirstLoad() throws InterruptedException {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        String feed = "{\"module_body\":{\"module_data\":{\"pagination\":{}},\"component_list\":["
                + String.format(SHOP_CARD, "7", "7", "7") + "," + String.format(SHOP_CARD, "8", "8", "8") + ","
                + String.format(SHOP_CARD, "9", "9", "9") + "]}}";
        RequestManager.apiCache.put(K3HomePageApi.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{K3HomePageApi.class}, (proxy, method, args) -> {
                    BaseResponse<PuzzleResponse> answer = new BaseResponse<>();
                    if (method.getName().equals("fetchFeedListData")) {
                        answer.data = new Gson().fromJson(feed, PuzzleResponse.class);
                        return Observable.just(answer).delay(300, TimeUnit.MILLISECONDS);
                    } else if (method.getName().equals("fetchMarketData")) {
                        answer.data = new Gson().fromJson("{\"module_header\":{\"component_list\":[]}}", PuzzleResponse.class);
                        return Observable.just(answer).delay(100, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(new IOException("offline"));
                }));
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            K3HomeFragment home = (K3HomeFragment) activity.tabManager.getCurrentFragment();
            if (home.viewModel.stateLiveData.getValue().currentState == FlashPageState.INITIAL) {
                home.loadHomeData();
            }
            List<String> types = new ArrayList<>();
            for (int i = 0; i < 20 || (i < 100 && !types.contains("native_no_more_tips")); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                types.clear();
                for (FlashData card : home.getAdapter().dataSource.getFlatList()) {
                    types.add(card.getType() + (card.getTag() == null ? "" : ":" + card.getTag()));
                }
            }
            String shop = "kflexbox_sailor_c_home_page_feeds_card_golden:";
            assertEquals("[" + shop + "7, " + shop + "8, " + shop + "9, native_no_more_tips]", types.toString());
        } finally {
            RequestManager.clearCache();
        }
    }
}
