package com.sankuai.sailor.kdoe.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.market.marketing.api.MarketingAPIManager;
import com.sankuai.sailor.market.marketing.service.MarketingApi;
import com.sankuai.sailor.shell.IntentBridgeActivity;
import com.sankuai.sailor.traffic.TrafficHavenGuideRequest;
import com.sankuai.sailor.traffic.TrafficHavenGuideResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * A link with a biz code, opened while the home is up: the guide request carries the link's biz
 * code and qrcode id, and the page the server answers opens once, also when the answer comes after
 * the flow has ended. Every page the app starts that the system would hand to the bridge activity is
 * handed to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class BizCodeLinkGuideTest {

    @Test
    public void aBizCodeLinksGuidePageOpensOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        String page = BaselineState.getProps().uriProps().buildSchemeHost() + "/daltavo?mach_bundle_name=mach_pro_sailor_c_search";
        List<TrafficHavenGuideRequest> requests = new CopyOnWriteArrayList<>();
        RequestManager.apiCache.put(MarketingApi.class, Proxy.newProxyInstance(MarketingApi.class.getClassLoader(),
                new Class<?>[]{MarketingApi.class}, (proxy, method, args) -> {
                    BaseResponse<Object> response = new BaseResponse<>();
                    response.code = 0;
                    if (method.getName().equals("getTrafficHavenGuide")) {
                        requests.add((TrafficHavenGuideRequest) args[0]);
                        TrafficHavenGuideResponse guide = new TrafficHavenGuideResponse();
                        guide.showContent = page;
                        response.data = guide;
                        // The guide answers after the link's flow has ended, as over a slow network.
                        return Observable.just(response).delay(1500, TimeUnit.MILLISECONDS);
                    }
                    return Observable.just(response);
                }));
        Robolectric.buildActivity(MainTabActivity.class).setup();
        MarketingAPIManager.notifyScene("coreParamsSuccess");
        settle(new ArrayList<>(), null);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sailorc://www.deeplink.example/home?biz_code=B1&qrcode_id=Q1"))
                .setClass(app, IntentBridgeActivity.class);
        Robolectric.buildActivity(IntentBridgeActivity.class, link).setup();
        List<String> opened = new ArrayList<>();
        settle(opened, page);

        assertEquals(1, requests.size());
        assertEquals("B1", requests.get(0).bizCode);
        assertEquals("Q1", requests.get(0).qrcodeId);
        assertEquals(1, opened.stream().filter(page::equals).count());
    }

    private static void settle(List<String> opened, String awaited) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 120 || (i < 500 && awaited != null && !opened.contains(awaited)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            opened.add(String.valueOf(next.getData()));
            ComponentName target = next.resolveActivity(app.getPackageManager());
            if (target != null && target.getClassName().equals(IntentBridgeActivity.class.getName())) {
                Robolectric.buildActivity(IntentBridgeActivity.class, next).setup();
            }
        }
    }
}
