// Stands in for the Facebook SDK's ShareDialog. Sharing needs the Facebook app, which this host does not have: no content kind
// can be shown (m, under the minified name), and showing one (i) reports an error to the
// callback that g registered.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.l;
import com.facebook.share.model.ShareContent;

public final class ShareDialog {
    private l callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean m(Class<? extends ShareContent> contentType) {
        return false;
    }

    public void g(CallbackManagerImpl callbackManager, l callback) {
        this.callback = callback;
    }

    public void i(ShareContent content) {
        final l target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.a(new FacebookException("Facebook sharing is not available"));
            }
        });
    }
}
