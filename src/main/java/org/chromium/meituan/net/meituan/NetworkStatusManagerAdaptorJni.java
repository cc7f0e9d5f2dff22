package org.chromium.meituan.net.meituan;

import org.chromium.meituan.base.JniStaticTestMocker;
import org.chromium.meituan.base.NativeLibraryLoadedStatus;
import org.chromium.meituan.base.annotations.CheckDiscard;
import org.chromium.meituan.base.natives.GEN_JNI;

/**
 * Java side of the native bindings. Each method hands its arguments unchanged to a GEN_JNI static,
 * whose name must stay in step with the name the native side registers.
 */
@CheckDiscard("crbug.com/993421")
final class NetworkStatusManagerAdaptorJni implements NetworkStatusManagerAdaptor.Natives {
    /**
     * Set only through TEST_HOOKS and never cleared here, so an installed mock stays in effect for
     * later get() calls.
     */
    private static NetworkStatusManagerAdaptor.Natives testInstance;

    public static final JniStaticTestMocker<NetworkStatusManagerAdaptor.Natives> TEST_HOOKS =
            new JniStaticTestMocker<NetworkStatusManagerAdaptor.Natives>() {
                // Mocks may be installed only when GEN_JNI.TESTING_ENABLED is set. Otherwise this
                // throws rather than silently ignoring the mock.
                @Override
                public void setInstanceForTesting(NetworkStatusManagerAdaptor.Natives instance) {
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    testInstance = instance;
                }
            };

    public NetworkStatusManagerAdaptorJni() { }

    public static NetworkStatusManagerAdaptor.Natives get() {
        // Lookup order: an installed mock wins. With no mock, REQUIRE_MOCK turns the call into an
        // error before anything reaches the native library.
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for "
                        + "org.chromium.net.meituan.NetworkStatusManagerAdaptor.Natives. "
                        + "The current configuration requires all native implementations to have"
                        + " a mock instance.");
            }
        }
        // Fails if the native library is not loaded yet. A new instance per call is enough because
        // this object holds no state of its own.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new NetworkStatusManagerAdaptorJni();
    }

    @Override
    public void setNetworkStatus(int status) {
        GEN_JNI.org_chromium_net_meituan_NetworkStatusManagerAdaptor_setNetworkStatus(status);
    }
}
