/*
 * A chat panel plugin with a photo icon and an empty label that opens a single-selection media
 * picker once storage read permission is held. onClicked reports button code 0 and logs. onOpen
 * gets a permission guard from the privacy layer; if none is available it shows a failure toast
 * and stops, and otherwise it checks the permission. A positive code opens the picker at once. Any
 * other code requests the permission, and the callback then either opens the picker or handles the
 * denial. Picked media go to a PhotoPickCallback bound to this plugin.
 */
package com.sankuai.sailor.oversea.im.cb_im.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.PermissionCallback;
import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.passport.oversea.monitor.module.ImLogger;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.ImStringResources;
import com.sankuai.sailor.oversea.im.monitor.ImReportHolder;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.common.util.PermissionUiUtils;
import com.sankuai.xm.integration.mediapicker.MediaPickerBuilder;

public class CbPhotoWrapperPlugin extends Plugin {

    public static final String TAG = "SailorImSdk_PhotoWrapperPlugin";

    public AlertDialog dialog;

    public CbPhotoWrapperPlugin(Context context) {
        this(context, null);
    }

    public CbPhotoWrapperPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CbPhotoWrapperPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Handler(Looper.getMainLooper());
    }

    @Override
    public String getPluginName() {
        return "";
    }

    @Override
    public int getPluginIcon() {
        return DrawableRes2.im_pop_plugin_photo;
    }

    @Override
    public final void onClicked() {
        super.onClicked();
        ImReportHolder.reporter.reportButtonClick(0, getActivity());
        TunnelLogger.logTagged("SailorImSdk", "PhotoWrapperPlugin onClicked");
    }

    @Override
    public final void onOpen() {
        PermissionGuard perm = Privacy.createPermissionGuard();
        // A null guard means the permission cannot be checked at all, so the user gets a toast and
        // an error log instead of a silent no-op.
        if (perm == null) {
                ToastUtils.show(ImStringResources.xm_sdk_perm_check_fail, getContext());
                ImLogger.logImuiErrorMessage("PhotoPlugin::onOpen: perm is null");
                return;
            }
        int res = perm.checkPermission(getContext(), "Storage.read", "PRIVACY_TOKEN_PLACEHOLDER");
        ImLogger.logImuiInfo("PhotoPlugin::onOpen::perm code : %s", new Object[]{Integer.valueOf(res)});
        // Codes above zero count as granted, while zero and negative codes lead to a request; the
        // callback below applies the same threshold to the request result.
        if (res > 0) {
            openMediaPicker();
        } else {
            // The request is tied to the hosting activity, and the picker opens from this callback
            // only when the returned code is positive.
            perm.requestPermission(getActivity(), "Storage.read", "PRIVACY_TOKEN_PLACEHOLDER", new PermissionCallback() {
                        @Override
                        public final void onResult(String permission, int opCode) {
                            // On denial the hint is shown unless hasFlag(262144) holds; in that
                            // case nothing is shown.
                            if (opCode <= 0) {
                                ImLogger.logImuiWarn("PhotoPlugin::onOpen::onResult: %s", new Object[]{Integer.valueOf(opCode)});
                                if (!hasFlag(262144)) {
                                    PermissionUiUtils.showPermissionDenied( getContext(), ImStringResources.xm_sdk_perm_storage);
                                }
                            } else {
                                CbPhotoWrapperPlugin.this.openMediaPicker();
                            }
                        }
            });
        }
        // This log runs right after the check or request starts, not after the picker opens,
        // because a request result arrives later through the callback.
        TunnelLogger.logTagged("SailorImSdk", "PhotoWrapperPlugin onOpen");
    }

    private void openMediaPicker() {
        // The builder gets the no-argument max-count and single-mode settings, and pick then
        // passes results to a PhotoPickCallback that holds this plugin.
        MediaPickerBuilder builder = MediaPickerBuilder.create(getContext());
        builder.setMaxCount();
        builder.setSingleMode();
        builder.pick(new PhotoPickCallback(this));
    }

}
