/*
 * Shows a two-button alert dialog for a bridge call and reports which button was pressed. The
 * instance keeps its latest dialog in a field and dismisses it before showing a new one, so each
 * instance shows at most one dialog at a time. Both buttons write the pressed value into one
 * shared result map, reply with success and dismiss. The lifecycle hooks only print to standard
 * output.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.content.Context;
import android.content.DialogInterface;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.msi.lifecycle.LifecycleCallback;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.infra.commons.widget.dialog.SailorAlertDialog;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class DialogApi implements IKsiApi, LifecycleCallback {

    /**
     * Resolved once, when the instance is built, from the service registry.
     */
    public final IDialogModuleMediator dialogModuleMediator = ServiceRegistryHolder.getInstance().getService(IDialogModuleMediator.class);

    /**
     * Holds the most recent dialog so a later show call can close it.
     */
    public SailorAlertDialog dialog;

    @KsiApiMethod(name = "showDialog", scope = "ksi.default", onUiThread = true, request = HashMap.class, response = HashMap.class)
    public void show(final HashMap<String, Object> param, final KsiApiContext callback) {
        // Falls back to the SecurityHelper context when no activity is attached.
        Context context;
        if (callback.getActivity() != null) {
            context = callback.getActivity();
        } else {
            context = SecurityHelper.getContext();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String title = (String) param.get("title");
        String message = (String) param.get("message");
        String confirmText = (String) param.get("leftButtonTitle");
        String cancelText = (String) param.get("rightButtonTitle");
        String tag = (String) param.get("tag");
        // Only a null title is rejected with code 29999; an empty string still builds a dialog.
        if (title == null) {
            KsiErrorCode msiError = KsiErrors.getCode(29999);
            callback.onError("title is empty", msiError);
            return;
        }

        final HashMap<String, Object> result = new HashMap<>();
        SailorAlertDialog.Builder builder = new SailorAlertDialog.Builder(context)
                .setTitle(title);
        builder.setWindowAnimations(android.R.style.Animation_Dialog);
        // The left button takes its label from leftButtonTitle and the right from
        // rightButtonTitle.
        builder.setLeftButton(confirmText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog parameter here hides the field, so dismiss acts on the dialog that
                // was clicked.
                result.put("which", which);
                callback.onSuccess(result);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.setRightButton(cancelText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                result.put("which", which);
                callback.onSuccess(result);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // The field is replaced only after the builder succeeds, so the next call can find and
        // dismiss this dialog.
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public final void onCreate() {
        System.out.println("TestKSI onCreate");
    }

    @Override
    public final void onResume() {
        System.out.println("TestKSI onResume");
    }

    @Override
    public final void onPause() {
        System.out.println("TestKSI onPause");
    }

    @Override
    public final void onDestroy() {
        System.out.println("TestKSI onDestroy");
    }

    /**
     * An empty nested type used as the lookup key for the mediator service.
     */
    public static class IDialogModuleMediator {}
}
