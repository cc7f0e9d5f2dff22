/*
 * Runs one action chosen by an opcode fixed at construction. Opcode 0 hands the target to
 * SurfaceProcessorNode.c. Any other value treats the target as an Activity, dismisses its dialog
 * and drops its entry from the shared dialogs map.
 */
package androidx.camera.core.processing;

import android.app.Activity;
import android.app.AlertDialog;

import com.sankuai.globalpay.service.view.LoadingDialogManager;

import java.util.HashMap;

public final class DialogCleanupRunnable
implements Runnable {
    public final int opcode;
    public final Object target;

    public DialogCleanupRunnable(Object object, int n) {
        this.opcode = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            default: {
                HashMap<Integer, AlertDialog> dialogs = LoadingDialogManager.dialogs;
                Activity activity = (Activity)this.target;
                LoadingDialogManager.dismissDialog(activity);
                // Entries are keyed by the activity's hashCode boxed as an Integer, so the same
                // activity instance maps to the same key.
                LoadingDialogManager.dialogs.remove(Integer.valueOf(activity.hashCode()));
                return;
            }
            case 0: 
        }
        SurfaceProcessorNode.c((SurfaceProcessorNode)this.target);
    }
}
