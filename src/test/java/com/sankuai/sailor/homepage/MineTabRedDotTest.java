package com.sankuai.sailor.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.homepage.model.bean.TabRedDotResponseData;
import com.sankuai.sailor.homepage.service.tabRedDotApi;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/**
 * The mine tab's red dot follows the server's answer to the red-dot request the main screen sends
 * as it resumes: a successful answer (code 0) of "1" shows it, and "0" on a later return hides it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class MineTabRedDotTest {

    @Test
    public void theServersAnswerShowsAndHidesTheMineTabsDot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        AtomicReference<String> answer = new AtomicReference<>("1");
        RequestManager.apiCache.put(tabRedDotApi.class, Proxy.newProxyInstance(tabRedDotApi.class.getClassLoader(),
                new Class<?>[]{tabRedDotApi.class}, (proxy, method, args) -> {
                    BaseResponse<TabRedDotResponseData> response = new BaseResponse<>();
                    response.code = 0;
                    response.data = new TabRedDotResponseData();
                    response.data.showUserRedDot = answer.get();
                    return Observable.just(response);
                }));

        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        View dot = controller.get().tabManager.getTab("mine").redDotView;
        settle(dot, View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());

        answer.set("0");
        controller.pause().resume();
        settle(dot, View.GONE);
        assertEquals(View.GONE, dot.getVisibility());
    }

    /**
     * The answer comes on an io thread and is handed to the main looper.
     */
    private static void settle(View dot, int shown) throws InterruptedException {
        for (int i = 0; i < 50 || (i < 250 && dot.getVisibility() != shown); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
