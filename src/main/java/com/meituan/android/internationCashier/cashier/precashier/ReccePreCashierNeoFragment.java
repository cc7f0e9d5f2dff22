/*
 * Neo fragment that, once created, publishes its bridge into the request context's data container
 * under "reccePreCashier", the key ReccePreCashierWebPageObserver looks up.
 */
package com.meituan.android.internationCashier.cashier.precashier;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meituan.android.internationalBase.neo.framework.container.NeoFragment;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;

public class ReccePreCashierNeoFragment extends NeoFragment {
    /**
     * Set this before onCreate runs, because the reference is stored only at that point.
     */
    public ReccePreCashierBridge bridge;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BridgeContext) getRequestContext()).getDataContainer().put("reccePreCashier", this.bridge);
    }
}
