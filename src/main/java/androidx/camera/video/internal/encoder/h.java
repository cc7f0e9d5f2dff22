// The pay SDK's init handler, which the minified build put under this CameraX name: the launcher
// hands it to PayBaseConfig with the application that the pay SDK is set up in.
package androidx.camera.video.internal.encoder;

import android.app.Application;

import com.sankuai.globalpay.service.config.PayBaseConfig;

public final class h implements PayBaseConfig.InitHandler {
    public final Application application;

    public h(Application application) {
        this.application = application;
    }
}
