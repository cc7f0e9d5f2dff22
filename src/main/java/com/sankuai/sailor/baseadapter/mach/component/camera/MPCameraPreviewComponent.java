/*
 * Hosts a camera preview view as a script component. It turns the `sceneToken`, `active` and
 * `lens` attributes and the start/stop/capture/setTorch/getStatus script methods into view calls,
 * and turns view callbacks into script events. Starting goes through an intent id from
 * CameraStartIntentOwner. The preview only starts once, on the main thread, the scene token is
 * non-empty and holds camera permission. That token is then recorded as the authorized one.
 * Capture and torch requests become completion objects tagged with the lifecycle version current
 * when they were made, and each delivers one result. When both locks are needed, the torch lock is
 * taken first and the capture lock inside it.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;

import com.dianping.titans.utils.LocalIdUtils;
import com.sankuai.sailor.baseadapter.commons.permission.SailorPermission;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.machpro.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers itself as the view's listener in createView, so ready, error, torch and preview-frame
 * callbacks arrive here and are re-dispatched as events.
 */
public class MPCameraPreviewComponent extends MPComponent<SailorCameraPreviewView>
        implements SailorCameraPreviewView.Listener {
    /**
     * Event names passed to dispatchEvent; script listeners subscribe by these strings.
     */
    private static final String EVENT_READY = "ready";
    private static final String EVENT_CAPTURE = "photoCaptured";
    private static final String EVENT_PREVIEW_FIRST_FRAME = "previewFirstFrame";
    private static final String EVENT_PREVIEW_VISUAL_READY = "previewVisualReady";
    private static final String EVENT_ERROR = "error";
    private static final String EVENT_TORCH_CHANGE = "torchChanged";

    /**
     * Code reported in a torch result when it succeeded, in place of an error code.
     */
    private static final String CODE_NONE = "none";

    /**
     * Public error codes that canonicalErrorCode passes through unchanged; any other code is first
     * remapped from a known view code or replaced by the caller's fallback.
     */
    private static final Set<String> CAMERA_ERROR_CODES = new HashSet<>(Arrays.asList(
            "invalid_argument",
            "invalid_scene_token",
            "permission_denied",
            "camera_unavailable",
            "camera_stopped",
            "camera_not_ready",
            "capture_in_progress",
            "capture_failed",
            "write_file_failed",
            "local_id_unavailable",
            "torch_unavailable",
            "torch_failed"
    ));

    /**
     * Seam for building a capture's localId; a null or empty return is treated by
     * captureSuccessResult as failure (local_id_unavailable).
     */
    public interface LocalIdFactory {
        @Nullable
        String create(@NonNull String path, @NonNull String sceneToken);
    }

    @NonNull
    public static String normalizedSceneToken(@Nullable String sceneToken) {
        // Null becomes "" and surrounding whitespace is trimmed, so "  " also yields "", which
        // start and capture both treat as a missing token.
        return sceneToken == null ? "" : sceneToken.trim();
    }

    /**
     * Extra keys are allowed; only a present sceneToken is checked, and a present key holding null
     * fails because null is not an instance of String.
     */
    public static boolean isValidCaptureInput(@Nullable MachMap params) {
        if (params == null) return false;
        Map<String, Object> raw = params.getJavaMap();
        if (raw == null) return false;
        return !raw.containsKey("sceneToken") || raw.get("sceneToken") instanceof String;
    }

    /**
     * Requires exactly one entry: {enabled:true} passes, while {enabled:true, extra:1} fails
     * because its size is 2, and {enabled:"true"} fails the Boolean check.
     */
    public static boolean isValidTorchInput(@Nullable MachMap params) {
        return params != null
                && params.size() == 1
                && params.containsKey("enabled")
                && params.get("enabled") instanceof Boolean;
    }

    public static int resolveLensFacing(@Nullable Object value) {
        // Only the exact string "front" selects the front lens; null, "FRONT", non-strings and
        // anything else fall back to the back lens.
        return value instanceof String && "front".equals(value)
                ? CameraSelector.LENS_FACING_FRONT
                : CameraSelector.LENS_FACING_BACK;
    }

    @NonNull
    public static String nonEmptyMessage(@Nullable String message) {
        // Null, empty and whitespace-only messages are replaced by a generic one; any other
        // message is returned as-is, without trimming.
        return message == null || message.trim().isEmpty() ? "Camera operation failed" : message;
    }

    /**
     * Maps view-level codes to public ones first, e.g. camera_start_failed → camera_unavailable
     * and no_flash_unit → torch_unavailable. A null or unknown code returns the fallback
     * unchanged, and the fallback itself is not checked against the set.
     */
    public static String canonicalErrorCode(@Nullable String code, @NonNull String fallback) {
        if ("lifecycle_unavailable".equals(code) || "camera_start_failed".equals(code)) {
            return "camera_unavailable";
        }
        if ("create_file_failed".equals(code)) {
            return "write_file_failed";
        }
        if ("no_flash_unit".equals(code)) {
            return "torch_unavailable";
        }
        if ("enableTorch_exception".equals(code)) {
            return "torch_failed";
        }
        return CAMERA_ERROR_CODES.contains(code) ? code : fallback;
    }

    @NonNull
    public static BoundedCaptureImageProcessor.PhotoConfig capturePhotoConfig(@NonNull MachMap params) {
        Map<String, Object> raw = params.getJavaMap();
        if (raw == null) return BoundedCaptureImageProcessor.PhotoConfig.defaults();
        Object rawPhotoParam = raw.get("photoParam");
        if (!(rawPhotoParam instanceof MachMap)) {
            return BoundedCaptureImageProcessor.PhotoConfig.defaults();
        }
        Map<String, Object> photoParam = ((MachMap) rawPhotoParam).getJavaMap();
        if (photoParam == null) return BoundedCaptureImageProcessor.PhotoConfig.defaults();

        int quality = photoParam.containsKey("quality")
                && isQualityPercentage(photoParam.get("quality"))
                ? ((Number) photoParam.get("quality")).intValue()
                : 50;

        // Exact (width/height) and bounded (maxWidth/maxHeight) sizes exclude each other;
        // an incomplete, mixed or invalid pair falls back to the defaults.
        boolean hasExactDimension = photoParam.containsKey("width")
                || photoParam.containsKey("height");
        boolean hasBoundedDimension = photoParam.containsKey("maxWidth")
                || photoParam.containsKey("maxHeight");
        boolean hasExactPair = photoParam.containsKey("width")
                && photoParam.containsKey("height")
                && !hasBoundedDimension
                && isPositiveInteger(photoParam.get("width"), 16384L)
                && isPositiveInteger(photoParam.get("height"), 16384L);
        boolean hasBoundedPair = photoParam.containsKey("maxWidth")
                && photoParam.containsKey("maxHeight")
                && !hasExactDimension
                && isPositiveInteger(photoParam.get("maxWidth"), 16384L)
                && isPositiveInteger(photoParam.get("maxHeight"), 16384L);

        // Any dimension key without a valid, unmixed pair yields the defaults and drops the parsed
        // quality. For example, {width:100} alone, {width:100,height:100,maxWidth:50}, or
        // {width:0,height:10} all end here.
        if ((hasExactDimension || hasBoundedDimension) && !hasExactPair && !hasBoundedPair) {
            return BoundedCaptureImageProcessor.PhotoConfig.defaults();
        }
        if (hasExactPair) {
            return BoundedCaptureImageProcessor.PhotoConfig.exact(
                    ((Number) photoParam.get("width")).intValue(),
                    ((Number) photoParam.get("height")).intValue(),
                    quality);
        }
        if (hasBoundedPair) {
            return BoundedCaptureImageProcessor.PhotoConfig.bounded(
                    ((Number) photoParam.get("maxWidth")).intValue(),
                    ((Number) photoParam.get("maxHeight")).intValue(),
                    quality);
        }
        // Reached only when no dimension key is present at all, so the source size is kept and
        // just the quality applies.
        return BoundedCaptureImageProcessor.PhotoConfig.preserve(quality);
    }

    /**
     * Compares through doubleValue so Integer, Long and Double inputs are judged alike; NaN and
     * infinities are rejected before the range and whole-number checks.
     */
    private static boolean isQualityPercentage(@Nullable Object value) {
        if (!(value instanceof Number)) return false;
        double number = ((Number) value).doubleValue();
        return !Double.isNaN(number)
                && !Double.isInfinite(number)
                && number >= 0
                && number <= 100
                && number == Math.rint(number);
    }

    /**
     * Accepts whole numbers from 1 to maximum inclusive, so with 16384 both 16384 and 16384.0
     * pass, while 0, 1.5 and 16385 fail.
     */
    private static boolean isPositiveInteger(@Nullable Object value, long maximum) {
        if (!(value instanceof Number)) return false;
        double number = ((Number) value).doubleValue();
        return !Double.isNaN(number)
                && !Double.isInfinite(number)
                && number >= 1
                && number <= maximum
                && number == Math.rint(number);
    }

    /**
     * True when the file is already gone or was deleted; an existing directory is left untouched
     * and reported as false, as is a failed delete.
     */
    public static boolean deleteExactCaptureFile(@NonNull File capturedFile) {
        return !capturedFile.exists() || (capturedFile.isFile() && capturedFile.delete());
    }

    /**
     * Builds the getStatus map with keys active, ready, hasTorch, capturing and torchEnabled.
     */
    public static MachMap statusResult(boolean active, boolean ready, boolean hasTorch, boolean capturing,
                                       boolean torchEnabled) {
        MachMap response = new MachMap();
        response.put("active", active);
        response.put("ready", ready);
        response.put("hasTorch", hasTorch);
        response.put("capturing", capturing);
        response.put("torchEnabled", torchEnabled);
        return response;
    }

    /**
     * On success the passed code and message are ignored in favour of "none" and ""; on failure
     * the code is canonicalized with torch_failed as fallback and the message made non-empty.
     */
    public static MachMap torchResult(boolean success, boolean enabled, @NonNull String code, @NonNull String message) {
        MachMap response = new MachMap();
        response.put("success", success);
        response.put("enabled", enabled);
        response.put("code", success ? CODE_NONE : canonicalErrorCode(code, "torch_failed"));
        response.put("message", success ? "" : nonEmptyMessage(message));
        return response;
    }

    @NonNull
    public static <C, T> CameraErrorTransition<C, T> claimCameraErrorTransition(
            @NonNull Object lock, @NonNull Object captureLock, @NonNull CameraStateOwner owner,
            @NonNull CaptureStateOwner<C> captureState,
            @NonNull TorchCompletionOwner<T> torchState) {
        synchronized (lock) {
            synchronized (captureLock) {
                if (owner.markError()) {
                    C capture = captureState.stopAndTake();
                    List<T> torch = torchState.stopAndTake();
                    return new CameraErrorTransition<>(
                            true, capture, torch, owner.snapshot().torchEnabled);
                }
                return new CameraErrorTransition<>(false, null, new ArrayList<>(), false);
            }
        }
    }

    /** The uploadable localId of a captured file: its path with the scene token appended. */
    @Nullable
    public static String buildLocalId(@NonNull String path, @NonNull String sceneToken) {
        return new LocalIdUtils.Builder(path).appendToken(sceneToken).build();
    }

    /**
     * Uses buildLocalId as the factory.
     */
    public static MachMap captureSuccessResult(@NonNull String path, @NonNull String sceneToken) {
        return captureSuccessResult(path, sceneToken,
                MPCameraPreviewComponent::buildLocalId);
    }

    /**
     * Produces either {success:true, path, localId} or the local_id_unavailable error map; callers
     * tell the two apart by the success key.
     */
    public static MachMap captureSuccessResult(@NonNull String path, @NonNull String sceneToken,
                                               @NonNull LocalIdFactory localIdFactory) {
        String localId = localIdFactory.create(path, sceneToken);
        if (localId == null || localId.isEmpty()) {
            return errorResult("local_id_unavailable", "Cannot create an uploadable localId");
        }
        MachMap response = new MachMap();
        response.put("success", Boolean.TRUE);
        response.put("path", path);
        response.put("localId", localId);
        return response;
    }

    @NonNull
    public static MachMap captureResultOrCleanup(@NonNull File capturedFile, @NonNull String sceneToken) {
        return captureResultOrCleanup(capturedFile, sceneToken,
                MPCameraPreviewComponent::buildLocalId);
    }

    @NonNull
    public static MachMap captureResultOrCleanup(@NonNull File capturedFile, @NonNull String sceneToken,
                                                 @NonNull LocalIdFactory localIdFactory) {
        MachMap result;
        try {
            result = captureSuccessResult(capturedFile.getAbsolutePath(), sceneToken, localIdFactory);
        } catch (RuntimeException error) {
            result = errorResult("local_id_unavailable", nonEmptyMessage(error.getMessage()));
        }
        if (!Boolean.TRUE.equals(result.get("success"))) {
            deleteExactCaptureFile(capturedFile);
        }
        return result;
    }

    /**
     * With a null callback the operation never runs, so capture or setTorch calls without a
     * callback are dropped and no event is dispatched.
     */
    public static boolean runWithRequiredCallback(@Nullable MPJSCallBack callback, @NonNull Runnable operation) {
        if (callback == null) return false;
        operation.run();
        return true;
    }

    /**
     * Error map for capture and camera failures: unknown codes fall back to capture_failed, and
     * known view codes are remapped, e.g. create_file_failed → write_file_failed.
     */
    public static MachMap errorResult(@NonNull String code, @Nullable String message) {
        MachMap response = new MachMap();
        response.put("success", Boolean.FALSE);
        response.put("code", canonicalErrorCode(code, "capture_failed"));
        response.put("message", nonEmptyMessage(message));
        return response;
    }

    /**
     * Reads under the capture lock so the capturing flag and snapshot agree with startCapture,
     * which checks state and reserves the slot under the same lock.
     */
    public static MachMap currentStatus(@NonNull Object captureLock, @NonNull CameraStateOwner owner,
                                        @NonNull CaptureStateOwner<?> captureState) {
        synchronized (captureLock) {
            CameraStateSnapshot snapshot = owner.snapshot();
            return statusResult(snapshot.active, snapshot.ready, snapshot.hasTorch, captureState.isCapturing(),
                    snapshot.torchEnabled);
        }
    }

    /**
     * Wraps the detail as a single {detail: ...} object in a one-element argument array for
     * dispatchEvent.
     */
    public static MachArray eventArguments(@NonNull com.sankuai.waimai.daltavo.base.MachMap detail) {
        MachMap event = new MachMap();
        event.put("detail", detail);
        MachArray args = new MachArray();
        args.add(event);
        return args;
    }

    /**
     * Releases the capture slot before the script callback runs, so the callback may start another
     * capture. The event dispatch sits in finally so it still fires if the callback throws.
     */
    public static <T> void releaseCaptureThenDeliver(@NonNull CaptureStateOwner<T> captureState,
                                                     @NonNull T completion,
                                                     @NonNull Runnable callback,
                                                     @NonNull Runnable dispatch) {
        captureState.releaseIfOwned(completion);
        try {
            callback.run();
        } finally {
            dispatch.run();
        }
    }

    /**
     * Swallows only RuntimeException; an Error thrown by the callback still propagates.
     */
    public static void runBridgeCallbackSafely(@NonNull Runnable callback) {
        try {
            callback.run();
        } catch (RuntimeException ignored) {
            // Bridge callback failures are ignored.
        }
    }

    /**
     * Each callback is isolated by runBridgeCallbackSafely so one failure does not skip the
     * others, and teardown runs in finally regardless.
     */
    public static void runStopCallbacksThenTeardown(@NonNull List<Runnable> callbacks,
                                                    @NonNull Runnable teardown) {
        try {
            for (Runnable callback : callbacks) {
                runBridgeCallbackSafely(callback);
            }
        } finally {
            teardown.run();
        }
    }

    /**
     * Guards capture reservation and completion, and is shared with each
     * LinearizedCaptureCompletion so completion and stop serialize on it.
     */
    private final Object captureLinearizationLock = new Object();
    /**
     * Guards torch completion reservation and claiming; also the outer lock wherever both locks
     * are held.
     */
    private final Object torchLinearizationLock = new Object();
    private final CaptureStateOwner<CaptureCompletion> captureState =
            new CaptureStateOwner<>(captureLinearizationLock);
    private final TorchCompletionOwner<TorchCompletion> torchCompletions =
            new TorchCompletionOwner<>(torchLinearizationLock);
    private final CameraStartIntentOwner cameraStartIntents = new CameraStartIntentOwner();
    private final CameraStateOwner cameraState = new CameraStateOwner();

    /**
     * Latest normalized attribute value; authorizedSceneToken is set only when a start passes its
     * checks and is cleared on every stopPreview, and captures must match it.
     */
    private String sceneToken = "";
    private String authorizedSceneToken = "";

    public MPCameraPreviewComponent(MPContext context) {
        super(context);
    }

    @Override
    public SailorCameraPreviewView createView() {
        // Listener is set before the view is returned so no callback is missed; onDestroy clears
        // it.
        SailorCameraPreviewView v = new SailorCameraPreviewView(mMachContext.getContext());
        v.setListener(this);
        return v;
    }

    @Override
    public void onAttachToParent() {
        super.onAttachToParent();
        // An id of -1 skips starting. Otherwise the start is posted to the view so it runs after
        // attachment, and the id lets a later stop or detach make it stale.
        long intentId = cameraStartIntents.attach();
        if (intentId != -1 && mView != null) {
            mView.post(() -> startCameraIfAuthorized(intentId));
        }
    }

    @Override
    public void onDetachFromParent() {
        // Detaching the intent first means a start still queued from attach is dropped once it
        // sees a stale id.
        cameraStartIntents.detach();
        stop();
        super.onDetachFromParent();
    }

    @Override
    public void onDestroy() {
        // Clearing the listener after stop keeps later view callbacks from reaching a destroyed
        // component.
        cameraStartIntents.destroy();
        stop();
        if (mView != null) {
            mView.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void updateAttribute(String key, Object value) {
        if (key == null || key.isEmpty()) return;
        switch (key) {
            case "sceneToken":
                String nextSceneToken = normalizedSceneToken(DensityUtils2.stringValue(value, ""));
                // Stops only when the token really changed while the preview is active; setting it
                // before start simply stores it for the next start.
                boolean sceneTokenChanged = !nextSceneToken.equals(sceneToken)
                        && cameraState.snapshot().active;
                sceneToken = nextSceneToken;
                if (sceneTokenChanged) {
                    // stopPreview clears the authorized token, so in-flight and later captures
                    // with the old token fail until a new start authorizes the new one.
                    stopPreview("camera_stopped", "sceneToken changed during camera preview");
                }
                break;
            case "active":
                if (DensityUtils2.booleanValue(value)) {
                    start();
                } else {
                    stop();
                }
                break;
            case "lens":
                int lensFacing = resolveLensFacing(value);
                // Lens is resolved on the calling thread but applied on the main thread,
                // re-checking mView there since it may be gone by then.
                ThreadUtils.runOnMainThread(() -> {
                    if (mView != null) {
                        mView.setLensFacing(lensFacing);
                    }
                });
                break;
            default:
                super.updateAttribute(key, value);
                break;
        }
    }

    @JSMethod(methodName = "start")
    @Keep
    public void start() {
        // -1 means the request produced no new intent, and nothing is scheduled.
        long intentId = cameraStartIntents.requestStart();
        if (intentId == -1) {
            return;
        }
        ThreadUtils.runOnMainThread(() -> startCameraIfAuthorized(intentId));
    }

    @JSMethod(methodName = "stop")
    @Keep
    public void stop() {
        stopPreview("camera_stopped", "Camera preview was stopped");
    }

    @JSMethod(methodName = "capture")
    @Keep
    public void capture(@Nullable MachMap params, @Nullable MPJSCallBack callback) {
        // Script entry points defer to the *WithCallback methods only when a callback exists.
        runWithRequiredCallback(callback, () -> captureWithCallback(params, callback));
    }

    @JSMethod(methodName = "setTorch")
    @Keep
    public void setTorch(@Nullable MachMap params, @Nullable MPJSCallBack callback) {
        runWithRequiredCallback(callback, () -> setTorchWithCallback(params, callback));
    }

    @JSMethod(methodName = "getStatus")
    @Keep
    public MachMap getStatus() {
        return currentStatus(captureLinearizationLock, cameraState, captureState);
    }

    @Override
    public void onReady(boolean hasTorch) {
        // A ready transition is refused when the state machine rejects it, e.g. after a stop, and
        // then no event fires. When it does fire, a torch-off event is sent before the ready
        // event.
        ReadyTransition transition = cameraState.markReadyTransition(hasTorch);
        if (!transition.ready) return;
        if (transition.torchChangedToDisabled) {
            dispatchTorchChanged(false);
        }
        MachMap response = new MachMap();
        response.put("hasTorch", hasTorch);
        dispatch(EVENT_READY, response);
    }

    @Override
    public void onError(@NonNull String code, @NonNull String message) {
        // Unknown view codes become camera_unavailable.
        String canonicalCode = canonicalErrorCode(code, "camera_unavailable");
        CameraErrorTransition<CaptureCompletion, TorchCompletion> transition =
                claimCameraErrorTransition(
                        torchLinearizationLock, captureLinearizationLock, cameraState,
                        captureState, torchCompletions);
        // Only the error accepted by markError is reported; later errors in the same lifecycle are
        // ignored.
        if (!transition.accepted) return;
        // Completions run after the locks are released, so callbacks never execute while holding
        // them.
        if (transition.captureCompletion != null) {
            transition.captureCompletion.stop(canonicalCode, message);
        }
        for (TorchCompletion completion : transition.torchCompletions) {
            completion.complete(false, transition.torchEnabled, canonicalCode, message);
        }
        // A pending capture's stop already goes through its completion with EVENT_ERROR, so the
        // standalone error event is sent only when no capture was pending.
        if (transition.captureCompletion == null) {
            dispatch(EVENT_ERROR, errorResult(canonicalCode, message));
        }
    }

    @Override
    public void onTorchChanged(boolean enabled) {
        // Torch changes from the view only produce an event when the stored state actually
        // changes.
        setConfirmedTorchEnabled(enabled);
    }

    @Override
    public void onPreviewFirstFrame(long timestampMs) {
        MachMap response = new MachMap();
        response.put("timestampMs", timestampMs);
        dispatch(EVENT_PREVIEW_FIRST_FRAME, response);
    }

    @Override
    public void onPreviewVisualReady(
            long timestampMs,
            long elapsedFromFirstFrameMs,
            boolean timedOut,
            boolean captureReady) {
        MachMap response = new MachMap();
        response.put("timestampMs", timestampMs);
        response.put("elapsedFromFirstFrameMs", elapsedFromFirstFrameMs);
        response.put("timedOut", timedOut);
        response.put("captureReady", captureReady);
        dispatch(EVENT_PREVIEW_VISUAL_READY, response);
    }

    private void dispatchTorchChanged(boolean enabled) {
        MachMap response = new MachMap();
        response.put("enabled", enabled);
        dispatch(EVENT_TORCH_CHANGE, response);
    }

    private void setConfirmedTorchEnabled(boolean enabled) {
        if (!cameraState.setConfirmedTorchEnabled(enabled)) return;
        dispatchTorchChanged(enabled);
    }

    private void completeTorchFromNative(@NonNull TorchCompletion completion,
                                         boolean success, boolean enabled,
                                         @NonNull String code, @NonNull String message) {
        // claimNative with the completion's version decides, under the torch lock, whether this
        // native result may finish it; once stopPreview has taken the completion, the native
        // result is dropped.
        synchronized (torchLinearizationLock) {
            if (torchCompletions.claimNative(completion, completion.lifecycleVersion)) {
                completion.complete(success, enabled, code, message);
            }
        }
    }

    private void dispatch(@NonNull String event, @NonNull com.sankuai.waimai.daltavo.base.MachMap detail) {
        dispatchEvent(event, eventArguments(detail)
        );
    }

    private void startCameraIfAuthorized(long intentId) {
        // Stale intents, replaced by a newer start or cancelled by stop/detach, return silently
        // without touching state.
        if (!cameraStartIntents.isCurrent(intentId)) return;
        String token = normalizedSceneToken(sceneToken);
        if (token.isEmpty()) {
            failCameraStart(intentId, "invalid_scene_token",
                    "sceneToken is required to start camera preview");
            return;
        }
        // Permission is checked against the trimmed token; a status other than 2, or a
        // RuntimeException, counts as denied.
        if (!hasBusinessCameraPermission(token)) {
            failCameraStart(intentId, "permission_denied",
                    "Camera permission is not granted for sceneToken");
            return;
        }
        // Re-reads the attribute after the permission lookup: if it changed from "a" to "b"
        // meanwhile, the permission for "a" must not start a preview under "b".
        if (!token.equals(normalizedSceneToken(sceneToken))) {
            failCameraStart(intentId, "invalid_scene_token", "sceneToken changed during camera start");
            return;
        }
        // runIfCurrent rechecks the intent, so a stop between the checks and here still prevents
        // the start; the token and state are recorded before the view starts.
        cameraStartIntents.runIfCurrent(intentId, () -> {
            authorizedSceneToken = token;
            cameraState.start();
            if (mView != null) {
                mView.startCamera();
            }
        });
    }

    private boolean hasBusinessCameraPermission(@NonNull String sceneToken) {
        try {
            return SailorPermission.SailorPermissionHolder.instance.getPermissionStatus(
                    mMachContext.getContext(), "Camera", sceneToken
            ) == 2;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void failCameraStart(long intentId, @NonNull String code, @NonNull String message) {
        // Only the current intent may fail, which stops the preview and emits the error; stale
        // intents fail silently.
        if (!cameraStartIntents.cancelIfCurrent(intentId)) return;
        stopPreview(code, message);
        dispatch(EVENT_ERROR, errorResult(code, message));
    }

    private void stopPreview(@NonNull String code, @NonNull String message) {
        // Intents are cancelled and the authorized token cleared even when the preview was already
        // stopped, since the early return below happens after these two steps.
        cameraStartIntents.stop();
        authorizedSceneToken = "";
        final StopTransition transition;
        final List<TorchCompletion> pendingTorch;
        // Same lock order as claimCameraErrorTransition (torch outer, capture inner), so stop and
        // error cannot deadlock each other.
        synchronized (torchLinearizationLock) {
            synchronized (captureLinearizationLock) {
                transition = cameraState.stop();
                // An already-stopped state returns without touching pending completions or the
                // view.
                if (!transition.stopped) return;
                CaptureCompletion pendingCapture = captureState.stopAndTake();
                // The pending capture is finished with the caller's code inside the capture lock,
                // so no capture can be reserved between the state stop and its termination.
                if (pendingCapture != null) {
                    pendingCapture.stop(code, message);
                }
            }
            // Torch completions are taken under the torch lock, after the capture lock is
            // released, so a native torch result racing this stop cannot also claim them.
            pendingTorch = torchCompletions.stopAndTake();
        }

        // Torch callbacks and view teardown run on the main thread. Each pending torch request is
        // told camera_stopped with the torch state as it was before the stop, and teardown follows
        // even if a callback throws.
        ThreadUtils.runOnMainThread(() -> {
            List<Runnable> callbackTerminations = new ArrayList<>(pendingTorch.size());
            for (TorchCompletion completion : pendingTorch) {
                callbackTerminations.add(
                        () -> completion.completeStopped(transition.torchWasEnabled));
            }
            runStopCallbacksThenTeardown(callbackTerminations,
                    () -> stopCameraView(transition));
        });
    }

    private void stopCameraView(@NonNull StopTransition transition) {
        if (mView == null) return;
        // After the view stops, a torch-off event is sent only when the torch was on and the state
        // owner confirms it for this stop's lifecycle version, so a stop from an older lifecycle
        // cannot emit it.
        mView.stopCamera(() -> {
            if (transition.torchWasEnabled && cameraState.confirmTorchDisabledAfterStop(
                    transition.lifecycleVersion)) {
                dispatchTorchChanged(false);
            }
        });
    }

    private void captureWithCallback(@Nullable MachMap params, @NonNull MPJSCallBack callback) {
        // The version is captured on the calling thread; if it differs when startCapture runs on
        // the main thread, the request fails with camera_stopped.
        final CameraStateSnapshot snapshot = cameraState.snapshot();
        final CaptureCompletion completion = new CaptureCompletion(callback, snapshot.lifecycleVersion);
        if (!isValidCaptureInput(params)) {
            ThreadUtils.runOnMainThread(() -> completion.error(
                    "invalid_argument",
                    "capture input contains an invalid sceneToken"));
            return;
        }
        // An explicit sceneToken in params overrides the attribute; isValidCaptureInput already
        // guaranteed it is a String.
        String captureSceneToken = params.containsKey("sceneToken")
                ? (String) params.get("sceneToken")
                : sceneToken;
        BoundedCaptureImageProcessor.PhotoConfig photoConfig = capturePhotoConfig(params);
        ThreadUtils.runOnMainThread(() -> startCapture(captureSceneToken, photoConfig, completion));
    }

    private void startCapture(@NonNull String rawSceneToken,
                              @NonNull BoundedCaptureImageProcessor.PhotoConfig photoConfig,
                              @NonNull CaptureCompletion completion) {
        // Token checks run before the lock: empty, then mismatch with the token the current
        // preview was started under.
        String captureSceneToken = normalizedSceneToken(rawSceneToken);
        if (captureSceneToken.isEmpty()) {
            completion.error("invalid_scene_token", "sceneToken is required");
            return;
        }
        if (!captureSceneToken.equals(authorizedSceneToken)) {
            completion.error("invalid_scene_token",
                    "capture sceneToken must match the authorized camera lifecycle");
            return;
        }
        // State check, readiness and reservation happen under the capture lock, so getStatus and a
        // concurrent stop see either no capture or a reserved one.
        synchronized (captureLinearizationLock) {
            CameraStateSnapshot snapshot = cameraState.snapshot();
            if (!snapshot.active || snapshot.lifecycleStopped
                    || snapshot.lifecycleVersion != completion.lifecycleVersion) {
                completion.error("camera_stopped", "Camera preview was stopped");
                return;
            }
            if (mView == null || !snapshot.ready) {
                completion.error("camera_not_ready", "Camera preview is unavailable");
                return;
            }
            // reserve fails while another capture holds the slot; the slot is released when that
            // capture delivers.
            if (!captureState.reserve(completion)) {
                completion.error("capture_in_progress", "A capture is already in progress");
                return;
            }
            final String captureToken = captureSceneToken;
            captureState.publishAndRun(completion, () -> {
                try {
                    // mView is re-checked inside the published operation because it may be cleared
                    // between the readiness check and this run.
                    if (mView == null) {
                        completion.error("camera_not_ready", "Camera preview is unavailable");
                        return;
                    }
                    mView.takePicture(photoConfig, new SailorCameraPreviewView.CaptureCallback() {
                        @Override
                        public void onSuccess(@NonNull final File capturedFile) {
                            // A success callback without a regular file is turned into
                            // capture_failed.
                            if (!capturedFile.isFile()) {
                                completion.error("capture_failed", "Captured file is unavailable");
                                return;
                            }
                            // On localId failure the file has already been deleted, and the error
                            // keeps the result's canonical code and message.
                            final MachMap result = captureResultOrCleanup(capturedFile, captureToken);
                            if (!Boolean.TRUE.equals(result.get("success"))) {
                                completion.error(DensityUtils2.stringValue(result.get("code"), "local_id_unavailable"),
                                        DensityUtils2.stringValue(result.get("message"), "Cannot create localId"));
                                return;
                            }
                            // The file is passed along with a delete action that the linearized
                            // completion may run.
                            completion.success(result, capturedFile);
                        }

                        @Override
                        public void onError(@NonNull String code, @NonNull String message) {
                            // View capture codes are mapped to public ones, with capture_failed as
                            // fallback.
                            completion.error(canonicalErrorCode(code, "capture_failed"), message);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown synchronously by takePicture still finish the reserved
                    // completion, so the slot is not left held.
                    completion.error("capture_failed", nonEmptyMessage(e.getMessage()));
                }
            });
        }
    }

    private void setTorchWithCallback(@Nullable MachMap params, @NonNull MPJSCallBack callback) {
        if (!isValidTorchInput(params)) {
            // Invalid input reports the current torch state as enabled, not a requested value.
            boolean enabled = cameraState.snapshot().torchEnabled;
            ThreadUtils.runOnMainThread(() -> invoke(callback,
                    torchResult(false, enabled, "invalid_argument",
                            "setTorch input must contain only enabled as a boolean")));
            return;
        }
        boolean enabled = DensityUtils2.booleanValue(params.get("enabled"));
        TorchCompletion completion =
                new TorchCompletion(callback, cameraState.snapshot().lifecycleVersion);
        // Reservation is keyed by the lifecycle version; if it is refused, the callback gets
        // torch_failed and the view is not touched.
        if (!torchCompletions.reserve(completion, completion.lifecycleVersion)) {
            ThreadUtils.runOnMainThread(() -> completion.complete(
                    false,
                    cameraState.snapshot().torchEnabled,
                    "torch_failed",
                    "Cannot reserve torch completion"));
            return;
        }
        ThreadUtils.runOnMainThread(() -> {
            CameraStateSnapshot snapshot = cameraState.snapshot();
            // Every failure path below goes through completeTorchFromNative so it races fairly
            // with a concurrent stop under the torch lock.
            if (!snapshot.active || snapshot.lifecycleStopped
                    || snapshot.lifecycleVersion != completion.lifecycleVersion) {
                completeTorchFromNative(completion, false, snapshot.torchEnabled,
                        "camera_stopped", "Camera preview was stopped");
                return;
            }
            if (!snapshot.ready || mView == null) {
                completeTorchFromNative(completion, false, snapshot.torchEnabled,
                        "camera_not_ready", "Camera preview is not ready");
                return;
            }
            try {
                // The view's result may arrive on another thread, so it is re-posted to the main
                // thread before completing.
                mView.setTorch(enabled, (success, enabledValue, codeValue, messageValue) ->
                        ThreadUtils.runOnMainThread(() -> completeTorchFromNative(
                                completion, success, enabledValue, codeValue, messageValue)));
            } catch (Exception e) {
                completeTorchFromNative(completion, false, cameraState.snapshot().torchEnabled,
                        "torch_failed", nonEmptyMessage(e.getMessage()));
            }
        });
    }

    private void invoke(@NonNull MPJSCallBack callback, @NonNull com.sankuai.waimai.daltavo.base.MachMap response) {
        callback.invoke(response);
    }

    /**
     * Delivers one capture outcome per request. success, error and stop all route through
     * LinearizedCaptureCompletion on the capture lock. Its deliver step releases the capture slot,
     * invokes the script callback, then dispatches the event whose name was passed as the second
     * argument. Bridge callbacks are posted through postBridgeCallback.
     */
    public final class CaptureCompletion {
        private final MPJSCallBack callback;
        private final long lifecycleVersion;
        private final LinearizedCaptureCompletion linearized;

        public CaptureCompletion(@NonNull MPJSCallBack callback, long lifecycleVersion) {
            this.callback = callback;
            this.lifecycleVersion = lifecycleVersion;
            this.linearized = new LinearizedCaptureCompletion(
                    captureLinearizationLock,
                    CaptureCompletion::postBridgeCallback,
                    (result, code) -> releaseCaptureThenDeliver(
                            captureState,
                            this,
                            () -> invoke(callback, result),
                            () -> dispatch(code, result)));
        }

        /**
         * Runs bridge callbacks on the main thread and swallows their runtime failures so one
         * failing callback cannot break delivery.
         */
        public static void postBridgeCallback(@NonNull Runnable bridgeCallback) {
            ThreadUtils.runOnMainThread(() -> runBridgeCallbackSafely(bridgeCallback));
        }

        /**
         * Success reports photoCaptured, with the file delete handed over as a cleanup action.
         */
        public void success(@NonNull MachMap result, @NonNull File capturedFile) {
            linearized.completeNative(result, EVENT_CAPTURE,
                    () -> deleteExactCaptureFile(capturedFile));
        }

        public void error(@NonNull String code, @NonNull String message) {
            linearized.completeNative(errorResult(code, message), EVENT_ERROR);
        }

        /**
         * Stop goes through completeStopped rather than completeNative so the linearized
         * completion can tell a lifecycle stop from a native result.
         */
        public void stop(@NonNull String code, @NonNull String message) {
            linearized.completeStopped(errorResult(code, message), EVENT_ERROR);
        }
    }

    /**
     * Wraps one setTorch callback with its lifecycle version; the gate lets only the first of
     * complete and completeStopped deliver.
     */
    public final class TorchCompletion {
        private final MPJSCallBack callback;
        private final long lifecycleVersion;
        private final CompletionGate gate = new CompletionGate();

        public TorchCompletion(@NonNull MPJSCallBack callback, long lifecycleVersion) {
            this.callback = callback;
            this.lifecycleVersion = lifecycleVersion;
        }

        /**
         * A successful result updates the confirmed torch state; the callback runs first and the
         * torchChanged event only when that state actually changed.
         */
        public void complete(boolean success, boolean enabled, @NonNull String code, @NonNull String message) {
            if (!gate.tryComplete()) return;
            MachMap response = torchResult(success, enabled, code, message);
            updateTorchThenDeliver(cameraState, success, enabled,
                    () -> invoke(callback, response),
                    () -> dispatchTorchChanged(enabled));
        }

        /**
         * Reports the pre-stop torch state without updating it; the torch-off event for a stop is
         * sent by stopCameraView instead.
         */
        public void completeStopped(boolean torchWasEnabled) {
            if (!gate.tryComplete()) return;
            invoke(callback, torchResult(false, torchWasEnabled,
                    "camera_stopped", "Camera preview was stopped"));
        }
    }

    public static void updateTorchThenDeliver(@NonNull CameraStateOwner cameraState,
                                              boolean success,
                                              boolean enabled,
                                              @NonNull Runnable deliver,
                                              @NonNull Runnable notifyChanged) {
        // A failed result never updates state, so e.g. a failed attempt to enable leaves
        // torchEnabled as it was and emits no event.
        boolean changed = success && cameraState.setConfirmedTorchEnabled(enabled);
        deliver.run();
        if (changed) {
            notifyChanged.run();
        }
    }
}
