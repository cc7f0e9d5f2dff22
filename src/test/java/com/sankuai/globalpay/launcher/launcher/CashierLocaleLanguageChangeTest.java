package com.sankuai.globalpay.launcher.launcher;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.LocaleList;

import com.meituan.android.cipstorage.CipStorage;
import com.rallavik.android.i18n.client.locale.AppLocaleHelper;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.task.PaySetUp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** A cashier opened after the app's language changed carries the new language as its locale. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class CashierLocaleLanguageChangeTest {

    @Rule
    public final PaySetUp pay = new PaySetUp(true);

    private final Locale localeBefore = Locale.getDefault();
    private final LocaleList localesBefore = LocaleList.getDefault();

    @After
    public void putTheLanguageBack() {
        Application app = RuntimeEnvironment.getApplication();
        CipStorage.getStorage(app, "key_custom_app_locale_file").remove("key_custom_app_locale");
        Locale.setDefault(localeBefore);
        LocaleList.setDefault(localesBefore);
    }

    @Test
    public void theCashierTakesTheLanguageChosenAfterThePaySetUp() {
        AppLocaleHelper.setAppLocale(RuntimeEnvironment.getApplication(), "ar");

        CashierParams params = CashierParams.ParamsBuilder.fromMap(null).getParams();

        assertEquals("ar", Locale.forLanguageTag(params.getLocale()).getLanguage());
    }
}
