/*
 * Stands in for androidx.appcompat.app.AppCompatDialog (appcompat, an AAR no registry serves): a
 * plain Dialog.
 */
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AppCompatDialog extends Dialog {
    public AppCompatDialog(Context context) {
        super(context);
    }

    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }

    protected AppCompatDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public boolean supportRequestWindowFeature(int featureId) {
        // Sent straight to the platform window, not through appcompat's delegate.
        return requestWindowFeature(featureId);
    }
}
