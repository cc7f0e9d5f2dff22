package androidx.camera.video.internal.audio;

import android.view.View;

import com.dianping.titans.utils.StorageUtil;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.homepage.k3.bottomoverlay.BottomOverlayContainer;

public final class r implements Runnable {
    public final int a;
    public final Object b;

    public r(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        Object obj = this.b;
        switch (this.a) {
            case 0:
                BufferedAudioStream.c((BufferedAudioStream) obj);
                return;
            case 1:
                int i = BottomOverlayContainer.DEFAULT_INDEX;
                BottomOverlayContainer bottomOverlayContainer = (BottomOverlayContainer) obj;
                bottomOverlayContainer.setVisibility(8);
                BottomOverlayContainer.putStorageValue(System.currentTimeMillis(), "com.sailor.home.overlay.closeTime");
                LoginManager.getInstance().getClass();
                if (LoginManager.isLoggedIn()) {
                    StorageUtil.putSharedValue(bottomOverlayContainer.getContext(), "sailor_c_bottom_overlay_login_key", "true", 0);
                    return;
                }
                return;
            default:
                View view = (View) obj;
                if (view.isAttachedToWindow()) {
                    view.requestLayout();
                    view.invalidate();
                    return;
                }
                return;
        }
    }
}
