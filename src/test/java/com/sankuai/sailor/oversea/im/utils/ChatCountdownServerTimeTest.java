package com.sankuai.sailor.oversea.im.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.sdk.pike.PikeUtils;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.oversea.im.cb_im.api.bean.CbIMCommonInfo;
import com.sankuai.sailor.oversea.im.cb_im.api.service.CbIMServerApi;
import com.sankuai.sailor.oversea.im.cb_im.init.CbIMDataKit;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean.IMCustomCardBean;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.oversea.im.init.IMParameter;
import com.sankuai.sailor.task.ImInitConfig;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;

/**
 * A merchant chat's page countdown counts to its end on the server's clock: the chat's info reply
 * brings the server's time, on a device whose clock is ten minutes behind it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatCountdownServerTimeTest {

    @Test
    public void aCardEndingAMinuteFromTheServersNowShowsAMinuteLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The chat's texts come from the i18n client, which reads the compass the launch sets up;
        // the IM's config is the one ImSdkTask builds.
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(app);
        IMParameter.IMParameterBuilder builder = new IMParameter.IMParameterBuilder();
        builder.setImConfig(new ImInitConfig(app, 0));
        ImManager.getInstance().config = builder.build();
        long serverNow = System.currentTimeMillis() + 10 * 60_000L;
        CbIMCommonInfo info = new CbIMCommonInfo();
        info.currentTime = serverNow;
        BaseResponse<CbIMCommonInfo> reply = new BaseResponse<>();
        reply.data = info;
        RequestManager.apiCache.put(CbIMServerApi.class, Proxy.newProxyInstance(CbIMServerApi.class.getClassLoader(),
                new Class<?>[]{CbIMServerApi.class}, (proxy, method, args) -> Observable.just(reply)));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        CbIMDataKit.getInstance().startSessionWithData(host, "11", "7", "22", "33", 0);
        for (int i = 0; i < 300 && CbIMDataKit.getInstance().getCommonInfo() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A card whose page countdown ends a minute from the server's now, as the card handler
        // passes it.
        IMCustomCardBean card = new IMCustomCardBean();
        card.countdown = new IMCustomCardBean.CountdownBean();
        card.countdown.style = new IMCustomCardBean.CountdownStyleBean();
        card.countdown.style.position = "page";
        card.countdown.property = new IMCustomCardBean.CountdownPropertyBean();
        card.countdown.property.finishedTimestamp = String.valueOf(serverNow + 60_000L);
        long[] shown = {-1};
        PageCountdownBanner.registerCallback(new PageCountdownBanner.CountdownCallback() {
            @Override
            public void showCountdown(long remainingMs, String text) {
                shown[0] = remainingMs;
            }

            @Override
            public void hideCountdown() {
            }
        });
        PageCountdownBanner.updatePageCountdownBanner(card, new HashMap(), "test");

        assertTrue("left " + shown[0], shown[0] > 50_000L && shown[0] <= 60_000L);
    }

    @After
    public void dropTheChatState() {
        PassportAnalytics.compassTask = null;
        ImManager.getInstance().config = null;
        CbIMDataKit.instance = null;
        RequestManager.apiCache.remove(CbIMServerApi.class);
        PageCountdownBanner.callbackRef = null;
        PageCountdownBanner.pendingCountdown = null;
        PikeUtils.resetTimeOffset();
    }
}
