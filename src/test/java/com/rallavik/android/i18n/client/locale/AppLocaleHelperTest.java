/*
 * Checks AppLocaleHelper through the JVM default locale. With no language saved, applying leaves
 * the locale alone. Choosing a language replaces only the language, keeps the country, remembers
 * the prior locale and makes the context right to left for Arabic. A later apply puts the saved
 * language onto whatever country is current.
 */
package com.rallavik.android.i18n.client.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLocaleHelperTest {

    @Test
    public void aChosenLanguageKeepsTheCountryAndIsReplayedAtTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        Locale.setDefault(Locale.US);
        AppLocaleHelper.applyCustomAppLocale(app);
        assertEquals(Locale.US, Locale.getDefault());

        // Only the language is passed, so the country is taken from the current default, US.
        AppLocaleHelper.setAppLocale(app, "ar");
        assertEquals(new Locale("ar", "US"), Locale.getDefault());
        assertEquals(Locale.US, AppLocaleHelper.originalLocale);
        assertTrue(AppLocaleHelper.isContextRtl(app));

        // Simulates the next start under a different system locale.
        Locale.setDefault(Locale.UK);
        AppLocaleHelper.applyCustomAppLocale(app);
        assertEquals(new Locale("ar", "GB"), Locale.getDefault());
    }
}
