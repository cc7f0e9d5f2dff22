package com.sankuai.globalpay.service.view;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.HashMap;

public class LoadingDialogManager {
    /** The loading dialog of each activity, keyed by the activity's hashCode(). */
    public static final HashMap<Integer, AlertDialog> dialogs = new HashMap<>();

    /** Dismisses the activity's loading dialog if it shows; its entry stays in dialogs. */
    public static void dismissDialog(Activity activity) {
        AlertDialog dialog = dialogs.get(activity.hashCode());
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
