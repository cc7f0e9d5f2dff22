package com.sankuai.sailor.homepage.k3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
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
import com.sankuai.sailor.homepage.k3.utils.I18nStrings;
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
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.Observable;

/**
 * The home's first load while the device is offline: the feed's request fails, and a release build
 * hands the feed's error card the default text, as the list's other failures get, not the
 * exception's own text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class OfflineFeedErrorMessageTest {

    @Test
    public void theFeedsErrorCardGetsTheDefaultTextInARelease() throws Exception {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        RequestManager.apiCache.put(K3HomePageApi.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{K3HomePageApi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("fetchMarketData")) {
                        BaseResponse<PuzzleResponse> answer = new BaseResponse<>();
                        answer.data = new Gson().fromJson("{\"module_header\":{\"component_list\":[]}}", PuzzleResponse.class);
                        return Observable.just(answer).delay(100, TimeUnit.MILLISECONDS);
                    } else if (method.getName().equals("fetchFeedListData")) {
                        return Observable.error(new UnknownHostException("Unable to resolve host \"feed.example\""));
                    }
                    return Observable.error(new IOException("offline"));
                }));
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The error card's template as the template service stores a download.
        String name = "kflexbox_sailor_c_area_preheat";
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ddd/kflexbox/" + name + "/1");
        dir.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, name + ".zip")))) {
            zip.putNextEntry(new ZipEntry(name + ".xml"));
            zip.write("<Container/>".getBytes());
        }
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            K3HomeFragment home = (K3HomeFragment) activity.tabManager.getCurrentFragment();
            if (home.viewModel.stateLiveData.getValue().currentState == FlashPageState.INITIAL) {
                home.loadHomeData();
            }
            FlashData error = null;
            for (int i = 0; i < 100 && error == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                for (FlashData card : home.getAdapter().dataSource.getFlatList()) {
                    if ("feed-error".equals(card.getId())) {
                        error = card;
                    }
                }
            }
            assertEquals(I18nStrings.getDefaultErrorMessage(),
                    error.getDynamicLayoutData().dataJson.optJSONObject("json_data").optString("message"));
        } finally {
            RequestManager.clearCache();
        }
    }
}
