/*
 * Runs one UI or media action chosen by an opcode fixed at construction. Opcodes 0 to 3 forward
 * the target to a single call each. Any other opcode adds the navigation bar height as bottom
 * margin to the main tab activity's tab bar and fragment container.
 */
package androidx.camera.core.processing;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.video.internal.encoder.EncoderImpl;

import com.sankuai.globalpay.launcher.preorder.PayMachComponent;
import com.sankuai.sailor.homepage.MainTabActivity;

public final class LayoutRunnable
implements Runnable {
    public final int opcode;
    public final Object target;

    public LayoutRunnable(Object object, int n) {
        this.opcode = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            default: {
                // Lifts the tab bar and fragment container above the navigation bar when the window draws beneath it.
                int n = MainTabActivity.createCount;
                MainTabActivity activity = (MainTabActivity)this.target;
                Resources resources = activity.getResources();
                // An identifier of 0 means the system dimension was not found, so the height
                // becomes 0 and the step below returns without changing the layout.
                int n2 = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                n2 = n2 > 0 ? resources.getDimensionPixelSize(n2) : 0;
                if (n2 <= 0) {
                    return;
                }
                View view = (View)activity.bottomTabBar.getParent();
                if (view == null) return;
                if (view.getHeight() <= 0) {
                    return;
                }
                // On API 30 and later it only proceeds when the parent is taller than the window
                // minus half the bar. For example, with a 2400 px window and a 120 px bar the
                // threshold is 2340, so a 2400 px parent continues and a 2280 px parent returns.
                if (Build.VERSION.SDK_INT >= 30) {
                    boolean bl = true;
                    n = activity.getWindowManager().getCurrentWindowMetrics().getBounds().height();
                    if (view.getHeight() <= n - n2 / 2) {
                        bl = false;
                    }
                    if (!bl) {
                        return;
                    }
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)activity.bottomTabBar.getLayoutParams();
                // A positive margin means the offset is already in place, so running this again
                // does not stack a second bar height.
                if (layoutParams.bottomMargin > 0) {
                    return;
                }
                FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams)activity.fragmentContainer.getLayoutParams();
                layoutParams.bottomMargin = n2;
                // The container adds to its current margin instead of replacing it, keeping any
                // margin it already had.
                containerParams.bottomMargin += n2;
                activity.bottomTabBar.setLayoutParams(layoutParams);
                activity.fragmentContainer.setLayoutParams(containerParams);
                return;
            }
            case 3: {
                PayMachComponent component = (PayMachComponent)this.target;
                // 8 is View.GONE, so the skeleton stops taking layout space before the relayout is
                // requested.
                component.skeletonView.setVisibility(8);
                component.requestRelayout();
                return;
            }
            case 2: {
                ((View)this.target).requestLayout();
                return;
            }
            case 1: {
                EncoderImpl.i((EncoderImpl)this.target);
                return;
            }
            case 0: 
        }
        SurfaceEdge.b((SurfaceEdge)this.target);
    }
}
