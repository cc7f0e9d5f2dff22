package com.sankuai.sailor.baseadapter.i18n;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.infra.base.network.retrofit.LocaleApi;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/**
 * The phone's language changed while the app runs: the system broadcast reaches the receiver that
 * LocaleChangeTask registers, and a signed-in user's locale report carries the new system language
 * in its systemLocale field (as infra's LocaleReporter sends it at login), the app's in locale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class SystemLocaleReportTest {

    @Test
    public void aSystemLanguageChangeReportsTheNewSystemLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        User user = new User();
        user.id = 4242;
        user.token = "tok-4242";
        UserCenter.getInstance(app).loginSuccessWithoutNotify(user, 1);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        AtomicReference<Object[]> sent = new AtomicReference<>();
        RequestManager.apiCache.put(LocaleApi.class, Proxy.newProxyInstance(LocaleApi.class.getClassLoader(),
                new Class<?>[]{LocaleApi.class}, (proxy, method, args) -> {
                    sent.set(args);
                    return Observable.empty();
                }));
        Locale before = Locale.getDefault();
        try {
            // As the system does on a language change: the new default first, then the broadcast.
            Locale.setDefault(Locale.FRANCE);
            app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Locale.setDefault(before);
        }
        assertEquals("en", sent.get()[2]);
        assertEquals("fr", sent.get()[4]);
    }
}
