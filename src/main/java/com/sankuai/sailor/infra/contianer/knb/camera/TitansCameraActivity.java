/*
 * Camera screen for web pages. initViews reads the camera_position extra and hides the switch
 * button, and selectCameraFacing picks the front camera only when asked and present. Once a
 * picture is saved, its URI is returned as the activity result and the screen closes.
 */
package com.sankuai.sailor.infra.contianer.knb.camera;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.camera.core.c;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.camera.CameraActivity;

public class TitansCameraActivity extends CameraActivity {

    private static final String TAG_LOG_TITANS_CAMERA = "TitansCameraActivity";

    public String mCameraPosition;

    @Override
    public void onPictureSaved(String pictureUri) {
        TunnelLogger.logRawTagged(TAG_LOG_TITANS_CAMERA, "onPictureSaved pictureUri=" + pictureUri);

        // The caller reads the saved picture from the "pictureUri" extra of a RESULT_OK result.
        Intent intent = new Intent().putExtra("pictureUri", pictureUri);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void selectCameraFacing() {
        // Front is used only when "front" is requested and frontCameraId is not -1; otherwise back
        // if it exists, else 0. Example: "front" requested, frontCameraId -1, backCameraId 0 gives
        // 2.
        if (TextUtils.equals(mCameraPosition, "front") && frontCameraId != -1) {
            cameraFacing = 1;
        } else if (backCameraId != -1) {
            cameraFacing = 2;
        } else {
            cameraFacing = 0;
        }
        c.c(new StringBuilder("setDefaultCameraPosition cameraType=").append(mCameraPosition).append(", mFrontCameraId=").append(frontCameraId)
                .append(", mBackCameraId=").append(backCameraId).append(", mCameraPosition="), TAG_LOG_TITANS_CAMERA, cameraFacing);
    }

    @Override
    public void initViews() {
        super.initViews();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // selectCameraFacing reads this value, so it sees the extra only when it runs
                // after initViews.
                mCameraPosition = bundle.getString("camera_position");
            }
        }
        // Hidden so the facing chosen from the intent cannot be changed by the user.
        switchCameraButton.setVisibility(View.GONE);
    }
}
