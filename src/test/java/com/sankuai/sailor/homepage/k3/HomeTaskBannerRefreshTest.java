package com.sankuai.sailor.homepage.k3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.meituan.android.dynamiclayout.api.DynamicLayoutView;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.bottomorder.TaskBannerController;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;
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
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

/**
 * The home's task banner after a pull to refresh whose answer holds another task: the banner shown
 * is rendered by the controller refreshBanners made for that answer, so its close click folds the
 * new task (not the first answer's) into the right banner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class HomeTaskBannerRefreshTest {

    @Test
    public void afterARefreshTheBannerClosesIntoTheNewTask() throws InterruptedException {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger answers = new AtomicInteger();
        String slot = "kflexbox_sailor_c_home_page_task_bottom_banner";
        RequestManager.apiCache.put(K3HomePageApi.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{K3HomePageApi.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("fetchMarketData")) {
                        return Observable.error(new IOException("offline"));
                    }
                    BaseResponse<PuzzleResponse> answer = new BaseResponse<>();
                    answer.data = new PuzzleResponse();
                    answer.data.moduleHeader = new ModuleWrapper();
                    answer.data.moduleHeader.componentJSONObjectList = new ArrayList<>();
                    answer.data.moduleFloat = new ModuleWrapper();
                    answer.data.moduleFloat.componentJSONObjectList = List.of(JsonParser.parseString("{\"component_id\":\""
                            + slot + "\",\"json_data\":{\"comp\":{\"bundleUrl\":\"" + slot + "\"},"
                            + "\"launchTaskList\":[{\"taskName\":\"t" + answers.incrementAndGet() + "\"}]}}").getAsJsonObject());
                    return Observable.just(answer);
                }));
        // The banner's template as an earlier load left it.
        K3TaskBannerViewModel.sBannerResource = new FlexboxTemplateInfo(slot, "https://example.invalid/t.xml", "1", null);
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            K3HomeFragment home = (K3HomeFragment) activity.tabManager.getCurrentFragment();
            if (home.viewModel.stateLiveData.getValue().currentState == FlashPageState.INITIAL) {
                home.loadHomeData();
            }
            waitFor(answers, 1);
            home.refreshHome(0, 6);
            waitFor(answers, 2);

            // The close click of the bottom banner shown, through the controller that rendered it.
            TaskBannerController banners = home.mTaskBannerController;
            DynamicLayoutView shown = (DynamicLayoutView) banners.bottomBanner.getChildAt(0);
            for (ActionSubscriber action : shown.stateData.controllerImpl.options.actionSubscribers()) {
                if (action.name.equals("taskBottomBannerCloseBottomBanner")) {
                    action.onEvent(null);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, banners.taskViewModel.bannerLiveData.getValue().floatStyle);
            assertEquals("t2", JsonParser.parseString(banners.taskViewModel.bannerLiveData.getValue().componentInnerDataStr)
                    .getAsJsonObject().get("taskName").getAsString());
        } finally {
            RequestManager.clearCache();
            K3TaskBannerViewModel.sBannerResource = null;
        }
    }

    private static void waitFor(AtomicInteger answers, int count) throws InterruptedException {
        // The answers come on the io threads and go on through the main looper.
        for (int i = 0; i < 40 && answers.get() < count; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
