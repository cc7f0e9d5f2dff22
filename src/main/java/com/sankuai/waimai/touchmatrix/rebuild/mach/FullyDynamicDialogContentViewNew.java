/*
 * Dialog content view whose whole body is one SingleModuleItemViewNew inflated from a skeleton
 * layout. Each overridden setter (event listener, message, controller) first stores the value
 * through the base class and then forwards it to moduleView. bindAlertInfo hands the alert's
 * modules to moduleView to load, and completion is signalled through the callback. The factory
 * calls these setters before the view is handed on, and binding happens later.
 */
package com.sankuai.waimai.touchmatrix.rebuild.mach;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.touchmatrix.LayoutIds;
import com.sankuai.waimai.touchmatrix.ViewIds;
import com.sankuai.waimai.touchmatrix.data.AlertInfo;
import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.dialog.DialogCallback;
import com.sankuai.waimai.touchmatrix.rebuild.DynamicDialogNew;
import com.sankuai.waimai.touchmatrix.rebuild.factory.DynamicDialogController;

public class FullyDynamicDialogContentViewNew extends DialogContentViewNew {

    /**
     * Assigned by id lookup in the two-arg constructor; the setters dereference it with no null
     * check, so the inflated layout must contain module_view as a SingleModuleItemViewNew, while
     * getBgView and getContentView still guard against null.
     */
    public final SingleModuleItemViewNew moduleView;

    public FullyDynamicDialogContentViewNew(@NonNull Context context) {
        // Delegating first means inflation and the moduleView lookup finish before the layout
        // params are set.
        this(context, null);
        // Replaces any params with match-parent in both dimensions, so the content fills its
        // dialog host.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void setEventListener(@NonNull DynamicDialogNew.DialogEventListener listener) {
        super.setEventListener(listener);
        moduleView.setModuleEventListener(listener);
    }

    @Override
    public final void bindAlertInfo(AlertInfo alert, @NonNull DialogCallback callback) {
        // With no alert there are no modules to load, so the callback is told directly that
        // content loaded; the cast requires callback to implement
        // DynamicDialogNew.ContentLoadCallback, otherwise it throws ClassCastException.
        if (alert != null) {
            moduleView.loadModules(alert.modules, callback);
        } else {
            ((DynamicDialogNew.ContentLoadCallback) callback).onContentLoaded();
        }
    }

    public View getBgView() {
        return moduleView == null ? null : moduleView.getBgView();
    }

    public View getContentView() {
        return moduleView == null ? null : moduleView.getContentView();
    }

    @Override
    public void setControler(DynamicDialogController controler) {
        super.setControler(controler);
        moduleView.setControler(controler);
    }

    @Override
    public void setMessage(TMatrixMessage message) {
        super.setMessage(message);
        moduleView.setTMatrixMessage(message);
    }

    public FullyDynamicDialogContentViewNew(@NonNull Context context,
                                            @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the skeleton's children directly into this view, which is
        // why findViewById can locate module_view next.
        inflate(context,
                LayoutIds.wm_tmatrix_dynamic_dialog_skeleton_fully_dynamic_content_layout_new,
                this);
        moduleView = (SingleModuleItemViewNew) findViewById(ViewIds.module_view);
    }
}
