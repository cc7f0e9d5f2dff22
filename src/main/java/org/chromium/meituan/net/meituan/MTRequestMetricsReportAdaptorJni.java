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
final class MTRequestMetricsReportAdaptorJni implements MTRequestMetricsReportAdaptor.Natives {
    /**
     * Set only through TEST_HOOKS and never cleared here, so an installed mock stays in effect for
     * later get() calls.
     */
    private static MTRequestMetricsReportAdaptor.Natives testInstance;

    public static final JniStaticTestMocker<MTRequestMetricsReportAdaptor.Natives> TEST_HOOKS =
            new JniStaticTestMocker<MTRequestMetricsReportAdaptor.Natives>() {
                // Mocks may be installed only when GEN_JNI.TESTING_ENABLED is set. Otherwise this
                // throws rather than silently ignoring the mock.
                @Override
                public void setInstanceForTesting(MTRequestMetricsReportAdaptor.Natives instance) {
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    testInstance = instance;
                }
            };

    public MTRequestMetricsReportAdaptorJni() { }

    public static MTRequestMetricsReportAdaptor.Natives get() {
        // Lookup order: an installed mock wins. With no mock, REQUIRE_MOCK turns the call into an
        // error before anything reaches the native library.
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for "
                        + "org.chromium.net.meituan.MTRequestMetricsReportAdaptor.Natives. "
                        + "The current configuration requires all native implementations to have"
                        + " a mock instance.");
            }
        }
        // Fails if the native library is not loaded yet. A new instance per call is enough because
        // this object holds no state of its own.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new MTRequestMetricsReportAdaptorJni();
    }

    @Override
    public void setDelegate() {
        GEN_JNI.org_chromium_net_meituan_MTRequestMetricsReportAdaptor_setDelegate();
    }

    @Override
    public void setNQEDelegate() {
        GEN_JNI.org_chromium_net_meituan_MTRequestMetricsReportAdaptor_setNQEDelegate();
    }
}
