/*
 * On every login, builds the locale report observable from the shared LocaleReporter instance and
 * subscribes a LocaleReportSubscriber, which only logs the outcome.
 */
package com.sankuai.sailor.baseadapter.extension.api;

import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.infra.base.i18n.LocaleReporter;

public final class LoginLocaleListener extends LoginManager.LoginListener {
    @Override
    public void onLogin() {
        LocaleReporter.InstanceHolder.INSTANCE.buildReportObservable().subscribe(new LocaleReportSubscriber());
    }
}
