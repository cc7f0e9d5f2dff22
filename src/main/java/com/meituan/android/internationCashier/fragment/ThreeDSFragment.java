/*
 * Subclass of TitansFragment with no added behaviour, giving the fragment its own type.
 */
package com.meituan.android.internationCashier.fragment;

import com.sankuai.titans.base.TitansFragment;

public class ThreeDSFragment extends TitansFragment {
    public ThreeDSFragment() {
        super();
    }
}
