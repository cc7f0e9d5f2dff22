package com.sankuai.globalpay.service.view;

import android.app.Dialog;

import java.util.HashMap;

public class LoadingDialogManager {
    /** The loading dialog of each activity, keyed by the activity's hashCode(). */
    public static final HashMap<Integer, Dialog> dialogs = new HashMap<>();
}
