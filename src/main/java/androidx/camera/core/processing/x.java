/*
 * A Runnable that uses the int chosen at construction to pick one of three actions on the single
 * stored object. Case 0 decrements a DeferrableSurface's use count, and case 1 hands the object to
 * da.U. Any other value treats the object as a MainTabActivity whose home splash has finished. The
 * stored object must match the type its selector expects, or the cast in run throws
 * ClassCastException.
 */
package androidx.camera.core.processing;

import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.impl.DeferrableSurface;

import com.facetec.sdk.da;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.monitor.CSplashMeter;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.splash.MainTabSplashManager;
import com.sankuai.sailor.market.marketing.api.MarketingAPIManager;

public final class x implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int a;
    /**
     * The target for run; its required type depends on a.
     */
    public final Object b;

    /**
     * Only stores the object and selector; nothing checks that they match, so a mismatch surfaces
     * only when run executes.
     */
    public x(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                ((DeferrableSurface) this.b).decrementUseCount();
                return;
            case 1:
                da.U((da) this.b);
                return;
            default:
                MainTabActivity mainTabActivity = (MainTabActivity) this.b;
                View view = mainTabActivity.fullScreenContainer;
                // The full-screen container is detached only when it exists and its parent is a
                // ViewGroup, since removeView lives there; a null container or one with no parent
                // is left alone.
                if (view != null && view.getParent() != null && (mainTabActivity.fullScreenContainer.getParent() instanceof ViewGroup)) {
                    ((ViewGroup) mainTabActivity.fullScreenContainer.getParent()).removeView(mainTabActivity.fullScreenContainer);
                }
                MarketingAPIManager.notifyEvent("HomeSplashFinished");
                MainTabSplashManager mainTabSplashManager = mainTabActivity.splashManager;
                // Skip is enabled only when a splash manager exists; a null manager skips just
                // this step, and the rest still runs.
                if (mainTabSplashManager != null) {
                    mainTabSplashManager.enableSkip();
                }
                LocationCache.getInstance().runPendingTasks();
                CHomepageMeter.recordStep("launch_home_AnimationEnd");
                CSplashMeter.recordStep("launch_home_AnimationEnd");
                CSplashMeter.reportStep("TS", null);
                return;
        }
    }
}
