package com.bumptech.glide.load.engine.cache;

import com.facebook.AccessToken;
import com.meituan.android.mss.TypedPair;
import com.meituan.android.yoda.fragment.ThirdPartyVerifyFragment;
import com.meituan.android.yoda.third.YodaOauthException;
import com.meituan.android.yoda.util.ViewTreeUtils;

/**
 * The progress listener of an MSS upload's file body (the app's own class under the name the
 * minified build gave it): the bytes sent so far go to the upload's callback. Made with a
 * third-party verify page, it hears that page's Facebook sign-in: cancelled (c), failed (d) or
 * signed in with a token (f), which the page sends on to verify.
 */
public final class j {
    public final TypedPair callback;
    public final ThirdPartyVerifyFragment fragment;

    public j(TypedPair callback) {
        this.callback = callback;
        this.fragment = null;
    }

    public j(ThirdPartyVerifyFragment fragment) {
        this.callback = null;
        this.fragment = fragment;
    }

    public final void c() {
        toast("YODFaceThirdPartyErrorUserCancelledFacebook");
    }

    public final void d(YodaOauthException e) {
        toast("YODFaceThirdPartyErrorFacebookTokenFailed");
    }

    public final void f(AccessToken token) {
        fragment.callVerifyApi("facebook", token.g());
    }

    private void toast(String key) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ViewTreeUtils.showToast(fragment.getActivity(), fragment.textProvider.getText(key));
        }
    }

    public final void a(long written, long total) {
        callback.onProgress(written, total);
    }
}
