/*
 * On tap, dismisses the loading dialog and calls the fragment's callInfoApi again, so the user can
 * retry after a failure.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

/**
 * 重试点击事件监听
 */
public final class ThirdPartyRetryClickListener implements View.OnClickListener {

    public final ThirdPartyVerifyFragment fragment;

    public ThirdPartyRetryClickListener(ThirdPartyVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadingDialog.dismiss();
        fragment.callInfoApi();
    }
}
