/*
 * Stands in for android.support.v7.app.AppCompatDialog (appcompat-v7), which some of the code still
 * names: the androidx AppCompatDialog under the old name.
 */
package android.support.v7.app;

import android.content.Context;

public class AppCompatDialog extends androidx.appcompat.app.AppCompatDialog {
    public AppCompatDialog(Context context) {
        super(context);
    }

    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }
}
