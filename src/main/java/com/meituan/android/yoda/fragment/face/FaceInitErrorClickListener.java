/*
 * Button handler for a failed FaceTec initialization: it dismisses the dialog and, when a host
 * callback exists, sends an Error with code 130000 whose message comes from the i18n provider or,
 * without one, from the app string resource.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ViewTreeUtils;

/**
 * FaceTec 初始化失败时回调错误
 */
public final class FaceInitErrorClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2 fragment;

    public FaceInitErrorClickListener(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dialog.dismiss();
        if (this.fragment.hostFragment != null && fragment.hostFragment.callback != null) {
            // The error is built only when it can be delivered, so with no host or no callback the
            // click just closes the dialog.
            Error error = new Error(130000);
            error.message = this.fragment.i18nTextProvider == null ? ViewTreeUtils
                    .getString(R.string.yoda_facetec_init_failed) :
                    this.fragment.i18nTextProvider.getText("YODFaceFacetecInitError");
            this.fragment.hostFragment.callback.onError(this.fragment.requestCode, error);
        }
    }
}
