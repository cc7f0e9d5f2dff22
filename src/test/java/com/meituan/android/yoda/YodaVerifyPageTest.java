package com.meituan.android.yoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.recce.offline.OfflineCallbackHolder;
import com.meituan.android.yoda.activity.YodaRouterTransparentActivity;
import com.meituan.android.yoda.fragment.ThirdPartyVerifyFragment;
import com.meituan.android.yoda.network.retrofit.RetrofitClient;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.baseline.BaselineState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A passport verification (OfflineCallbackHolder.startYodaConfirm, as PassportVerifyCallback and
 * SOAYodaModule start it) opens the verify page through its URI; the page's info request fails
 * here, and leaving its error dialog reports the error to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class YodaVerifyPageTest {

    @Test
    public void verifyPageOpensAndReportsFailure() throws Exception {
        BaselineState.ensureInitialized();
        // the page's texts come from the i18n client, which reads the compass the launch sets up
        new I18nCompassTask().onExecute(RuntimeEnvironment.getApplication());
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<Error> failure = new AtomicReference<>();
        new OfflineCallbackHolder(caller).startYodaConfirm("req-1", new YodaResponseListener() {
            public void onYodaResponse(String requestCode, String responseCode) {
            }

            public void onCancel(String requestCode) {
            }

            public void onError(String requestCode, Error error) {
                failure.set(error);
            }
        });
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(YodaRouterTransparentActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        YodaRouterTransparentActivity page = Robolectric.buildActivity(YodaRouterTransparentActivity.class, intent).setup().get();
        ThirdPartyVerifyFragment fragment = (ThirdPartyVerifyFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("req-1", fragment.requestCode);
        assertNotNull(fragment.getView().findViewById(R.id.rl_google_third_party_verify));
        for (int i = 0; i < 100 && fragment.errorDialog == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fragment.errorDialog.negativeButton.performClick();
        for (int i = 0; i < 100 && failure.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PassportAnalytics.compassTask = null;
        assertEquals(RetrofitClient.NO_SERVER, failure.get().code);
    }
}
