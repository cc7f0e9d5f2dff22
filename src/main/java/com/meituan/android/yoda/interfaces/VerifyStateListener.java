package com.meituan.android.yoda.interfaces;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.yoda.retrofit.Error;

/**
 * What a verification page hears from its host while its request runs.
 */
public interface VerifyStateListener {

    void onProtectedVerify(String requestCode);

    void onNextVerify(int nextType, String requestCode);

    void onVerifyReset();

    void onVerifySuccess(String requestCode, String responseCode);

    void onVerifyError(String requestCode, Error error);

    void onVerifyListSwitch(Bundle bundle, String requestCode);

    void onActivityResulted(int requestCode, int resultCode, Intent data);
}
