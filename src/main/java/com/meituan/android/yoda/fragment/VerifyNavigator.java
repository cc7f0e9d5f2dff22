package com.meituan.android.yoda.fragment;

import android.os.Bundle;

/**
 * Switches a verification to another of its verify methods.
 */
public interface VerifyNavigator {

    void switchVerify(Bundle bundle, String requestCode);
}
