package com.sankuai.sailor.homepage.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.homepage.HomepageViewIds;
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
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * The home's list lies below its app bar (the address and search bars): a tap on a category of
 * the market's category card, the list's first card, reaches the category and opens its link
 * (it hit the search bar over it while the list lay under the app bar).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class HomeCategoryTapTest {

    @Test
    public void aTapOnTheFirstCardsCategoryOpensItsLink() throws InterruptedException {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        String market = "{\"module_header\":{\"component_list\":[{\"data_id\":\"kk\","
                + "\"component_id\":\"native_sailor_c_home_page_header_kingkong_new_sub\","
                + "\"component_properties\":{\"render_type\":\"Native\"},\"json_data\":{\"lineStyle\":0,"
                + "\"shopCategoryInfoList\":[{\"categoryId\":1,\"categoryName\":\"Pizza\","
                + "\"jumpUrl\":\"https://www.shop.example/pizza\"},{\"categoryId\":2,\"categoryName\":\"Noodles\","
                + "\"jumpUrl\":\"https://www.shop.example/noodles\"}]}}]}}";
        RequestManager.apiCache.put(K3HomePageApi.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{K3HomePageApi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("fetchMarketData")) {
                        BaseResponse<PuzzleResponse> answer = new BaseResponse<>();
                        answer.data = new Gson().fromJson(market, PuzzleResponse.class);
                        return Observable.just(answer).delay(100, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(new IOException("offline"));
                }));
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            activity.notifyAppear();
            K3HomeFragment home = (K3HomeFragment) activity.tabManager.getCurrentFragment();
            if (home.viewModel.stateLiveData.getValue().currentState == FlashPageState.INITIAL) {
                home.loadHomeData();
            }
            View category = null;
            for (int i = 0; i < 50 && category == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                category = home.listView.findViewById(HomepageViewIds.cover_container);
            }
            assertNotNull(category);
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            while (app.getNextStartedActivity() != null) {
                // The launch's own pages.
            }

            int[] at = new int[2];
            category.getLocationInWindow(at);
            float x = at[0] + category.getWidth() / 2f;
            float y = at[1] + category.getHeight() / 2f;
            View root = activity.getWindow().getDecorView();
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            Intent opened = app.getNextStartedActivity();
            assertNotNull(opened);
            // An http link opens in the app's browser page.
            assertEquals("https://www.shop.example/pizza", opened.getData().getQueryParameter("inner_url"));
        } finally {
            RequestManager.clearCache();
        }
    }
}
