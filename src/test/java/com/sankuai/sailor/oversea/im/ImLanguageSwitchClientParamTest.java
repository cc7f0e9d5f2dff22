package com.sankuai.sailor.oversea.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.LocaleList;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.cipstorage.CipStorage;
import com.rallavik.android.i18n.MLocale;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.base.i18n.LocaleChangeDispatcher;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.task.ImInitConfig;
import com.sankuai.xm.base.util.locale.LocaleHelper;
import com.sankuai.xm.imui.ImMessageUi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/**
 * A language chosen in the app reaches the IM: the client parameter of the IM's translate request
 * (IMTranslateManager.batchTranslate2) names the new language by its tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class ImLanguageSwitchClientParamTest {

    private final Locale localeBefore = Locale.getDefault();
    private final LocaleList localesBefore = LocaleList.getDefault();
    private final Locale imLocaleBefore = LocaleHelper.getInstance().getLocale();
    private MLocale.LocaleChangeListener appListener;
    private LocaleChangeDispatcher.LocaleChangeListener imListener;

    @Test
    public void theTranslateRequestNamesTheChosenHongKongChinese() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SailorInit.registerEnvironment();
        // What the start registers: the app's language listener (InfraTask) and the IM's
        // (ImManager.registerListeners, with the IM config that initImSdk keeps).
        appListener = new AppProviders((SailorApplication) app).createLocaleChangeListener();
        MLocale.addListener(appListener);
        ChannelIdRegistry.imConfig = new ImInitConfig(app, 0);
        imListener = new ImManager.LanguageChangeCallback();
        LocaleChangeDispatcher.getInstance().addListener(imListener);
        CurrentActivityTracker.instance.setCurrentActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get());

        // The language setting's step (DaltaVoI18nModule, KSI I18nApi).
        MLocale.setLocale(MLocale.CHINESE_HONG_KONG);
        shadowOf(Looper.getMainLooper()).idle();

        String clientParam = ImMessageUi.getInstance().getClientParam();
        assertEquals("zh-HK", new JSONObject(clientParam).getString("locale"));
    }

    @After
    public void putTheLanguageBack() {
        LocaleChangeDispatcher.getInstance().removeListener(imListener);
        MLocale.listeners.remove(appListener);
        MLocale.setLocale(MLocale.ENGLISH);
        shadowOf(Looper.getMainLooper()).idle();
        ChannelIdRegistry.imConfig = null;
        CurrentActivityTracker.instance.activityRef = null;
        LocaleHelper.getInstance().setLocale(imLocaleBefore);
        CipStorage.getStorage(RuntimeEnvironment.getApplication(), "key_custom_app_locale_file").remove("key_custom_app_locale");
        Locale.setDefault(localeBefore);
        LocaleList.setDefault(localesBefore);
    }
}
