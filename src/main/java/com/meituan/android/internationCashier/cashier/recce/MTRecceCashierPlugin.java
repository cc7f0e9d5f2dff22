/*
 * Neo plugin that contributes only a page observer, MTRecceCashierWebPageObserver, which reports
 * how long the cashier took to display; the app and container observer getters return null.
 */
package com.meituan.android.internationCashier.cashier.recce;

import com.meituan.android.internationalBase.neo.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.plugin.NeoPlugin;

public class MTRecceCashierPlugin implements NeoPlugin {

    @Override
    public final AppLifeCycleObserver getAppLifeCycleObserver() {
        return null;
    }

    @Override
    public final ContainerLifeCycleObserver getContainerLifeCycleObserver() {
        return null;
    }

    @Override
    public final WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
        // Each call builds a new observer, which keeps no fields.
        return new MTRecceCashierWebPageObserver();
    }
}
