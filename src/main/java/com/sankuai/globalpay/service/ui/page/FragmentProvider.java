/*
 * Supplies a TitansFragment; NewTitansWebViewActivity loads implementations registered under the
 * key cashier.webview.fragment.
 */
package com.sankuai.globalpay.service.ui.page;

import com.sankuai.titans.base.TitansFragment;

public interface FragmentProvider {
    TitansFragment getFragment();
}
