package com.sankuai.sailor.homepage.k3.bottomoverlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;
import com.sankuai.sailor.homepage.k3.net.K3HomePageApi;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.Observable;

/**
 * The home's bottom overlay, named by the feed's footer for a logged-out user, is rendered from its
 * stored template; when that render fails (a broken template here) the overlay is hidden again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class BottomOverlayFailedRenderTest {

    @Test
    public void anOverlayWhoseTemplateFailsToRenderIsHidden() throws Exception {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        String feed = "{\"module_body\":{\"module_data\":{\"pagination\":{}},\"component_list\":[]},"
                + "\"module_footer\":{\"component_list\":[{\"component_id\":\"kflexbox_sailor_c_bottom_floating_layer\","
                + "\"json_data\":{\"text\":\"Sign up for a coupon\",\"hideTimeSeconds\":3600,\"showLimitByDay\":3}}]}}";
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
        // The overlay's template as the template service stores a download, its layout cut short.
        String name = "kflexbox_sailor_c_bottom_floating_layer";
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ddd/kflexbox/" + name + "/1");
        dir.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, name + ".zip")))) {
            zip.putNextEntry(new ZipEntry(name + ".xml"));
            zip.write("<Container><Text text=".getBytes());
        }
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            K3HomeFragment home = (K3HomeFragment) activity.tabManager.getCurrentFragment();
            if (home.viewModel.stateLiveData.getValue().currentState == FlashPageState.INITIAL) {
                home.loadHomeData();
            }
            BottomOverlayContainer overlay = home.getView().findViewById(HomepageViewIds.bottom_overlay_container);
            // The template is read and parsed on a worker thread; the result comes back through the
            // main looper.
            for (int i = 0; i < 30 && overlay.overlayPair == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }

            assertEquals(name, overlay.overlayPair.first.componentId);
            assertEquals(View.GONE, overlay.getVisibility());
        } finally {
            RequestManager.clearCache();
        }
    }
}
