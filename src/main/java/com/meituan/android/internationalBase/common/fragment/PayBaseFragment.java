/*
 * Base fragment that reports page creation, view and disappearance events to AnalyseUtils.
 * onCreate generates a page id once per fragment instance. onResume and onPause reuse that id
 * together with a hierarchical page key, and each event also carries the common parameters filled
 * into a fresh map.
 */
package com.meituan.android.internationalBase.common.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meituan.android.internationalBase.params.CommonParams;
import com.meituan.android.internationalBase.common.activity.PayBaseActivity;
import com.meituan.android.internationalBase.common.analyse.AnalyseUtils;
import com.meituan.android.internationalBase.fragment.BaseFragment;
import com.meituan.android.internationalBase.utils.MTPaySuppressFBWarnings;

import java.util.HashMap;

public class PayBaseFragment extends BaseFragment {
    @MTPaySuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD"})
    public String pageKey;

    /**
     * Declared final, so subclasses cannot skip generating pageKey, which both onResume and
     * onPause depend on.
     */
    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.pageKey = AnalyseUtils.generatePageId(this);
        AnalyseUtils.logPageCreate(this.pageKey, buildPageKey());
    }

    @Override
    public final void onPause() {
        super.onPause();
        String str = this.pageKey;
        String buildPageKey = buildPageKey();
        HashMap hashMap = new HashMap();
        CommonParams.fill(hashMap);
        AnalyseUtils.logPageDisappear(str, buildPageKey, hashMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        String buildPageKey = buildPageKey();
        // The page is marked current before its view event is logged.
        AnalyseUtils.setCurrentPage(this.pageKey, buildPageKey);
        String str = this.pageKey;
        HashMap hashMap = new HashMap();
        CommonParams.fill(hashMap);
        AnalyseUtils.logPageView(str, buildPageKey, hashMap);
    }

    /**
     * Chains the class names of parent fragments or the hosting activity's key, joined by "_".
     */
    public final String buildPageKey() {
        String suffix = "_".concat(getClass().getSimpleName());
        // Example: a fragment ChildFrag inside ParentFrag, hosted by a PayBaseActivity whose key
        // is "Pay", yields "Pay_ParentFrag_ChildFrag". When neither the parent nor the activity is
        // a pay base type, the result is just "_ChildFrag".
        return getParentFragment() instanceof PayBaseFragment ? ((PayBaseFragment) getParentFragment()).buildPageKey() + suffix : getActivity() instanceof PayBaseActivity ? ((PayBaseActivity) getActivity()).getPageKey() + suffix : suffix;
    }
}
