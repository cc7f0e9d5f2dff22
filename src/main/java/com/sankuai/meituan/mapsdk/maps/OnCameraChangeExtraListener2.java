package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

/**
 * A camera listener that also hears whether the move came from the user's gesture, and which
 * gesture it was.
 */
public interface OnCameraChangeExtraListener2 extends MTMap.OnCameraChangeListener {
    void onCameraChange(CameraPosition cameraPosition, boolean byGesture, CameraMapGestureType gestureType);

    void onCameraChangeFinish(CameraPosition cameraPosition, boolean byGesture, CameraMapGestureType gestureType);
}
