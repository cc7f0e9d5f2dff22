/*
 * Runs one action chosen by an opcode fixed at construction. Opcode 0 passes the target processor
 * and a SurfaceRequest argument to DefaultSurfaceProcessor.l. Any other opcode shows a snackbar
 * with the argument string on the target view.
 */
package androidx.camera.core.processing;

import android.view.View;

import androidx.camera.core.SurfaceRequest;

import com.meituan.msi.util.DisplayUtils;
import com.sankuai.meituan.android.ui.widget.SnackbarHelper;

public final class ViewActionRunnable
implements Runnable {
    public final int opcode;
    public final Object target;
    /**
     * Its type depends on the opcode: a SurfaceRequest for 0, a String otherwise.
     */
    public final Object argument;

    public ViewActionRunnable(Object object, Object object2, int n) {
        this.opcode = n;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                DefaultSurfaceProcessor.l((DefaultSurfaceProcessor)this.target, (SurfaceRequest)this.argument);
                return;
            }
            default: 
        }
        View view = (View)this.target;
        String string = (String)this.argument;
        try {
            // Gravity 17 is Gravity.CENTER, and the bottom margin is 20 dp converted to pixels.
            Object object = SnackbarHelper.make(view, string, 0);
            ((SnackbarHelper)object).setGravity(17);
            ((SnackbarHelper)object).setDisplayMode(1);
            ((SnackbarHelper)object).setMargins(0, 0, 0, (int) DisplayUtils.dpToPx(20));
            ((SnackbarHelper)object).show();
            return;
        }
        catch (Exception exception) {
            // Any exception while building or showing the snackbar is swallowed, so the runnable
            // ends without showing it.
            return;
        }
    }
}
