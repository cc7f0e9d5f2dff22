package com.sankuai.waimai.machpro.component.modal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sankuai.waimai.mach.MachStyle;
import com.sankuai.waimai.machpro.component.view.MPViewComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.instance.MPInstance;

/**
 * A modal of a page: its view is shown in a dialog window of its own over the page. The page's
 * instance keeps the open modals and tells its modal listener when one shows or closes.
 */
public class MPModalComponent extends MPViewComponent {
    private MPDialog mDialog;

    public MPModalComponent(MPContext context) {
        super(context);
    }

    public void show() {
        if (mDialog == null) {
            Context context = mMachContext.getContext();
            FrameLayout rootLayout = new FrameLayout(context);
            View view = getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            rootLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
            mDialog = new MPDialog(context, rootLayout, MachStyle.DaltaVoDialogTheme);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MPInstance instance = mMachContext.getInstance();
                    if (instance != null) {
                        instance.onModalClose(MPModalComponent.this, mDialog);
                    }
                }
            });
        }
        mDialog.show();
        MPInstance instance = mMachContext.getInstance();
        if (instance != null) {
            instance.onModalShow(this, mDialog);
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismiss();
        super.onDestroy();
    }

    /** The window of a modal: the given view as its whole content. */
    public static class MPDialog extends Dialog {

        public MPDialog(Context context, View contentView, int theme) {
            super(context, theme);
            setContentView(contentView);
        }
    }
}
