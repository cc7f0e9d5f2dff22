/*
 * Stands in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX, an AAR no registry serves). CameraX here drives no
 * camera device: see ProcessCameraProvider.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseGroup;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The process's camera provider. The machine has no camera device: a bound camera follows its
 * owner's lifecycle (open while started, closed when stopped), has no flash unit, and produces
 * no frames, so previews stay idle, analyzers get nothing and captures fail.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<BoundCamera> cameras = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
            UseCaseGroup useCaseGroup) {
        return bindToLifecycle(lifecycleOwner, cameraSelector,
                useCaseGroup.getUseCases().toArray(new UseCase[0]));
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        for (BoundCamera camera : cameras) {
            if (camera.owner == lifecycleOwner) {
                camera.useCases.addAll(Arrays.asList(useCases));
                return camera;
            }
        }
        BoundCamera camera = new BoundCamera(lifecycleOwner, useCases);
        cameras.add(camera);
        return camera;
    }

    public void unbind(UseCase... useCases) {
        for (BoundCamera camera : new ArrayList<>(cameras)) {
            camera.useCases.removeAll(Arrays.asList(useCases));
            if (camera.useCases.isEmpty()) {
                camera.release();
            }
        }
    }

    public void unbindAll() {
        for (BoundCamera camera : new ArrayList<>(cameras)) {
            camera.release();
        }
    }

    private final class BoundCamera implements Camera, CameraInfo, CameraControl, LifecycleEventObserver {
        final LifecycleOwner owner;
        final List<UseCase> useCases;
        private final MutableLiveData<CameraState> cameraState =
                new MutableLiveData<>(CameraState.create(CameraState.Type.CLOSED, null));
        private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);

        BoundCamera(LifecycleOwner owner, UseCase... useCases) {
            this.owner = owner;
            this.useCases = new ArrayList<>(Arrays.asList(useCases));
            owner.getLifecycle().addObserver(this);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                cameraState.setValue(CameraState.create(CameraState.Type.OPEN, null));
            } else if (event == Lifecycle.Event.ON_STOP) {
                cameraState.setValue(CameraState.create(CameraState.Type.CLOSED, null));
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                release();
            }
        }

        void release() {
            owner.getLifecycle().removeObserver(this);
            useCases.clear();
            cameras.remove(this);
            cameraState.setValue(CameraState.create(CameraState.Type.CLOSED, null));
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public LiveData<CameraState> getCameraState() {
            return cameraState;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torchState;
        }

        @Override
        public boolean hasFlashUnit() {
            return false;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            ResolvableFuture<Void> future = ResolvableFuture.create();
            future.setException(new IllegalStateException("No flash unit"));
            return future;
        }
    }
}
