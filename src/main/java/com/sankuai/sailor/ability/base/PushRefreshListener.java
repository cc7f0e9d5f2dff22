/*
 * Refreshes the Medusa push manager whenever the app locale changes. PushTask registers it only in
 * the main process.
 */
package com.sankuai.sailor.ability.base;

import com.dianping.base.push.medusa.MedusaManager;
import com.sankuai.sailor.infra.base.i18n.LocaleChangeDispatcher;

public final class PushRefreshListener implements LocaleChangeDispatcher.LocaleChangeListener
{
    @Override
    public final void onLocaleChanged(final String s) {
        MedusaManager.getInstance().refresh();
    }
}
