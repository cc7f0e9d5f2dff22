package com.sankuai.globalpay.launcher.cashier.precashier;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sankuai.globalpay.service.container.neo.framework.container.NeoFragment;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;

/**
 * Container page that keeps its launcher in the page registry under "reccePreCashier".
 */
public class ReccePreCashierNeoFragment extends NeoFragment {

    public ReccePreCashierLauncher launcher;

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        NeoFrameworkContext neoFrameworkContext = (NeoFrameworkContext) getContainerContext();
        // This key must match the lookup in WebPageLifeCycleObserver. launcher must already be set
        // at this point.
        neoFrameworkContext.getFrameworkContainer().put("reccePreCashier", this.launcher);
    }

}
