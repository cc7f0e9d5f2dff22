/*
 * Shows an alert dialog for JS pages from the title, button texts and tag in the param map, first
 * dismissing any dialog this module still has showing. A button click sends that button's which
 * value to the JS callback and dismisses the dialog. It then notifies an optional DialogMediator
 * from the service registry, which is also told when a dialog is shown.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.content.Context;
import android.content.DialogInterface;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.baseadapter.commons.CommonStyleIds;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.infra.commons.widget.dialog.SailorAlertDialog;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class DialogModule extends MPModule {
    /**
     * May be null when no DialogMediator is registered; every use checks for that.
     */
    private final DialogMediator mDialogModuleMediator;

    /**
     * Most recently created dialog; show reads it to dismiss a still-visible earlier dialog and
     * then overwrites it.
     */
    private SailorAlertDialog mSailorAlertDialog;

    public DialogModule(MPContext mpContext) {
        super(mpContext);
        mDialogModuleMediator = ServiceRegistryHolder.getInstance().getService(DialogMediator.class);
    }

    @JSMethod(methodName = "show")
    public void show(MachMap param, final MPJSCallBack callback) {
        Context context;
        // Falls back to SecurityHelper's context when the page has no MachPro context or Android
        // context.
        if (getMachContext() != null && getMachContext().getContext() != null) {
            context = getMachContext().getContext();
        } else {
            context = SecurityHelper.getContext();
        }

        if (mSailorAlertDialog != null && mSailorAlertDialog.isShowing()) {
            mSailorAlertDialog.dismiss();
        }

        // param must be non-null and these entries must be strings or absent, since each one is
        // cast to String.
        final String title = (String) param.get("title");
        final String message = (String) param.get("message");
        final String leftBtnStr = (String) param.get("leftButtonTitle");
        final String rightBtnStr = (String) param.get("rightButtonTitle");
        final String tag = (String) param.get("tag");

        // Both buttons write into the same result map, and only the clicked button's listener
        // fires, so JS sees a single which value.
        final MachMap result = new MachMap();
        SailorAlertDialog.Builder builder = new SailorAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setWindowAnimations(CommonStyleIds.SailorDialogAnimationStyle);
        builder.setLeftButton(leftBtnStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback runs before the dialog is dismissed, and the mediator gets the
                // field's value at click time, which is the most recently created dialog.
                result.put("which", which);
                if (callback != null) {
                    callback.invoke(result);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (mDialogModuleMediator != null) {
                    mDialogModuleMediator.onDialogDismissed(tag, mSailorAlertDialog);
                }
            }
        });
        builder.setRightButton(rightBtnStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.put("which", which);
                if (callback != null) {
                    callback.invoke(result);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (mDialogModuleMediator != null) {
                    mDialogModuleMediator.onDialogDismissed(tag, mSailorAlertDialog);
                }
            }
        });

        mSailorAlertDialog = builder.create();
        mSailorAlertDialog.show();

        // The mediator is told after show, with the same tag it later receives on dismissal.
        if (mDialogModuleMediator != null) {
            mDialogModuleMediator.onDialogShown(tag, mSailorAlertDialog);
        }
    }

    /**
     * 弹窗展示以及按钮点击关闭时的回调，默认不做任何处理
     */
    public static class DialogMediator {
        public void onDialogDismissed(String str, SailorAlertDialog dialog) {
        }

        public void onDialogShown(String str, SailorAlertDialog dialog) {
        }
    }
}
