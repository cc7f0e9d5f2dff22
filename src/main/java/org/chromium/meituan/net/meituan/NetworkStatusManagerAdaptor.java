package org.chromium.meituan.net.meituan;

import org.chromium.meituan.base.annotations.JNINamespace;

/**
 * Hands the app's view of the network quality to the native stack. Fails like every native call
 * while the native library is not loaded.
 */
@JNINamespace("net")
public class NetworkStatusManagerAdaptor {

    public static void setNetworkStatus(int status) {
        NetworkStatusManagerAdaptorJni.get().setNetworkStatus(status);
    }

    public interface Natives {
        void setNetworkStatus(int status);
    }
}
