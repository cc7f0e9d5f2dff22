/*
 * Abstract gesture-aware frame layout that serves as the base for dialog content views. It holds
 * the message and controller a dialog view is shown with, in public fields that also have getters
 * and setters. Subclasses implement bindAlertInfo to fill the view from an alert and report back
 * through the callback, and may override the setters to pass values on to child views.
 */
package com.sankuai.waimai.touchmatrix.rebuild.mach;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.touchmatrix.data.AlertInfo;
import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.dialog.DialogCallback;
import com.sankuai.waimai.touchmatrix.dialog.gesture.GestureControlFrameLayout;
import com.sankuai.waimai.touchmatrix.rebuild.factory.DynamicDialogController;

public abstract class DialogContentViewNew extends GestureControlFrameLayout {
    public TMatrixMessage message;
    public DynamicDialogController controler;

    /**
     * Delegates with null attributes, so both constructors end in the same super call.
     */
    public DialogContentViewNew(@NonNull Context context) {
        this(context, null);
    }

    public DynamicDialogController getControler() {
        return this.controler;
    }

    public TMatrixMessage getMessage() {
        return this.message;
    }

    public void setControler(DynamicDialogController controler) {
        this.controler = controler;
    }

    public void setMessage(TMatrixMessage message) {
        this.message = message;
    }

    public DialogContentViewNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The callback is how an implementation reports that content has loaded; the shown subclass
     * invokes it even when alert is null.
     */
    public abstract void bindAlertInfo(AlertInfo alert, DialogCallback callback);
}
