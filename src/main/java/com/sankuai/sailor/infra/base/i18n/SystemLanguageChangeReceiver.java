/*
 * Forwards the system locale-change broadcast to I18nManager with the new system language code,
 * logging it first.
 */
package com.sankuai.sailor.infra.base.i18n;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.meituan.multiprocess.TunnelLogger;
import com.rallavik.android.i18n.client.locale.LocaleUtils;

public class SystemLanguageChangeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Calling equals on the literal means a null action is simply ignored, as is any other
        // action.
        if ("android.intent.action.LOCALE_CHANGED".equals(intent.getAction())) {
            TunnelLogger.logRawTagged("SystemLanguageChangeReceiver", "system language is " + LocaleUtils.getSystemLocale().getLanguage());
            I18nManager.getInstance().onSystemLanguageChanged(LocaleUtils.getSystemLocale().getLanguage());
        }

    }
}
