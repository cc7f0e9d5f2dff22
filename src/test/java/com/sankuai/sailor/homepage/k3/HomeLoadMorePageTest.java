package com.sankuai.sailor.homepage.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.puzzle.ModuleData;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.Pagination;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.model.FeedListParams;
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
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

/**
 * The home's load-more request waits, once its page has come, for the page to be rendered
 * (K3HomeViewModel.loadMorePage waits on the view model's order-status subject): the rendered
 * page hands the home back the state it had, so the next page and a pull to refresh can start.
 * The home's API answers here with pages that say more pages follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class HomeLoadMorePageTest {

    @Test
    public void aRenderedLoadMorePageLetsTheNextPageAndARefreshStart() throws InterruptedException {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> feedPages = new CopyOnWriteArrayList<>();
        RequestManager.apiCache.put(K3HomePageApi.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{K3HomePageApi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("fetchFeedListData")) {
                        feedPages.add(((FeedListParams) args[0]).pageNo);
                    } else if (!method.getName().equals("fetchMarketData")) {
                        return Observable.error(new IOException("offline"));
                    }
                    BaseResponse<PuzzleResponse> answer = new BaseResponse<>();
                    answer.data = new PuzzleResponse();
                    answer.data.moduleBody = new ModuleWrapper();
                    answer.data.moduleBody.componentJSONObjectList = new ArrayList<>();
                    answer.data.moduleBody.moduleData = new ModuleData();
                    answer.data.moduleBody.moduleData.pagination = new Pagination();
                    answer.data.moduleBody.moduleData.pagination.hasMorePage = true;
                    return Observable.just(answer);
                }));
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            K3HomeFragment home = (K3HomeFragment) activity.tabManager.getCurrentFragment();
            if (home.viewModel.stateLiveData.getValue().currentState == FlashPageState.INITIAL) {
                home.loadHomeData();
            }
            waitWhile(home, FlashPageState.FIRST_LOADING);
            assertEquals(FlashPageState.FIRST_LOAD_SUCCESS, home.viewModel.stateLiveData.getValue().currentState);

            // The steps of K3HomeFragment.onScrolled2 at the list's end.
            assertTrue(home.mK3ViewModel.loadMore());
            home.mK3ViewModel.isLoadMoreBlocked = true;
            home.mK3ViewModel.refreshCounter.setValue((Integer) home.mK3ViewModel.refreshCounter.getValue() + 1);
            home.mK3ViewModel.loadMorePage(home.buildHomeRequest());
            waitWhile(home, FlashPageState.LOADING_MORE);

            assertEquals(1, (int) feedPages.get(feedPages.size() - 1));
            assertEquals(FlashPageState.FIRST_LOAD_SUCCESS, home.viewModel.stateLiveData.getValue().currentState);
            assertTrue(home.mK3ViewModel.loadMore());
            assertTrue(home.viewModel.canRefresh());
        } finally {
            RequestManager.clearCache();
        }
    }

    private static void waitWhile(K3HomeFragment home, FlashPageState state) throws InterruptedException {
        // The answers come on the io threads and go on through the main looper.
        for (int i = 0; i < 40 && home.viewModel.stateLiveData.getValue().currentState == state; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
