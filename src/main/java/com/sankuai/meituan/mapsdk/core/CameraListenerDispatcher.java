/*
 * Fans camera events from the map out to the listeners held by a MapImpl. For both the change and
 * the finish event, the single registered listener is called first, then each non-null member of a
 * listener set. Each listener gets the richest callback its interface allows:
 * OnCameraChangeExtraListener also gets whether the stored changed type equals 1, and
 * OnCameraChangeExtraListener2 additionally gets the gesture type. Change events then go to the
 * indoor manager, while finish events restore a lowered frame rate and reset the changed and
 * gesture types for the next movement.
 */
package com.sankuai.meituan.mapsdk.core;

import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.OnCameraChangeExtraListener;
import com.sankuai.meituan.mapsdk.maps.OnCameraChangeExtraListener2;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

import java.util.Set;

public final class CameraListenerDispatcher implements MTMap.OnCameraChangeListener {
    /**
     * Owning map, whose listeners, camera state and indoor manager are all read through this
     * reference; the dispatcher keeps no state of its own.
     */
    public final MapImpl map;

    public CameraListenerDispatcher(MapImpl map) {
        this.map = map;
    }

    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        CameraListenerDispatcher dispatcher = this;
        MapImpl impl = dispatcher.map;

        if (MapImpl.cameraListenerOfChange(impl) != null) {
            // OnCameraChangeExtraListener is tested before OnCameraChangeExtraListener2, so a
            // listener implementing both receives only the two-argument callback; a changed type
            // of 1 becomes true and every other value becomes false.
            if (MapImpl.cameraListenerOfChangeExtraCheck(impl) instanceof OnCameraChangeExtraListener) {
                ((OnCameraChangeExtraListener) MapImpl.cameraListenerOfChangeExtra(impl)).onCameraChange(cameraPosition, MapImpl.changedTypeOfChangeExtra(impl) == 1);
            } else if (MapImpl.cameraListenerOfChangeExtra2Check(impl) instanceof OnCameraChangeExtraListener2) {
                ((OnCameraChangeExtraListener2) MapImpl.cameraListenerOfChangeExtra2(impl)).onCameraChange(cameraPosition, MapImpl.changedTypeOfChangeExtra2(impl) == 1, MapImpl.gestureTypeOfChangeExtra2(impl));
            } else {
                // Fallback for a listener implementing neither extra interface, which gets only
                // the camera position.
                MapImpl.cameraListenerOfChangePlain(impl).onCameraChange(cameraPosition);
            }
        }

        // A null set and an empty set both skip the loop, so only the single listener above is
        // notified.
        if (null != MapImpl.cameraListenersOfChange(impl) && !MapImpl.cameraListenersOfChangeEmptyCheck(impl).isEmpty()) {
            for (final MTMap.OnCameraChangeListener listener : (Set<MTMap.OnCameraChangeListener>) MapImpl.cameraListenersOfChangeLoop(impl)) {
                if (listener == null) continue;
                if (listener instanceof OnCameraChangeExtraListener) {
                    ((OnCameraChangeExtraListener) listener).onCameraChange(cameraPosition, MapImpl.changedTypeOfListenersChangeExtra(impl) == 1);
                } else if (listener instanceof OnCameraChangeExtraListener2) {
                    ((OnCameraChangeExtraListener2) listener).onCameraChange(cameraPosition, MapImpl.changedTypeOfListenersChangeExtra2(impl) == 1, MapImpl.gestureTypeOfListenersChangeExtra2(impl));
                } else {
                    listener.onCameraChange(cameraPosition);
                }
            }
        }
        // Forwarded after all listeners; IndoorManager activates indoor when zoom is at least its
        // minimum and indoor is enabled, and deactivates it otherwise.
        if (impl.indoorManager != null) {
            impl.indoorManager.onCameraChange(cameraPosition);
        }
    }

    @Override
    public final void onCameraChangeFinish(CameraPosition cameraPosition) {
        CameraListenerDispatcher dispatcher = this;
        MapImpl impl = dispatcher.map;

        if (MapImpl.cameraListenerOfFinish(impl) != null) {
            if (MapImpl.cameraListenerOfFinishExtraCheck(impl) instanceof OnCameraChangeExtraListener) {
                ((OnCameraChangeExtraListener) MapImpl.cameraListenerOfFinishExtra(impl)).onCameraChangeFinish(cameraPosition, MapImpl.changedTypeOfFinishExtra(impl) == 1);
            } else if (MapImpl.cameraListenerOfFinishExtra2Check(impl) instanceof OnCameraChangeExtraListener2) {
                ((OnCameraChangeExtraListener2) MapImpl.cameraListenerOfFinishExtra2(impl)).onCameraChangeFinish(cameraPosition, MapImpl.changedTypeOfFinishExtra2(impl) == 1, MapImpl.gestureTypeOfFinishExtra2(impl));
            } else {
                MapImpl.cameraListenerOfFinishPlain(impl).onCameraChangeFinish(cameraPosition);
            }
        }

        if (null != MapImpl.cameraListenersOfFinish(impl) && !MapImpl.cameraListenersOfFinishEmptyCheck(impl).isEmpty()) {
            for (final MTMap.OnCameraChangeListener listener : (Set<MTMap.OnCameraChangeListener>) MapImpl.cameraListenersOfFinishLoop(impl)) {
                if (listener == null) continue;
                if (listener instanceof OnCameraChangeExtraListener) {
                    ((OnCameraChangeExtraListener) listener).onCameraChangeFinish(cameraPosition, MapImpl.changedTypeOfListenersFinishExtra(impl) == 1);
                } else if (listener instanceof OnCameraChangeExtraListener2) {
                    ((OnCameraChangeExtraListener2) listener).onCameraChangeFinish(cameraPosition, MapImpl.changedTypeOfListenersFinishExtra2(impl) == 1, MapImpl.gestureTypeOfListenersFinishExtra2(impl));
                } else {
                    listener.onCameraChangeFinish(cameraPosition);
                }
            }
        }
        // The flag is cleared before restoring, so the restore runs once per lowered stretch: with
        // frameRate 30 and the flag set, restoreFrameRate is called, while at 60 nothing happens.
        if (impl.frameRate < 60 && impl.frameRateChanged) {
            impl.frameRateChanged = false;
            impl.restoreFrameRate();
        }

        // These resets come after every finish callback, so the callbacks still see this
        // movement's changed and gesture types and the next movement starts from 0.
        impl.updateCameraChangedType(0);
        impl.resetCameraGestureType();
    }
}
