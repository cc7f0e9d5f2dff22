package com.sankuai.sailor.homepage.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.puzzle.ModuleData;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.Pagination;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * A sign-in after the main screen was recreated (the phone turned) reloads the home the user sees:
 * its loading shows and the market is asked once. The home's view model outlives the screen, and
 * the sign-in reload it kept for the destroyed home could run there instead (no loading over the
 * shown screen, the old home held on to).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class HomeRecreateSignInTest {

    @Test
    public void aSignInAfterTheScreenTurnedReloadsTheShownHome() throws InterruptedException {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger marketRequests = new AtomicInteger();
        RequestManager.apiCache.put(K3HomePageApi.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{K3HomePageApi.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("fetchMarketData")) {
                        return Observable.error(new IOException("offline"));
                    }
                    marketRequests.incrementAndGet();
                    BaseResponse<PuzzleResponse> answer = new BaseResponse<>();
                    answer.data = new PuzzleResponse();
                    answer.data.moduleBody = new ModuleWrapper();
                    answer.data.moduleBody.componentJSONObjectList = new ArrayList<>();
                    answer.data.moduleBody.moduleData = new ModuleData();
                    answer.data.moduleBody.moduleData.pagination = new Pagination();
                    return Observable.just(answer);
                }));
        try {
            ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
            settle();
            K3HomeFragment first = (K3HomeFragment) controller.get().tabManager.getCurrentFragment();
            if (first.viewModel.stateLiveData.getValue().currentState == FlashPageState.INITIAL) {
                first.loadHomeData();
            }
            settle();
            // Turned to landscape: the screen and its home are made again.
            RuntimeEnvironment.setQualifiers("+land");
            controller.recreate();
            settle();
            K3HomeFragment home = (K3HomeFragment) controller.get().tabManager.getCurrentFragment();
            int before = marketRequests.get();

            User user = new User();
            user.id = 4242;
            user.token = "tok-4242";
            // The home's zero delay goes through at once, so its answers reach the main thread in
            // the order they were subscribed (on the computation threads that order is chance).
            RxJavaHooks.setOnComputationScheduler(scheduler -> Schedulers.immediate());
            try {
                UserCenter.getInstance(RuntimeEnvironment.getApplication()).loginSuccess(user, 1);
            } finally {
                RxJavaHooks.setOnComputationScheduler(null);
            }
            settle();

            assertNotNull(home.mLoadingDialog);
            assertEquals(before + 1, marketRequests.get());
        } finally {
            RequestManager.clearCache();
        }
    }

    private static void settle() throws InterruptedException {
        // The answers come on the io threads and go on through the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
