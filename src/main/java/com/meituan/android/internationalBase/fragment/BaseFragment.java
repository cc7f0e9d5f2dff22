package com.meituan.android.internationalBase.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the pay pages' fragments; the page reports live in PayBaseFragment.
 */
public class BaseFragment extends Fragment {
}
