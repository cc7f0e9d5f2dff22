/*
 * Hosts a CameraX preview that binds a preview and a still-capture use case to the nearest
 * lifecycle owner, reports start, first frame, visual readiness, torch changes and errors through
 * a listener, and saves photos that are post-processed on one background thread. A start waits for
 * a non-zero view size, the camera permission, a lifecycle owner and the camera provider future,
 * in that order. Each start request and each stop changes the generation counter, and every
 * asynchronous callback compares the generation it captured with the current one and drops stale
 * work. Stopping turns the torch off first, bounded by a timeout, before it unbinds. A start made
 * during a stop is queued and runs after the release.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Rational;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.camera.camera2.interop.Camera2Interop;
import androidx.camera.camera2.interop.ExperimentalCamera2Interop;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ViewPort;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SailorCameraPreviewView extends FrameLayout {
    /**
     * Upper bound on how long a stop waits for the torch-off future before it releases the camera
     * anyway.
     */
    private static final long TORCH_DISABLE_TIMEOUT_MS = 1000L;
    /**
     * After the first streaming frame, visual readiness is reported as a timeout if auto-exposure
     * has not reached a ready state within this delay.
     */
    private static final long PREVIEW_VISUAL_READY_TIMEOUT_MS = 300L;
    private static final int CAPTURE_PROCESSOR_QUEUE_CAPACITY = 2;
    /**
     * Shared by every instance: one worker thread with a two-slot queue, so a submission made
     * while one task runs and two wait is rejected.
     */
    private static final ThreadPoolExecutor CAPTURE_PROCESSOR_EXECUTOR = newCaptureProcessorExecutor(2);

    /**
     * Event sink for the camera lifecycle; none of these calls is made while the view is stopping
     * or after its generation moved on.
     */
    public interface Listener {
        /**
         * Receives whether the newly bound camera reports a flash unit.
         */
        void onReady(boolean hasFlashUnit);

        void onTorchChanged(boolean enabled);

        void onPreviewFirstFrame(long time);

        /**
         * elapsedMs comes from the tracker, measured against the first-frame time; isTimeout is
         * true when the 300 ms timeout fired first; canCapture is true while an ImageCapture use
         * case is bound.
         */
        void onPreviewVisualReady(long time, long elapsedMs, boolean isTimeout, boolean canCapture);

        void onError(@NonNull String code, @NonNull String message);
    }

    /**
     * On success, enabled is the requested value, errorCode is "none" and the message is empty; on
     * failure, enabled is the torch state this view last recorded.
     */
    public interface TorchCallback {
        void onResult(boolean success, boolean enabled, @NonNull String errorCode, @NonNull String errorMessage);
    }

    /**
     * Called only when a stop had to switch the torch off, or gave up waiting; if no torch-off was
     * needed, the stop clears the pending list without calling it.
     */
    public interface StopCallback {
        void onTorchDisabled();
    }

    /**
     * Error codes used here include camera_not_ready, create_file_failed, capture_failed and
     * write_file_failed.
     */
    public interface CaptureCallback {
        void onSuccess(@NonNull File file);

        void onError(@NonNull String errorCode, @NonNull String errorMessage);
    }

    /**
     * Child that fills this layout; its size gates the start, sets the viewport aspect ratio and
     * the capture preview size, and its handler runs delayed tasks.
     */
    private final PreviewView previewView;
    /**
     * Runs the provider, torch, capture and result callbacks on the main thread.
     */
    private final Executor mainExecutor;
    /**
     * The provider, camera and use cases are set together by bindUseCases and cleared together
     * when a stop releases the camera.
     */
    private ProcessCameraProvider cameraProvider;
    private Camera camera;
    private ImageCapture imageCapture;
    private Preview preview;
    private StopTimeoutScheduler stopTimeoutScheduler;
    /**
     * Each start adopts its request's value of generation + 1, and each stop increments it, so any
     * callback that captured an older value ignores itself.
     */
    private int generation;
    /**
     * Keeps a start request made while a stop is in progress; the release step takes it and starts
     * it.
     */
    private final QueuedStartOwner queuedStartOwner = new QueuedStartOwner();
    /**
     * True from a start request until binding succeeds or fails; blocks a second start meanwhile.
     */
    private boolean starting;
    /**
     * Tracks torch requests per generation, so that a completion can tell whether it is still
     * accepted and whether it is the latest one.
     */
    private TorchOperationOwner torchOperationOwner = new TorchOperationOwner();
    private List<StopCallback> pendingStopCallbacks = new ArrayList<>();
    private boolean started;
    private boolean stopping;
    /**
     * Torch state as last confirmed by a successful enableTorch result; reset to false by a new
     * binding and by a release.
     */
    private boolean torchEnabled;
    /**
     * Makes onPreviewFirstFrame fire at most once per binding.
     */
    private boolean previewFirstFrameDelivered;
    private PreviewVisualReadyTracker previewVisualReadyTracker = new PreviewVisualReadyTracker();
    private PreviewVisualReadyDispatchGate previewVisualReadyDispatchGate = new PreviewVisualReadyDispatchGate();
    private CaptureProcessingOwner captureProcessingOwner = new CaptureProcessingOwner();
    /**
     * Generation that the current stream-state observer belongs to; 0 while no observer is
     * registered.
     */
    private int previewStreamStateGeneration;
    private CameraStateObserverOwner cameraStateObserverOwner = new CameraStateObserverOwner();
    /**
     * lensFacing is what the next start will request; activeLensFacing is what the bound camera
     * uses, and it decides capture mirroring.
     */
    private int lensFacing = CameraSelector.LENS_FACING_BACK;
    private int activeLensFacing = CameraSelector.LENS_FACING_BACK;
    private Listener listener;
    /**
     * Indirection for the binding step; by default it is bindCameraStartRequest.
     */
    private CameraStartBinder cameraStartBinder;
    @Nullable
    private Observer<PreviewView.StreamState> previewStreamStateObserver;
    @Nullable
    private Runnable previewVisualReadyTimeout;
    @Nullable
    private View.OnLayoutChangeListener pendingStartLayoutListener;

    public SailorCameraPreviewView(@NonNull Context context) {
        super(context);
        mainExecutor = ContextCompat.getMainExecutor(context);
        previewView = new PreviewView(context);
        // FILL_CENTER here matches the viewport's FILL_CENTER in bindUseCases, so the captured
        // crop lines up with what the preview shows.
        previewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
        previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
        // Stop timeouts are posted on the preview view's handler, so they run on the main thread
        // and can be cancelled by identity.
        stopTimeoutScheduler = new StopTimeoutScheduler() {
            @Override
            public void schedule(@NonNull Runnable finishStop, long timeoutMs) {
                previewView.postDelayed(finishStop, timeoutMs);
            }

            @Override
            public void cancel(@NonNull Runnable finishStop) {
                previewView.removeCallbacks(finishStop);
            }
        };
        addView(previewView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cameraStartBinder = this::bindCameraStartRequest;
    }

    /**
     * Takes effect at the next start; a camera that is already bound keeps its lens.
     */
    public void setLensFacing(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * While a stop runs, the request is queued instead of started; when already started or
     * starting, the call does nothing.
     */
    public void startCamera() {
        if (stopping) {
            queuedStartOwner.acceptIfAbsent(new CameraStartRequest(generation + 1, lensFacing));
            return;
        }
        if (started || starting) {
            return;
        }
        startCamera(new CameraStartRequest(generation + 1, lensFacing));
    }

    private void startCamera(@NonNull CameraStartRequest request) {
        if (stopping) {
            queuedStartOwner.acceptIfAbsent(request);
            return;
        }
        if (started || starting) {
            return;
        }
        starting = true;
        // Adopting the request's generation makes callbacks from any earlier start attempt stale.
        generation = request.generation;
        // Drops capture processing that belongs to older generations before the new binding
        // begins.
        cancelCaptureProcessingTasks(generation);
        cameraStartBinder.bind(request);
    }

    /**
     * Each early return clears starting and notifies the listener, except the layout wait, which
     * keeps starting true so that the layout listener can resume.
     */
    private void bindCameraStartRequest(@NonNull CameraStartRequest request) {
        // A zero-sized preview has no aspect ratio for the viewport, so binding is postponed until
        // layout gives it a size.
        if (!hasCaptureSurfaceSize(previewView.getWidth(), previewView.getHeight())) {
            waitForCaptureSurfaceLayout(request);
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            starting = false;
            notifyError("permission_denied", "Camera permission is not granted");
            return;
        }
        LifecycleOwner lifecycleOwner = findLifecycleOwner();
        if (lifecycleOwner == null) {
            starting = false;
            notifyError("lifecycle_unavailable", "Cannot find LifecycleOwner for camera preview");
            return;
        }
        ListenableFuture<ProcessCameraProvider> future =
                ProcessCameraProvider.getInstance(getContext().getApplicationContext());
        future.addListener(() -> {
            // A stop or a newer start that happened while the provider loaded has changed
            // generation, so this result is discarded.
            if (request.generation != generation) {
                return;
            }
            try {
                cameraProvider = future.get();
                bindUseCases(lifecycleOwner, request.lensFacing, request.generation);
            } catch (Exception e) {
                starting = false;
                notifyError("camera_start_failed", safeMessage(e));
            }
        }, mainExecutor);
    }

    @OptIn(markerClass = ExperimentalCamera2Interop.class)
    private void bindUseCases(@NonNull LifecycleOwner lifecycleOwner, int requestedLensFacing,
            int bindingGeneration) {
        // Removes the previous binding's camera-state observer before a new one is registered.
        clearCameraStateObserver();
        int width = previewView.getWidth();
        int height = previewView.getHeight();
        // The size is checked again because layout may have changed while the provider future was
        // pending.
        if (!hasCaptureSurfaceSize(width, height)) {
            starting = false;
            notifyError("layout_unavailable", "Camera preview has no renderable surface");
            return;
        }
        // Opens the visual-ready gate for this generation so that AE results from the new session
        // can be dispatched.
        previewVisualReadyDispatchGate().reset(bindingGeneration);
        // Falls back to ROTATION_0 when the view is not attached to a display.
        int rotation = getDisplay() == null ? Surface.ROTATION_0 : getDisplay().getRotation();
        Preview.Builder previewBuilder = new Preview.Builder().setTargetRotation(rotation);
        // Every completed preview frame passes its AE state, together with this binding's
        // generation, to handlePreviewCaptureResult, which decides visual readiness.
        new Camera2Interop.Extender<>(previewBuilder)
                .setSessionCaptureCallback(new CameraCaptureSession.CaptureCallback() {
                    @Override
                    public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                            @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                        handlePreviewCaptureResult(bindingGeneration, aeState);
                    }
                });
        Preview previewUseCase = previewBuilder.build();
        ImageCapture.Builder captureBuilder = new ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
        captureBuilder.setTargetRotation(rotation);
        ImageCapture captureUseCase = captureBuilder.build();
        CameraSelector selector = new CameraSelector.Builder()
                .requireLensFacing(requestedLensFacing)
                .build();
        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());
        UseCaseGroup.Builder groupBuilder = new UseCaseGroup.Builder()
                .addUseCase(previewUseCase)
                .addUseCase(captureUseCase);
        // Both use cases are cropped to the preview's aspect ratio; for example, a 1080x1920 view
        // gives a 1080/1920 viewport, so the photo frames what the user saw.
        groupBuilder.setViewPort(
                new ViewPort.Builder(new Rational(width, height), rotation)
                        .setScaleType(ViewPort.FILL_CENTER)
                        .build());
        Camera boundCamera = cameraProvider.bindToLifecycle(lifecycleOwner, selector, groupBuilder.build());
        camera = boundCamera;
        preview = previewUseCase;
        imageCapture = captureUseCase;
        activeLensFacing = requestedLensFacing;
        starting = false;
        started = true;
        // A fresh binding starts with the torch off.
        torchEnabled = false;
        observeCameraState(lifecycleOwner, boundCamera, bindingGeneration);
        // Registering the state observer may deliver the current camera state at once, and an
        // error there stops the camera; this recheck then skips the stream observer and onReady.
        if (bindingGeneration != generation || camera == null || !started || stopping) {
            return;
        }
        observePreviewStreamState(lifecycleOwner, bindingGeneration);
        if (listener != null) {
            listener.onReady(camera.getCameraInfo().hasFlashUnit());
        }
    }

    public void setTorch(boolean enabled, @NonNull TorchCallback callback) {
        Camera boundCamera = camera;
        // Reports the current torch state and changes nothing when no camera is bound.
        if (!started || boundCamera == null) {
            callback.onResult(false, torchEnabled, "camera_not_ready", "Camera is not ready");
            return;
        }
        if (!boundCamera.getCameraInfo().hasFlashUnit()) {
            callback.onResult(false, torchEnabled, "torch_unavailable", "Current camera has no flash unit");
            return;
        }
        ListenableFuture<Void> future;
        try {
            // enableTorch can throw synchronously; that case fails before any operation is
            // registered.
            future = boundCamera.getCameraControl().enableTorch(enabled);
        } catch (RuntimeException e) {
            callback.onResult(false, torchEnabled, "torch_failed", safeMessage(e));
            return;
        }
        // The operation is registered under the current generation so that a stop or a later
        // setTorch call can supersede it.
        TorchOperationOwner.Operation operation = torchOperationOwner().begin(generation);
        try {
            future.addListener(() -> {
                TorchOperationOwner.Completion completion = torchOperationOwner().complete(operation);
                // A completion that is not accepted was invalidated, for example by stopCamera,
                // and the callback is not called at all.
                if (!completion.accepted) {
                    return;
                }
                try {
                    future.get();
                    // A successful result still counts as a failure if a newer torch request, a
                    // stop, a restart or a camera change came in between; torchEnabled is then
                    // left unchanged.
                    if (!completion.latest || operation.generation != generation
                            || boundCamera != camera || !started || stopping) {
                        callback.onResult(false, torchEnabled, "torch_failed",
                                "Torch operation was superseded");
                        return;
                    }
                    torchEnabled = enabled;
                    callback.onResult(true, enabled, "none", "");
                } catch (Exception e) {
                    callback.onResult(false, torchEnabled, "torch_failed", safeMessage(e));
                }
            }, mainExecutor);
        } catch (RuntimeException e) {
            callback.onResult(false, torchEnabled, "torch_failed", safeMessage(e));
        }
    }

    public void takePicture(@NonNull BoundedCaptureImageProcessor.PhotoConfig photoConfig,
            @NonNull CaptureCallback callback) {
        ImageCapture capture = imageCapture;
        if (!started || capture == null) {
            callback.onError("camera_not_ready", "Camera is not ready");
            return;
        }
        // The preview size is measured now and stored in the photo config handed to the processor.
        int previewWidth = previewView.getWidth();
        int previewHeight = previewView.getHeight();
        if (!hasCaptureSurfaceSize(previewWidth, previewHeight)) {
            callback.onError("camera_not_ready", "Camera preview size is unavailable");
            return;
        }
        BoundedCaptureImageProcessor.PhotoConfig measuredPhotoConfig =
                photoConfig.withPreviewSize(previewWidth, previewHeight);
        // Captures go to a dedicated subdirectory of the app cache; failure to create it ends the
        // capture before the camera is used.
        File outputDirectory = new File(getContext().getCacheDir(), "daltavo-camera");
        if (!outputDirectory.exists() && !outputDirectory.mkdirs()) {
            callback.onError("create_file_failed", "Cannot create camera cache directory");
            return;
        }
        // Millisecond time plus a random UUID keeps the names of concurrent captures apart; the
        // raw, working and final files share this stem.
        String timestamp = System.currentTimeMillis() + "_" + UUID.randomUUID();
        File rawFile = new File(outputDirectory, "RAW_" + timestamp + ".jpg");
        File outputFile = new File(outputDirectory, "IMG_" + timestamp + ".jpg");
        File workingFile = new File(outputDirectory, "IMG_" + timestamp + ".tmp");
        int captureGeneration = generation;
        // A null task means the owner refused the capture for this generation, so the reserved
        // file names are deleted and no picture is taken.
        CaptureProcessingOwner.Task captureTask = captureProcessingOwner().begin(
                captureGeneration, rawFile, outputFile, workingFile);
        if (captureTask == null) {
            deleteCaptureFiles(rawFile, outputFile, workingFile);
            callback.onError("camera_not_ready", "Camera lifecycle changed before capture");
            return;
        }
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        // Front-camera photos are flagged as mirrored so that they match the mirrored preview.
        metadata.setReversedHorizontal(shouldMirrorCapture(activeLensFacing));
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(rawFile)
                .setMetadata(metadata)
                .build();
        try {
            capture.takePicture(options, mainExecutor, new ImageCapture.OnImageSavedCallback() {
                @Override
                public void onImageSaved(@NonNull ImageCapture.OutputFileResults output) {
                    // The camera was stopped or restarted while the photo was being saved, so its
                    // files are removed and no callback is made.
                    if (!captureProcessingOwner().isCurrent(captureTask, captureGeneration)) {
                        captureTask.deleteFiles();
                        return;
                    }
                    FutureTask<Void> task = new FutureTask<>(() -> {
                        processCaptureTask(captureTask, measuredPhotoConfig, callback);
                        return null;
                    });
                    // A false result means the task stopped being current before processing could
                    // be attached; the owner handles that case.
                    if (!captureProcessingOwner().attachFuture(captureTask, task)) {
                        return;
                    }
                    try {
                        // When the worker is busy and both queue slots are full, AbortPolicy
                        // throws, and this surfaces as write_file_failed.
                        CAPTURE_PROCESSOR_EXECUTOR.execute(task);
                    } catch (RuntimeException e) {
                        // reject returns whether this caller should report the failure, which
                        // keeps a stale or finished task from producing a callback.
                        if (captureProcessingOwner().reject(captureTask, captureGeneration)) {
                            callback.onError("write_file_failed", safeMessage(e));
                        }
                    }
                }

                @Override
                public void onError(@NonNull ImageCaptureException exception) {
                    if (captureProcessingOwner().reject(captureTask, captureGeneration)) {
                        callback.onError("capture_failed", safeMessage(exception));
                    }
                }
            });
        } catch (RuntimeException e) {
            if (captureProcessingOwner().reject(captureTask, captureGeneration)) {
                callback.onError("capture_failed", safeMessage(e));
            }
        }
    }

    /**
     * Every path calls the given callback at most once; the release itself may happen later, after
     * the torch-off attempt.
     */
    public void stopCamera(@NonNull StopCallback callback) {
        // Incrementing the generation invalidates every pending start, layout wait, torch result,
        // AE result, timeout and capture in flight.
        generation++;
        starting = false;
        started = false;
        previewFirstFrameDelivered = false;
        previewVisualReadyDispatchGate().clear();
        cancelCaptureProcessingTasks(generation);
        clearPreviewVisualReadyTimeout();
        visualReadyTracker().reset(generation);
        clearCameraStateObserver();
        clearPreviewStreamStateObserver();
        clearPendingStartLayoutListener();
        queuedStartOwner.clear();
        // A stop is already running, so this callback joins the list that its torch-off step will
        // notify.
        if (stopping) {
            stopCallbacks().add(callback);
            return;
        }
        stopping = true;
        stopCallbacks().clear();
        stopCallbacks().add(callback);
        // The bound objects are captured now because the release step clears the fields and may
        // run asynchronously.
        Camera boundCamera = camera;
        ProcessCameraProvider boundProvider = cameraProvider;
        Preview boundPreview = preview;
        ImageCapture boundImageCapture = imageCapture;
        // A true result from invalidate is treated like an enabled torch, so the torch is switched
        // off anyway.
        boolean torchOperationInvalidated = torchOperationOwner().invalidate(generation);
        boolean requiresTorchDisable =
                torchEnabled || torchOperationInvalidated;
        // With no starter, because no disable is needed, there is no camera or the camera has no
        // flash unit, the sequence skips waiting on a torch-off future.
        TorchDisableStarter disableStarter = (!requiresTorchDisable || boundCamera == null
                || !boundCamera.getCameraInfo().hasFlashUnit()) ? null : () -> {
            ListenableFuture<Void> torchFuture =
                    boundCamera.getCameraControl().enableTorch(false);
            return new TorchDisableFuture() {
                @Override
                public void addListener(@NonNull Runnable listener) {
                    torchFuture.addListener(listener, mainExecutor);
                }

                @Override
                public boolean isConfirmedOff() {
                    try {
                        torchFuture.get();
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            };
        };
        runStopSequenceAfterDisableAttempt(
                requiresTorchDisable,
                disableStarter,
                stopTimeoutScheduler(),
                TORCH_DISABLE_TIMEOUT_MS,
                () -> handleStopTorchDisabled(),
                () -> {
                    // Only this view's own preview and capture use cases are unbound; anything
                    // else bound to the provider is left alone.
                    if (boundProvider != null) {
                        if (boundPreview != null) {
                            boundProvider.unbind(boundPreview);
                        }
                        if (boundImageCapture != null) {
                            boundProvider.unbind(boundImageCapture);
                        }
                    }
                    cameraProvider = null;
                    camera = null;
                    preview = null;
                    imageCapture = null;
                    torchEnabled = false;
                    stopCallbacks().clear();
                    // stopping is cleared before the queued start runs, so that startCamera binds
                    // it instead of queuing it again.
                    stopping = false;
                    CameraStartRequest queued = queuedStartOwner.take();
                    if (queued != null) {
                        startCamera(queued);
                    }
                });
    }

    private void clearCameraStateObserver() {
        cameraStateObserverOwner().clear();
    }

    @NonNull
    private StopTimeoutScheduler stopTimeoutScheduler() {
        if (stopTimeoutScheduler == null) {
            stopTimeoutScheduler = new StopTimeoutScheduler() {
                @Override
                public void schedule(@NonNull Runnable finishStop, long timeoutMs) {
                }

                @Override
                public void cancel(@NonNull Runnable finishStop) {
                }
            };
        }
        return stopTimeoutScheduler;
    }

    @NonNull
    private List<StopCallback> stopCallbacks() {
        if (pendingStopCallbacks == null) {
            pendingStopCallbacks = new ArrayList<>();
        }
        return pendingStopCallbacks;
    }

    @NonNull
    private TorchOperationOwner torchOperationOwner() {
        if (torchOperationOwner == null) {
            torchOperationOwner = new TorchOperationOwner();
        }
        return torchOperationOwner;
    }

    @NonNull
    private CameraStateObserverOwner cameraStateObserverOwner() {
        if (cameraStateObserverOwner == null) {
            cameraStateObserverOwner = new CameraStateObserverOwner();
        }
        return cameraStateObserverOwner;
    }

    /**
     * The removal action is registered before observe, so that a failing observe, or a later
     * clear, can detach the observer.
     */
    private void observeCameraState(@NonNull LifecycleOwner lifecycleOwner,
            @NonNull Camera observedCamera, int observerGeneration) {
        LiveData<CameraState> cameraState =
                observedCamera.getCameraInfo().getCameraState();
        Observer<CameraState> observer = new CameraStateObserver(this, observerGeneration, observedCamera);
        cameraStateObserverOwner().observe(
                observerGeneration, () -> cameraState.removeObserver(observer));
        try {
            cameraState.observe(lifecycleOwner, observer);
        } catch (RuntimeException e) {
            clearCameraStateObserver();
            throw e;
        }
    }

    /**
     * purge drops cancelled Future tasks still waiting in the queue, which frees slots in the
     * small two-entry queue.
     */
    private void cancelCaptureProcessingTasks(int captureGeneration) {
        captureProcessingOwner().invalidate(captureGeneration);
        CAPTURE_PROCESSOR_EXECUTOR.purge();
    }

    /**
     * A newly created owner is invalidated at the current generation right away, so older capture
     * tasks cannot be current in it.
     */
    @NonNull
    private CaptureProcessingOwner captureProcessingOwner() {
        if (captureProcessingOwner == null) {
            captureProcessingOwner = new CaptureProcessingOwner();
            captureProcessingOwner.invalidate(generation);
        }
        return captureProcessingOwner;
    }

    /**
     * Runs on the processor thread; the currency check is repeated here because the task may have
     * waited in the queue while the camera stopped.
     */
    private void processCaptureTask(@NonNull CaptureProcessingOwner.Task sourceTask,
            @NonNull BoundedCaptureImageProcessor.PhotoConfig photoConfig,
            @NonNull CaptureCallback callback) {
        if (!captureProcessingOwner().isCurrent(sourceTask, sourceTask.generation)) {
            sourceTask.deleteFiles();
            return;
        }
        try {
            File outputFile = BoundedCaptureImageProcessor.process(
                    sourceTask.rawFile,
                    sourceTask.outputFile,
                    sourceTask.workingFile,
                    photoConfig
            );
            dispatchCaptureSuccess(sourceTask, outputFile, callback);
        } catch (Exception e) {
            dispatchCaptureError(sourceTask, callback, "write_file_failed",
                    safeMessage(e));
        } catch (OutOfMemoryError e) {
            dispatchCaptureError(sourceTask, callback, "write_file_failed",
                    safeMessage(e));
        }
    }

    /**
     * The result is handed back to the main thread, where complete decides whether the task may
     * still report; a stale task gets no callback.
     */
    private void dispatchCaptureSuccess(@NonNull CaptureProcessingOwner.Task sourceTask,
            @NonNull File outputFile, @NonNull CaptureCallback callback) {
        try {
            mainExecutor.execute(() -> {
                if (captureProcessingOwner().complete(sourceTask, sourceTask.generation)) {
                    callback.onSuccess(outputFile);
                }
            });
        } catch (RuntimeException e) {
            // If the main executor refuses the work, the task is rejected without any callback.
            captureProcessingOwner().reject(sourceTask, sourceTask.generation);
        }
    }

    private void dispatchCaptureError(@NonNull CaptureProcessingOwner.Task sourceTask,
            @NonNull CaptureCallback callback, @NonNull String errorCode,
            @NonNull String message) {
        try {
            mainExecutor.execute(() -> {
                if (captureProcessingOwner().reject(sourceTask, sourceTask.generation)) {
                    callback.onError(errorCode, message);
                }
            });
        } catch (RuntimeException e) {
            captureProcessingOwner().reject(sourceTask, sourceTask.generation);
        }
    }

    /**
     * Three gates must pass in order: the dispatch gate is open for this generation, the tracker
     * accepts this AE state as ready, and complete claims the single dispatch; only then is
     * delivery posted to the main thread.
     */
    public void handlePreviewCaptureResult(int resultGeneration, @Nullable Integer aeState) {
        if (!previewVisualReadyDispatchGate().shouldDispatch(resultGeneration)) {
            return;
        }
        if (!visualReadyTracker().onAeState(resultGeneration, aeState)) {
            return;
        }
        if (!previewVisualReadyDispatchGate().complete(resultGeneration)) {
            return;
        }
        try {
            mainExecutor.execute(() -> deliverPreviewVisualReady(resultGeneration, false));
        } catch (RuntimeException ignored) {
        }
    }

    @NonNull
    private PreviewVisualReadyDispatchGate previewVisualReadyDispatchGate() {
        if (previewVisualReadyDispatchGate == null) {
            previewVisualReadyDispatchGate = new PreviewVisualReadyDispatchGate();
        }
        return previewVisualReadyDispatchGate;
    }

    /**
     * The state is checked again on the main thread, because a stop may have happened after the AE
     * result was queued.
     */
    private void deliverPreviewVisualReady(int readyGeneration, boolean isTimeout) {
        if (readyGeneration != generation || !started || stopping) {
            return;
        }
        // Cancelling the pending timeout keeps the timeout path from reporting a second time.
        clearPreviewVisualReadyTimeout();
        long timestamp = System.currentTimeMillis();
        if (listener != null) {
            listener.onPreviewVisualReady(
                    timestamp,
                    visualReadyTracker().elapsedFromFirstFrame(timestamp),
                    isTimeout,
                    imageCapture != null
            );
        }
    }

    /**
     * Any earlier timeout is cancelled first, so at most one is pending and
     * previewVisualReadyTimeout always refers to it.
     */
    private void schedulePreviewVisualReadyTimeout(int streamGeneration) {
        clearPreviewVisualReadyTimeout();
        Runnable timeoutTask = () -> handlePreviewVisualReadyTimeout(streamGeneration);
        previewVisualReadyTimeout = timeoutTask;
        previewView.postDelayed(timeoutTask, PREVIEW_VISUAL_READY_TIMEOUT_MS);
    }

    private void clearPreviewVisualReadyTimeout() {
        Runnable timeoutTask = previewVisualReadyTimeout;
        previewVisualReadyTimeout = null;
        if (timeoutTask != null) {
            previewView.removeCallbacks(timeoutTask);
        }
    }

    private void clearPreviewStreamStateObserver() {
        Observer<PreviewView.StreamState> observer = previewStreamStateObserver;
        previewStreamStateObserver = null;
        // Resetting to 0 makes a leftover observer callback fail the generation match.
        previewStreamStateGeneration = 0;
        if (observer != null) {
            previewView.getPreviewStreamState().removeObserver(observer);
        }
    }

    /**
     * Only one layout listener is kept; a second call while one waits is ignored, and the first
     * keeps the original request.
     */
    private void waitForCaptureSurfaceLayout(@NonNull CameraStartRequest request) {
        if (pendingStartLayoutListener != null) {
            return;
        }
        View.OnLayoutChangeListener listener = (view, left, top, right, bottom,
                oldLeft, oldTop, oldRight, oldBottom) -> {
            // Layout passes that still give a zero size are ignored, and the listener stays
            // registered.
            if (!hasCaptureSurfaceSize(previewView.getWidth(), previewView.getHeight())) {
                return;
            }
            clearPendingStartLayoutListener();
            // The request is dropped if a stop or a newer start came while layout was pending.
            if (request.generation != generation || !starting || stopping) {
                return;
            }
            bindCameraStartRequest(request);
        };
        pendingStartLayoutListener = listener;
        previewView.addOnLayoutChangeListener(listener);
        // The size is checked again after registering, in case layout finished between the
        // caller's check and addOnLayoutChangeListener.
        if (hasCaptureSurfaceSize(previewView.getWidth(), previewView.getHeight())) {
            clearPendingStartLayoutListener();
            if (request.generation == generation && starting && !stopping) {
                bindCameraStartRequest(request);
            }
        }
    }

    private void clearPendingStartLayoutListener() {
        View.OnLayoutChangeListener listener = pendingStartLayoutListener;
        if (listener == null) {
            return;
        }
        previewView.removeOnLayoutChangeListener(listener);
        pendingStartLayoutListener = null;
    }

    /**
     * Called by the camera-state observer; reports from an old generation or another camera object
     * are ignored.
     */
    void handleCameraStateChanged(int stateGeneration, Camera reportingCamera,
            CameraState cameraState) {
        if (stateGeneration != generation || reportingCamera != camera || !started || stopping) {
            return;
        }
        CameraState.StateError error = cameraState == null ? null : cameraState.getError();
        // The owner decides which errors are reported, and whether an error was already reported
        // for this generation.
        if (!cameraStateObserverOwner().shouldReport(stateGeneration, error)) {
            return;
        }
        String message = criticalCameraStateMessage(error);
        // The camera is stopped before the error is reported; the stop callback tells the listener
        // that the torch is off.
        stopCamera(() -> {
            if (listener != null) {
                listener.onTorchChanged(false);
            }
        });
        notifyError("camera_unavailable", message);
    }

    /**
     * The field is cleared first, because this runnable has already run and must not be removed
     * later.
     */
    private void handlePreviewVisualReadyTimeout(int timeoutGeneration) {
        previewVisualReadyTimeout = null;
        if (timeoutGeneration != generation || !started || stopping) {
            return;
        }
        if (!visualReadyTracker().onTimeout(timeoutGeneration)) {
            return;
        }
        // Claiming the gate keeps an AE result that arrives later from dispatching a second
        // visual-ready event.
        previewVisualReadyDispatchGate().complete(timeoutGeneration);
        deliverPreviewVisualReady(timeoutGeneration, true);
    }

    @NonNull
    private PreviewVisualReadyTracker visualReadyTracker() {
        if (previewVisualReadyTracker == null) {
            previewVisualReadyTracker = new PreviewVisualReadyTracker();
        }
        return previewVisualReadyTracker;
    }

    /**
     * The tracker and the first-frame flag are reset for this generation before the new observer
     * can fire.
     */
    private void observePreviewStreamState(@NonNull LifecycleOwner lifecycleOwner,
            int streamGeneration) {
        clearPreviewStreamStateObserver();
        previewFirstFrameDelivered = false;
        clearPreviewVisualReadyTimeout();
        visualReadyTracker().reset(streamGeneration);
        previewStreamStateGeneration = streamGeneration;
        Observer<PreviewView.StreamState> observer = streamState -> {
            // Only the first STREAMING state counts; other states, and repeats after the flag is
            // set, do nothing.
            if (streamState != PreviewView.StreamState.STREAMING) {
                return;
            }
            if (streamGeneration != generation
                    || previewStreamStateGeneration != streamGeneration
                    || !started
                    || stopping
                    || previewFirstFrameDelivered) {
                return;
            }
            previewFirstFrameDelivered = true;
            long timestamp = System.currentTimeMillis();
            // The first-frame time starts both the 300 ms visual-ready timeout and the elapsed
            // time later reported by onPreviewVisualReady.
            visualReadyTracker().onFirstFrame(streamGeneration, timestamp);
            schedulePreviewVisualReadyTimeout(streamGeneration);
            if (listener != null) {
                listener.onPreviewFirstFrame(timestamp);
            }
        };
        previewStreamStateObserver = observer;
        previewView.getPreviewStreamState().observe(lifecycleOwner, observer);
    }

    public static boolean shouldMirrorCapture(int activeLensFacing) {
        return activeLensFacing == CameraSelector.LENS_FACING_FRONT;
    }

    /**
     * Both dimensions must be positive; a view that is not laid out reports 0 and fails.
     */
    public static boolean hasCaptureSurfaceSize(int width, int height) {
        return width > 0 && height > 0;
    }

    private static void deleteCaptureFiles(@NonNull File... files) {
        for (File file : files) {
            MPCameraPreviewComponent.deleteExactCaptureFile(file);
        }
    }

    /**
     * The output file is deleted before the error is reported, so no partial image remains under
     * its name.
     */
    public static void deliverCaptureError(
            @NonNull File outputFile,
            @NonNull CaptureCallback callback,
            @NonNull String errorCode,
            @NonNull String message
    ) {
        MPCameraPreviewComponent.deleteExactCaptureFile(outputFile);
        callback.onError(errorCode, message);
    }

    /**
     * For example, 1080x1920 gives 0.5625; a non-positive width or height gives 0 instead of a
     * division by zero.
     */
    public static float captureSurfaceAspectRatio(int width, int height) {
        return hasCaptureSurfaceSize(width, height)
                ? width / (float) height
                : 0f;
    }

    @NonNull
    public static ThreadPoolExecutor newCaptureProcessorExecutor(int queueCapacity) {
        if (queueCapacity <= 0) {
            throw new IllegalArgumentException("queueCapacity must be positive");
        }
        return new ThreadPoolExecutor(
                1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<>(queueCapacity),
                new PreviewThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy()
        );
    }

    /**
     * The capture processor's single thread: a daemon, so it never keeps the process alive.
     */
    static Thread createProcessorThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "sailor-camera-image-processor");
        thread.setDaemon(true);
        return thread;
    }

    /**
     * Exposure counts as ready when it has converged, is locked, or has converged but reports that
     * the flash is required; a null state is never ready.
     */
    public static boolean isVisualReadyAeState(@Nullable Integer aeState) {
        return aeState != null
                && (aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED
                || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
                || aeState == CaptureResult.CONTROL_AE_STATE_LOCKED);
    }

    public static void notifyStopCallbacksTorchDisabled(
            @NonNull List<StopCallback> callbacks
    ) {
        // Each callback runs in its own try, so one that throws does not keep the rest from being
        // notified.
        for (StopCallback callback : callbacks) {
            try {
                callback.onTorchDisabled();
            } catch (RuntimeException ignored) {
            }
        }
    }

    // Finishes the stop sequence at most once, whether the timeout or the torch-off result comes first.
    static void runStopSequenceOnce(
            @NonNull AtomicBoolean finished,
            @Nullable StopTimeoutScheduler timeoutScheduler,
            @NonNull Runnable[] timeoutTask,
            @NonNull AtomicBoolean disableStarted,
            @NonNull TorchDisableFuture disableFuture,
            @NonNull Runnable onStopped,
            @NonNull Runnable onReleased
    ) {
        // The timeout and the torch listener both end here; compareAndSet lets only the first of
        // them proceed.
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        if (timeoutScheduler != null && timeoutTask[0] != null) {
            timeoutScheduler.cancel(timeoutTask[0]);
        }
        // The torch-off result is only read when the torch future completed; on a timeout it is
        // skipped, so the stop never blocks on get.
        if (disableStarted.get()) {
            try {
                disableFuture.isConfirmedOff();
            } catch (RuntimeException ignored) {
            }
        }
        notifyTorchDisabledThenRelease(onStopped, onReleased);
    }

    @NonNull
    public static String criticalCameraStateMessage(@NonNull CameraState.StateError error) {
        // Example output: "CameraX critical state error code=N: cause message", where the cause
        // part is left out when there is no cause.
        String message = "CameraX critical state error code=" + error.getCode();
        Throwable cause = error.getCause();
        return cause == null ? message : message + ": " + safeMessage(cause);
    }

    @Nullable
    private LifecycleOwner findLifecycleOwner() {
        // The view-tree owner is preferred, and then the ContextWrapper chain is unwrapped until a
        // LifecycleOwner is found.
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(this);
        if (owner != null) {
            return owner;
        }
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof LifecycleOwner) {
                return (LifecycleOwner) context;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // Stops the walk when a wrapper reports itself as its own base, which would otherwise
            // loop forever.
            if (base == context) {
                break;
            }
            context = base;
        }
        return context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
    }

    private void notifyPendingStopCallbacksTorchDisabled() {
        // The list is copied and cleared before notifying, so a callback that stops the camera
        // again adds to a fresh list.
        List<StopCallback> callbacks = new ArrayList<>(stopCallbacks());
        stopCallbacks().clear();
        notifyStopCallbacksTorchDisabled(callbacks);
    }

    private void notifyError(@NonNull String code, @NonNull String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    @NonNull
    private static String safeMessage(@NonNull Throwable error) {
        String message = error.getMessage();
        if (message != null && !message.trim().isEmpty()) {
            return message;
        }
        String name = error.getClass().getSimpleName();
        return name.isEmpty() ? "Camera operation failed" : name;
    }


    private static void notifyTorchDisabledThenRelease(
            @NonNull Runnable onStopped,
            @NonNull Runnable onReleased
    ) {
        // The finally block releases the camera even if notifying the stop callbacks throws.
        try {
            onStopped.run();
        } finally {
            onReleased.run();
        }
    }

    /**
     * Without a scheduler there is no timeout, so the release waits for the torch future alone.
     */
    public static void runStopSequenceAfterDisableAttempt(
            boolean torchEnabled, @Nullable TorchDisableStarter disableStarter,
            @NonNull Runnable onStopped, @NonNull Runnable onReleased
    ) {
        runStopSequenceAfterDisableAttempt(torchEnabled, disableStarter, null, 0L,
                onStopped, onReleased);
    }

    public static void runStopSequenceAfterDisableAttempt(
            boolean torchEnabled, @Nullable TorchDisableStarter disableStarter,
            @Nullable StopTimeoutScheduler timeoutScheduler, long timeoutMs,
            @NonNull Runnable onStopped, @NonNull Runnable onReleased
    ) {
        TorchDisableFuture future = null;
        // If the starter throws, the future stays null, and the stop notifies and releases at
        // once.
        if (torchEnabled && disableStarter != null) {
            try { future = disableStarter.start(); }
            catch (RuntimeException ignored) { future = null; }
        }
        runStopSequence(torchEnabled, future, timeoutScheduler, timeoutMs,
                onStopped, onReleased);
    }

    public static void runStopSequence(
            boolean torchEnabled,
            @Nullable TorchDisableFuture disableFuture,
            @NonNull Runnable onStopped,
            @NonNull Runnable onReleased
    ) {
        runStopSequence(torchEnabled, disableFuture, null, 0L, onStopped, onReleased);
    }

    public static void runStopSequence(
            boolean torchEnabled,
            @Nullable TorchDisableFuture disableFuture,
            @Nullable StopTimeoutScheduler scheduler,
            long timeoutMs,
            @NonNull Runnable onStopped,
            @NonNull Runnable onReleased
    ) {
        // With the torch off, only the release runs, and onStopped is not called.
        if (!torchEnabled) {
            onReleased.run();
            return;
        }
        // A required but unobservable torch-off is treated as done straight away.
        if (disableFuture == null) {
            notifyTorchDisabledThenRelease(onStopped, onReleased);
            return;
        }

        AtomicBoolean finished = new AtomicBoolean(false);
        AtomicBoolean disableStarted = new AtomicBoolean(false);
        Runnable[] timeoutTask = new Runnable[1];
        // The same runnable is handed to both the timeout and the torch listener, so whichever
        // fires first ends the sequence.
        Runnable finishStop = new StopSequenceRunnable(
                finished, scheduler, timeoutTask, disableStarted, disableFuture,
                onStopped, onReleased);
        // Marking disableStarted tells the finishing step that the torch future completed, so its
        // result may be read.
        Runnable onDisableFinished = () -> {
            disableStarted.set(true);
            finishStop.run();
        };
        timeoutTask[0] = finishStop;
        if (scheduler != null && timeoutMs > 0L) {
            // If scheduling fails, the stop finishes immediately rather than waiting without a
            // bound.
            try { scheduler.schedule(finishStop, timeoutMs); }
            catch (RuntimeException ignored) { finishStop.run(); return; }
        }
        try {
            // If the listener cannot be attached, the stop finishes now instead of relying on the
            // timeout alone.
            disableFuture.addListener(onDisableFinished);
        } catch (RuntimeException ignored) {
            finishStop.run();
        }
    }

    /**
     * Used as the onStopped step of a stop: it records the torch as off and then notifies every
     * pending stop callback.
     */
    public void handleStopTorchDisabled() {
        torchEnabled = false;
        notifyPendingStopCallbacksTorchDisabled();
    }

}
