package com.meituan.android.yoda.fragment;

import androidx.fragment.app.Fragment;

import com.meituan.android.yoda.YodaResponseListener;

/**
 * Base of the verification pages: the listener told how the verification of the page's request
 * code ended (cancelled or failed).
 */
public abstract class BaseFragment extends Fragment {
    public YodaResponseListener callback;
}
