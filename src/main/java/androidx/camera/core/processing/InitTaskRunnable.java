/*
 * Runs one of four two-argument tasks chosen by the opcode. Opcode 0 hands a SurfaceOutput to
 * DefaultSurfaceProcessor.g. Opcode 1 handles a failed SDK initialization on a
 * FaceDetectionSubFragment2. Opcode 2 prefetches install attribution into an AttributionCache and
 * reports it. Any other value passes an observer to TUILiveBattleManagerImpl.e. Both argument
 * slots are untyped, so each branch casts them to its own types.
 */
package androidx.camera.core.processing;

import android.app.Application;

import androidx.camera.core.SurfaceOutput;
import androidx.compose.ui.graphics.n1;
import androidx.lifecycle.Lifecycle;

import com.android.meituan.multiprocess.MultiProcessLogger;
import com.facetec.sdk.FaceTecInitializationError;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.yoda.fragment.face.FaceDetectionSubFragment2;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.sankuai.sailor.market.marketing.attribute.AttributionCache;
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveBattleManagerImpl;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class InitTaskRunnable
implements Runnable {
    public final int opcode;
    public final Object target;
    public final Object argument;

    public InitTaskRunnable(Object object, Object object2, int n) {
        this.opcode = n;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            default: {
                TUILiveBattleManagerImpl.e((TUILiveBattleManagerImpl)this.target, (TUILiveBattleManager.Observer)this.argument);
                return;
            }
            case 2: {
                Application application = (Application)this.argument;
                AttributionCache cache = (AttributionCache)this.target;
                // The two fetch calls run in this order before the latch wait. Any exception from
                // them, from the wait (including an interrupt) or from reportCacheResult is caught
                // and logged, so reportCacheResult is skipped when an earlier step throws.
                try {
                    cache.fetchFromGoogleDdlSp(application);
                    cache.fetchFromInstallReferrerApi(application);
                    // Blocks this thread on the latch for at most 30000 ms (30 s); a timeout is
                    // only logged, and reportCacheResult still runs.
                    if (!cache.prefetchLatch.await(30000, TimeUnit.MILLISECONDS)) {
                        MultiProcessLogger.warn("InstallReferrerCache", "Install Referrer API timeout after 30000ms");
                    }
                    cache.reportCacheResult();
                }
                catch (Exception exception) {
                    MultiProcessLogger.error("InstallReferrerCache", "prefetch exception", exception);
                }
                return;
            }
            case 1: {
                FaceDetectionSubFragment2 faceDetectionSubFragment2 = (FaceDetectionSubFragment2)this.target;
                YodaLogger.logInfo("FaceSubFrag2", "FaceTecSDKManager.initializeInProductionMode fail, requestCode = " + faceDetectionSubFragment2.requestCode);
                // A destroyed fragment is only passed with a message builder and requestCode to
                // n1.c before the branch returns. No statistics are sent and onInitFailed is not
                // called.
                if (faceDetectionSubFragment2.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    n1.c(new StringBuilder("FaceTecSDKManager.initializeInProductionMode fail, lifecycle is destroyed, requestCode = "), faceDetectionSubFragment2.requestCode, "FaceSubFrag2");
                    return;
                }
                YodaLogger.logInfo("FaceSubFrag2", "FaceTecSDKManager.initializeInProductionMode fail, requestCode = " + faceDetectionSubFragment2.requestCode + ", errorMessage = " + ((FaceTecInitializationError)this.argument).toString());
                // Copies customParams so that adding requestCode and action leaves the fragment's
                // own map unchanged. The copy is then nested under key custom in a copy of
                // reportParams.
                HashMap map = new HashMap(faceDetectionSubFragment2.customParams);
                map.put("requestCode", faceDetectionSubFragment2.requestCode);
                map.put("action", faceDetectionSubFragment2.action);
                HashMap hashMap = new HashMap(faceDetectionSubFragment2.reportParams);
                hashMap.put("custom", map);
                // Sends the combined map as a model-view event on the techportal channel, keyed by
                // a page info key for this fragment, before onInitFailed runs.
                Statistics.getChannel("techportal").writeModelView(AppUtil.generatePageInfoKey(faceDetectionSubFragment2), "b_techportal_pz505ky4_mv", hashMap, "c_techportal_jz8eewsp");
                faceDetectionSubFragment2.onInitFailed();
                return;
            }
            // Case 0 falls out of the switch to DefaultSurfaceProcessor.g.
            case 0: 
        }
        DefaultSurfaceProcessor.g((DefaultSurfaceProcessor)this.target, (SurfaceOutput)this.argument);
    }
}
