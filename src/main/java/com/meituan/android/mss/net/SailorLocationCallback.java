/*
 * Serves two roles through one untyped owner. As the g callback, it reads the whole reply body
 * into memory, parses it with UploadResponse and reports to owner as a TypedPair. The remaining
 * methods cast owner to HomeLocationManager to request location, show the permission dialog and
 * reach its permissionHelper. owner must match whichever role is used, or the cast throws
 * ClassCastException.
 */
package com.meituan.android.mss.net;

import android.app.Activity;

import com.android.meituan.multiprocess.i;
import com.meituan.android.mss.TypedPair;
import com.meituan.android.mss.model.UploadResponse;
import com.meituan.android.mss.net.error.ClientException;
import com.meituan.android.mss.net.error.ServiceException;
import com.meituan.android.mss.net.error.UploadResult;
import com.meituan.android.mss.upload.UploadConfig;
import com.meituan.android.mss.utils.Logger2;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.g;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.sailor.baseadapter.locate.PermissionResultCallback;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.location.ChangeLocationConfirmListener;
import com.sankuai.sailor.homepage.location.HomeLocationManager;
import com.sankuai.sailor.homepage.location.LocationPermissionHelper;
import com.sankuai.sailor.homepage.location.RegionPopupClickListener;
import com.sankuai.sailor.homepage.statistics.HomeJudasReporter;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.infra.commons.widget.dialog.SailorAlertDialog;
import com.sankuai.sailor.SailorInit;
import com.rallavik.android.i18n.b;
import com.rallavik.android.i18n.client.I18nClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SailorLocationCallback implements g {
    public final Object owner;

    public SailorLocationCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Transport failures fill the first UploadResult slot with a ClientException; service
        // failures in onResponse fill the second slot.
        final UploadResult uploadResult = new UploadResult(new ClientException(t), null);
        ((TypedPair) owner).onFailure(uploadResult);
    }

    @Override
    public void onResponse(Call call, Response response) {
        final ByteArrayOutputStream cacheOutputStream = new ByteArrayOutputStream();

        // With a null body or stream nothing is read; the empty bytes fail JSON parsing, so owner
        // gets onFailure with a ServiceException whose type is null.
        m0 body = (m0) response.a();
        if (body != null) {
            InputStream is = body.p();
            if (is != null) {
                try {
                    byte[] data = new byte[1024];
                    int offset;
                    // Reads in 1 KB chunks until read returns -1 at the end of the stream.
                    while ((offset = is.read(data, 0, data.length)) > 0) {
                        cacheOutputStream.write(data, 0, offset);
                    }
                } catch (IOException e) {
                } finally {
                    // A read error is dropped, and the bytes read so far still go on to parsing;
                    // the stream is closed either way.
                    try {
                        is.close();
                    } catch (IOException e) {

                    }
                }
            }
        }

        Logger2.log("MssRetrofitTunnel", "venus resp:" + new String(cacheOutputStream.toByteArray()));

        final UploadResponse uploadResponse = UploadResponse.parse(cacheOutputStream.toByteArray());
        // On success, owner gets an UploadConfig built from the parsed reply; otherwise errorType
        // goes into a ServiceException in the second UploadResult slot.
        if (uploadResponse.success) {
            ((TypedPair) owner).onSuccess(new UploadConfig(uploadResponse));
        } else {
            ((TypedPair) owner).onFailure(new UploadResult(null, new ServiceException(uploadResponse.errorType)));
        }
    }

    public void showLocation(final PermissionResultCallback callback) {
        // The check uses the manager's activity, but the request is made on the tracker's current
        // activity.
        if (HomeLocationManager.getActivity((HomeLocationManager) owner) != null) {
            LocationPermissionHelper.requestLocateOnce(CurrentActivityTracker.instance.getCurrentActivity(), callback);
        }
    }

    public void showPermissionDialog(int guideType, boolean permissionPopUpScene) {
        HomeLocationManager manager = (HomeLocationManager) owner;
        boolean baselineInitialized = BaselineState.initialized;

        // All dialog texts come from one I18nClient picked by the baseline props' projectId and
        // namespaceId.
        I18nClient homeI18nClient = b.n(
                BaselineState.getProps().i18nProps().projectId(),
                BaselineState.getProps().i18nProps().namespaceId());

        String locationDialogTitle = homeI18nClient.getText("address_turnonpositioning_text");
        String btnText1 = homeI18nClient.getText("address_turnonpositioning_button1");
        String btnText2 = homeI18nClient.getText("address_turnonpositioning_button2");

        // Both buttons are reported as viewed before the activity checks, so views are recorded
        // even when the dialog is not shown.
        HomeJudasReporter.reportDialogView(manager, locationDialogTitle , btnText1);
        HomeJudasReporter.reportDialogView(manager, locationDialogTitle, btnText2);

        Activity activity1 = CurrentActivityTracker.instance.getCurrentActivity();
        // No dialog is shown without a live activity: a null, finishing or destroyed one is logged
        // and the method returns.
        if (activity1 == null) {
            i.E("SailorLocationV2", "当前 activity null，无法展示权限提示 dialog");
            return;
        }
        if (activity1.isFinishing() || activity1.isDestroyed()) {
            i.E("SailorLocationV2", "当前页面已销毁，无法展示权限提示 dialog " + activity1.getComponentName());
            return;
        }

        SailorAlertDialog.Builder builder = new SailorAlertDialog.Builder(activity1);
        // The title uses the address_turnonpositioning text and the message uses its _text
        // variant, which is also passed to both button listeners.
        builder.setTitle(homeI18nClient.getText("address_turnonpositioning"));
        builder.setMessage(locationDialogTitle);
        ChangeLocationConfirmListener changeLocationConfirmListener = new ChangeLocationConfirmListener(activity1, locationDialogTitle, btnText1);
        builder.setFirstButton(btnText1, changeLocationConfirmListener);

        // Besides the texts and activity, the second button's listener receives the manager,
        // permissionPopUpScene and guideType.
        RegionPopupClickListener regionPopupClickListener = new RegionPopupClickListener(manager, locationDialogTitle, btnText2, permissionPopUpScene, guideType, activity1);
        builder.setSecondButton(btnText2, regionPopupClickListener);

        SailorAlertDialog dialog = builder.create();
        dialog.show();
    }

    public boolean hasLocationPermission() {
        LocationPermissionHelper permissionHelper = ((HomeLocationManager) owner).permissionHelper;
        return LocationPermissionHelper.isHuaweiChannel();
    }

    public boolean isLocationServiceOn() {
        LocationPermissionHelper permissionHelper = ((HomeLocationManager) owner).permissionHelper;
        return LocationPermissionHelper.isHuaweiDevice();
    }

    public void refreshLocation() {
        HomeLocationManager homeLocationManager = (HomeLocationManager) owner;
        homeLocationManager.permissionHelper.dismissDialog();
    }

    /**
     * Shows the permission description dialog on the tracker's current activity, which can be
     * null.
     */
    public void requestPermission() {
        ((HomeLocationManager) owner).permissionHelper.showPermissionDescDialog(CurrentActivityTracker.instance.getCurrentActivity());
    }
}
