/*
 * Opens the in-app camera screen after Camera and Storage permissions are granted, and returns the
 * captured picture to the page as a local id. exec needs a host activity and requests both
 * permissions under the call's scene token. On grant, openCamera starts TitansCameraActivity for a
 * result, passing the requested device position. onActivityResult matches REQUEST_CODE and then
 * replies with a token-bound local id for the returned picture path, with an empty callback on
 * cancel, or with an error.
 */
package com.sankuai.sailor.infra.contianer.knb.jshandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.utils.LocalIdUtils;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;
import com.sankuai.sailor.infra.contianer.knb.camera.TitansCameraActivity;
import com.sankuai.titans.result.IRequestPermissionCallback;
import com.sankuai.titans.result.TitansPermissionUtil;

import java.util.ArrayList;

import org.json.JSONObject;

@Keep
public class SailorOpenCameraJsHandler extends BaseJsHandler {

    private static final String TAG = "SailorOpenCameraJsHandler";

    /**
     * Links the activity started in openCamera to the result handled in onActivityResult; only
     * results with this code are processed.
     */
    private static final int REQUEST_CODE = 1000;

    @Override
    public String getSignature() {
        return "YMjJP9Yn3k0Rr6WXJg2zmQe5T7MIy/qwPh9PQesKM9BJeUB5Mu2kD+fJWi39sL9N+WyK4ORKofzlD2kH2RjuGQ==";
    }

    @Override
    public void exec() {
        Activity activity = jsHost().getActivity();
        if (activity == null) {
            // Without an activity, neither the permission dialog nor the camera screen can be
            // shown, so the call fails with the container-not-supported error.
            jsCallbackError(KNBJsErrorInfo.Error_5_Container_Type_Not_Support.getErrorCode(), KNBJsErrorInfo.Error_5_Container_Type_Not_Support.getErrorMsg());
            return;
        }
        ArrayList<String> tmpList = new ArrayList<>();
        tmpList.add("Camera");
        tmpList.add("Storage");
        TitansPermissionUtil.requestPermissions(activity, tmpList, getSceneToken(), new IRequestPermissionCallback() {
            @Override
            public void onResult(boolean hasCallbacked, int requestCode) {
                TunnelLogger.logRawTagged(TAG, "onResult: " + hasCallbacked);
                // A false flag means permission was not obtained, which is reported as error 543.
                if (hasCallbacked) {
                    openCamera();
                } else {
                    jsCallbackError(KNBJsErrorInfo.Error_543_No_Permission.getErrorCode(), KNBJsErrorInfo.Error_543_No_Permission.getErrorMsg());
                }
            }
        });

    }

    private void openCamera() {
        final String devicePosition = jsBean().argsJson.optString("devicePosition");
        Context context = jsHost().getContext();
        Intent intent = new Intent(context, TitansCameraActivity.class);
        // A missing devicePosition is sent as an empty string.
        intent.putExtra("camera_position", devicePosition);
        jsHost().startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    String imgPath = data.getStringExtra("pictureUri");
                    String localId = new LocalIdUtils.Builder(imgPath)
                            .appendToken(getSceneToken())
                            .build();
                    if (TextUtils.isEmpty(localId)) {
                        jsCallbackError(-1, "localId empty");
                    } else {
                        JSONObject jsonObject = new JSONObject()
                                .put("localId", localId);
                        jsCallback(jsonObject);
                    }
                } else {
                    // Any non-OK result, such as the user backing out, gets an empty callback
                    // rather than an error.
                    jsCallback();
                }
            } catch (Exception e) {
                TunnelLogger.logFormattedThrowable(TAG, "onActivityResult error", e);
                jsCallbackError(-1, e.getMessage());
            }
        }
    }
}
