/*
 * Adds a per-context support check, a long brand value and a card-network setter to the module
 * contract.
 */
package com.sankuai.globalpay.service.bundle.inter;

import android.content.Context;

public interface PayMethodModule extends IGlobalPayModule {
    boolean isSupported(Context context);

    long getGooglePayBindCardBrand();

    void setCardNetworks(String[] cardNetworks);
}
