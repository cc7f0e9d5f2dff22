// A posted step of the pay web page, which the minified build put under this CameraX name: kind 1
// shows a page that was preloaded in a transparent window, giving the window the white background
// that a page opened without preload has.
package androidx.camera.video.internal.encoder;

import com.sankuai.globalpay.launcher.webview.WebViewActivity;

public final class q implements Runnable {
    public final WebViewActivity activity;
    public final int kind;

    public q(WebViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                if (!activity.isFinishing()) {
                    activity.getWindow().setBackgroundDrawableResource(android.R.color.white);
                }
                return;
            default:
                throw new IllegalStateException("no step of kind " + kind);
        }
    }
}
