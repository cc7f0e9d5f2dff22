package com.sankuai.sailor.infra.base.network.retrofit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.JsonObject;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.ability.base.RetrofitTask;
import com.sankuai.sailor.baseadapter.commons.mach.module.MPRequestApi;
import com.sankuai.sailor.common.page.network.CommonListApi;
import com.sankuai.sailor.compass.CompassStore;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompassChangeRebuildTest {

    /** After a compass change the rebuilt client handles an answer once: one confirm dialog for code 299000002. */
    @Test
    public void anAnswerAfterACompassChangeShowsItsConfirmDialogOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the launch sets up before the first request (environment, compass, providers, retrofit).
        SailorInit.registerEnvironment();
        SecurityHelper.setApplication(app);
        com.facebook.react.modules.storage.b.b(app);
        new I18nCompassTask().onExecute(app);
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new RetrofitTask().onExecute(app);
        CurrentActivityTracker.instance.setCurrentActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get());

        // A screen before the change made its API on the default client; the compass then changes
        // (a new region or city), as CompassStore announces it.
        RequestManager.createApi(MPRequestApi.class);
        I18nInterfaceSDKFactory.notifyCompassChangeEvent(new I18nCompassChangeEventParams(CompassStore.getInfo(), CompassStore.getInfo()));

        try (ServerSocket server = new ServerSocket(0)) {
            Thread answer = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    int last;
                    int matched = 0;
                    while (matched < 4 && (last = in.read()) != -1) {
                        matched = (last == '\r' || last == '\n') ? matched + 1 : 0;
                    }
                    byte[] body = "{\"code\":299000002,\"msg\":\"Please confirm\"}".getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(body);
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            answer.start();

            final AtomicBoolean answered = new AtomicBoolean();
            RequestManager.subscribe(RequestManager.createApi(CommonListApi.class).fetchCommonListResult(
                    "http://127.0.0.1:" + server.getLocalPort() + "/api/c/list", new JsonObject()),
                    new ApiCallback<BaseResponse<com.sankuai.sailor.common.page.network.CommonListResponse>>() {
                        @Override
                        public void onFailure(ApiException e) {
                            answered.set(true);
                        }

                        @Override
                        public void onSuccess(BaseResponse<com.sankuai.sailor.common.page.network.CommonListResponse> response) {
                            answered.set(true);
                        }
                    }, this);
            for (int i = 0; i < 500 && !answered.get(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            answer.join(5000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @After
    public void forgetTheActivity() {
        CurrentActivityTracker.instance.activityRef = null;
    }
}
