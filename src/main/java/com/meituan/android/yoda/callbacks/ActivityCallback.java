package com.meituan.android.yoda.callbacks;

import com.meituan.android.yoda.interfaces.VerifyStateListener;

/**
 * The verification's host activity, as its pages see it: a page registers to hear the
 * verification's state.
 */
public interface ActivityCallback {

    void registerVerifyListener(VerifyStateListener listener);
}
