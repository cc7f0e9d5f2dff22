/*
 * Reacts to an MLocale change by applying its language to the current activity and the
 * application, then to the TUI theme manager and the call kit.
 */
package com.sankuai.sailor.oversea.im;

import android.content.Context;

import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.callkit.adapter.kit.IMCallAdapter;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.locale.AppLocaleHelper;

import java.util.Locale;

public final class LocaleChangeListener implements MLocale.LocaleChangeListener {
    public final ImManager host;
    public final Context context;

    public LocaleChangeListener(ImManager host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public final void onLocaleChanged(MLocale newLocale) {
        Context currentContext = CurrentActivityTracker.instance.getCurrentActivity();
        // With no current activity the whole update is skipped, including the IM part.
        if (currentContext == null) {
            return;
        }

        // Only the language code is applied: zh-HK gives zh here, while the call adapter below
        // gets the full tag zh-HK.
        String language = newLocale.getLocale().getLanguage();
        AppLocaleHelper.setAppLocale(currentContext.getApplicationContext(), language);
        AppLocaleHelper.setAppLocale(currentContext, language);

        // im逻辑
        TUIThemeManager.addLanguage("zh-HK", new Locale("zh", "HK"));
        // Uses the context given at construction, not the current activity; zh-HK is registered on
        // every change just before this call.
        TUIThemeManager.getInstance().changeLanguage(this.context, newLocale.getLocale().getLanguage());
        IMCallAdapter.INSTANCE.updateLocale(newLocale.getLocale().toLanguageTag());
    }
}
