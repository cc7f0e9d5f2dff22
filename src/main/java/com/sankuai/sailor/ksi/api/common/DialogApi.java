/*
 * Shows a two-button alert dialog on the UI thread for the showDialog KSI call and reports which
 * button was pressed. The last dialog is kept in a field, so each new call first dismisses one
 * that is still showing; this keeps at most one dialog from this instance on screen. The lifecycle
 * callbacks only print trace lines.
 */
package com.sankuai.sailor.ksi.api.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.msi.lifecycle.LifecycleListener;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.infra.commons.widget.dialog.SailorAlertDialog;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.Map;

public class DialogApi implements IKsiApi, LifecycleListener {

    public static final class DialogServiceKey {

    }

    // 服务 由类获取
    public final DialogServiceKey dialogService = ServiceRegistryHolder.getInstance().getService(DialogServiceKey.class);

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

    public SailorAlertDialog dialog;

    /**
     * 显示弹窗
     */
    @KsiApiMethod(
            name = "showDialog",
            onUiThread = true,
            request = HashMap.class,
            response = HashMap.class,
            scope = "ksi.default"
    )
    public void show(
            final HashMap<String, Object> params,
            final KsiApiContext ksiApiContext) {
        // Prefers the caller's Activity and falls back to the context from SecurityHelper when no
        // Activity is attached.
        Context ctx;
        if (ksiApiContext.getActivity() != null) {
            ctx = ksiApiContext.getActivity();
        } else {
            ctx = SecurityHelper.getContext();
        }

        Dialog current = dialog;
        // The dismissal happens before the parameters are checked, so even a call without a title
        // closes a dialog shown earlier.
        if (current != null && current.isShowing()) {
            dialog.dismiss();
        }
        // Absent keys give null, and only a null title is rejected; a value that is not a String
        // makes its cast throw.
        String title = (String) params.get("title");
        String message = (String) params.get("message");
        String leftButtonTitle = (String) params.get("leftButtonTitle");
        String rightButtonTitle = (String) params.get("rightButtonTitle");
        String mDialogTag = (String) params.get("tag");

        if (title == null) {
            ksiApiContext.onError("title is empty", KsiErrorCode.ofKind2(29999));
            return;
        }

        // 点击之后的回调
        final Map<String, Object> result = new HashMap<>();
        SailorAlertDialog.Builder builder = new SailorAlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setWindowAnimations(android.R.style.Animation_Dialog);
        // Both buttons share one result map. Each stores which before replying and dismisses the
        // dialog after the reply.
        builder.setLeftButton(leftButtonTitle, (dialogInterface, which) -> {
            result.put("which", which);
            ksiApiContext.onSuccess(result);

            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
        });
        builder.setRightButton(rightButtonTitle, (dialogInterface, which) -> {
            result.put("which", which);
            ksiApiContext.onSuccess(result);

            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
        });

        // Kept so the next call can find this dialog and dismiss it.
        dialog = builder.create();
        dialog.show();
    }
}
