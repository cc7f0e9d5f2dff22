package com.sankuai.waimai.touchmatrix.rebuild.factory;

import android.app.Activity;
import android.app.Dialog;

import com.sankuai.waimai.touchmatrix.rebuild.DynamicDialogNew;

/**
 * The controller content view factories receive for the dialog they build content for.
 */
public class DynamicDialogController extends DynamicDialogNew.DialogControllerImpl {

    public DynamicDialogController(Activity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
