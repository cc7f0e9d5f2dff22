package com.meituan.android.mrn.knb;

import com.sankuai.meituan.android.knb.KNBWebFragment;

/**
 * The KNB web page an MRN page view embeds unless its URL turns the lifecycle compat off
 * (enableLifecycleCompat=0).
 */
public class LifecycleCompatKNBWebFragment extends KNBWebFragment {
}
