/*
 * Hosts a Lottie animation inside a Litho-based dynamic layout. setSrc chooses a loader from the
 * source prefix: an http(s) URL, a bundled asset, or a template resource opened through the layout
 * controller as JSON or a zip stream. Asynchronous results come back through LoadSuccessListener
 * and LoadErrorListener. On success the composition is installed, applyFixedSize may resize the
 * layout node once from the composition's aspect ratio, and a lottieLoadSuccess event is
 * dispatched, while failures dispatch lottieLoadError. Playback pauses on window detach or a
 * global ON_PAUSE_EVENT and resumes on attach or ON_RESUME_EVENT once resumeOnAttach is set.
 * setLayoutControllerWr should run before setSrc, because template resources, image lookup and
 * every event need the controller.
 */
package com.facebook.litho;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewParent;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.event.EventSubscriber;
import com.meituan.android.dynamiclayout.controller.template.TemplateResourceManager;
import com.meituan.android.dynamiclayout.utils.DisplayMetricsHelper;
import com.meituan.android.dynamiclayout.utils.DynamicFileUtils;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class LottieForLitho extends LottieAnimationView {

    private static final String TAG = "LottieForLitho";

    /**
     * Only "widthFix" and "heightFix" change anything in applyFixedSize; the default "none", or
     * any other value, leaves the size as laid out.
     */
    public String resizeMode = "none";
    /**
     * Starts empty so the first non-empty setSrc call never matches it; afterwards it holds the
     * last accepted source and is used to skip repeated loads.
     */
    public String src = "";

    /**
     * Set to true on the first applyFixedSize call, before any precondition is checked, so
     * resizing is attempted at most once per instance even when that attempt finds no composition
     * or host.
     */
    public boolean sizeApplied = false;
    public i layoutNode;

    /**
     * Starts as a reference to null so get() can be called safely before a controller is set;
     * every user checks get() for null.
     */
    public WeakReference<DynamicLayoutController> layoutControllerRef = new WeakReference<>(null);
    /**
     * Set when playback is paused by detach or the pause event; onAttachedToWindow and
     * ResumeEventListener resume only while it is true.
     */
    public boolean resumeOnAttach;

    public LottieForLitho(Context context) {
        super(context);
    }

    public final void setLayoutNode(i node) {
        this.layoutNode = node;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (resumeOnAttach) {
                resumeAnimation();
            }
        } catch (Throwable throwable){
            Logger2.warn(TAG, "resume error msg=%s", throwable.getMessage());
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            pauseAnimation();
            resumeOnAttach = true;
        } catch (Throwable throwable){
            Logger2.warn(TAG, "pause error msg=%s", throwable.getMessage());
        }
    }

    /**
     * Only true triggers playback; false leaves the current state untouched. A playback failure is
     * reported to the template as a lottieLoadError event, not thrown.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (autoPlay) {
            try {
                playAnimation();
            } catch (Throwable e) {
                Logger2.error(TAG, "DynamicLayout lottie playAnimation error=%s", e, e.getMessage());
                sendLoadError(e.getMessage());
            }
        }
    }

    /**
     * A null controller is ignored. Each non-null call replaces the weak controller reference and
     * registers a further pause/resume subscriber pair with that controller. The subscribers hold
     * this view weakly, so the controller's subscriber list does not keep the view alive.
     */
    public void setLayoutControllerWr(DynamicLayoutController layoutController) {
        if (layoutController != null) {
            layoutControllerRef = new WeakReference<>(layoutController);
            try {
                PauseEventListener pause =
                        new PauseEventListener("ON_PAUSE_EVENT", EventScope.GLOBAL, null);
                pause.lottieRef = new WeakReference<>(null);
                pause.lottieRef = new WeakReference<>(this);
                layoutController.addEventSubscriber(pause);

                ResumeEventListener resume =
                        new ResumeEventListener("ON_RESUME_EVENT", EventScope.GLOBAL, null);
                resume.lottieRef = new WeakReference<>(null);
                resume.lottieRef = new WeakReference<>(this);
                layoutController.addEventSubscriber(resume);
            }catch (Exception e){
                Logger2.error(TAG, "layoutController.addEventListener errMsg=%s", e, e.getMessage());
            }
        }
    }

    /**
     * Responds to the global ON_PAUSE_EVENT in the same way as a detach, pausing and setting
     * resumeOnAttach. It does nothing once the view has been collected.
     */
    public static final class PauseEventListener extends EventSubscriber {
        public WeakReference<LottieForLitho> lottieRef;

        public PauseEventListener(String event, EventScope scope, ArrayList lifeCircle) {
            super(event, scope, lifeCircle);
        }

        @Override
        public final void dispatch(Event2 event, DynamicLayoutController controller) {
            if (lottieRef.get() != null) {
                LottieForLitho lottie = lottieRef.get();
                try {
                    lottie.pauseAnimation();
                    lottie.resumeOnAttach = true;
                } catch (Throwable throwable){
                    Logger2.warn(TAG, "pause error msg=%s", throwable.getMessage());
                }
            }
        }
    }

    /**
     * Responds to the global ON_RESUME_EVENT, but resumes only when an earlier pause or detach set
     * resumeOnAttach, so an animation that was never paused is not started.
     */
    public static final class ResumeEventListener extends EventSubscriber {
        public WeakReference<LottieForLitho> lottieRef;

        public ResumeEventListener(String event, EventScope scope, ArrayList lifeCircle) {
            super(event, scope, lifeCircle);
        }

        @Override
        public final void dispatch(Event2 event, DynamicLayoutController controller) {
            if (lottieRef.get() != null) {
                LottieForLitho lottie = lottieRef.get();
                try {
                    if (lottie.resumeOnAttach) {
                        lottie.resumeAnimation();
                    }
                } catch (Throwable throwable){
                    Logger2.warn(TAG, "resume error msg=%s", throwable.getMessage());
                }
            }
        }
    }

    public void setLoop(boolean loop) {
        // INFINITE loops forever; false sets a finite repeat count of 1 rather than 0.
        if (loop) {
            setRepeatCount(LottieDrawable.INFINITE);
        } else {
            setRepeatCount(1);
        }
    }

    public void setResizeMode(String mode) {
        // Null or empty modes are ignored, keeping the previous value, which is "none" by default.
        if (!TextUtils.isEmpty(mode)) {
            this.resizeMode = mode;
        }
    }

    public void setSrc(String src) {
        // An empty source is reported as a load error event instead of clearing the current
        // animation.
        if (TextUtils.isEmpty(src)) {
            Logger2.warn(TAG, "DynamicLayout setSrc src is empty");
            sendLoadError("DynamicLayout setSrc src is empty");
            return;
        }

        // Setting the same source again is a no-op, so rebinding the same attributes does not
        // restart the download or decode.
        if (TextUtils.equals(this.src, src)) {
            return;
        }
        this.src = src;

        try {
            // Remote sources load asynchronously; the listeners hold this view weakly, so a result
            // arriving after the view is gone is dropped.
            if (this.src.startsWith("http://") || this.src.startsWith("https://")) {
                LottieTask<LottieComposition> task = LottieCompositionFactory.fromUrl(getContext(), this.src);
                task.addListener(new LoadSuccessListener(this));
                task.addFailureListener(new LoadErrorListener(this));
            } else if (this.src.startsWith("asset://")) {
                setAnimation(this.src.substring(8));
            } else if (TemplateResourceManager.getInstance().isUnzipEnabled() && this.src.startsWith("./assets/") && layoutControllerRef.get() != null) {
                FilterInputStream inputStream = layoutControllerRef.get().openResourceStream(this.src);

                // A .json resource is parsed from the controller's stream. A ./assets/ source that
                // matches neither this case nor the .zip case loads nothing and sends no event.
                if (this.src.endsWith(".json") && inputStream != null) {
                    LottieTask<LottieComposition> task = LottieCompositionFactory.fromJsonInputStream(inputStream, this.src);
                    task.addListener(new LoadSuccessListener(this));
                    task.addFailureListener(new LoadErrorListener(this));
                } else if (this.src.endsWith(".zip") && inputStream instanceof ZipInputStream) {
                    // The delegate is installed before the zip is parsed, so images referenced by
                    // the composition are resolved from the same zip file.
                    setImageAssetDelegate(new ZipImageAssetDelegate(this));

                    // The current time in milliseconds is used as the cache key, so each call gets
                    // its own key rather than sharing one with a previous load.
                    LottieTask<LottieComposition> task = LottieCompositionFactory.fromZipStream((ZipInputStream) inputStream, String.valueOf(System.currentTimeMillis()));
                    task.addListener(new LoadSuccessListener(this));
                    task.addFailureListener(new LoadErrorListener(this));
                }
            } else {
                Logger2.warn(TAG, "setSrc=%s not support", src);
            }
        } catch (Throwable e) {
            Logger2.error(TAG, "setSrc=%s error msg=%s", e, src, e.getMessage());
            sendLoadError(e.getMessage());
        }
    }

    /**
     * Requires a composition with bounds, an enclosing LithoView and a layout node whose V() is
     * non-null. The aspect ratio is bounds width over height: bounds 400x200 give 2.0.
     */
    public static void applyFixedSize(final LottieForLitho lottie) {
        if (!lottie.sizeApplied) {
            lottie.sizeApplied = true;

            LottieComposition deffComposition = lottie.getComposition();
            LithoView hostView = lottie.getHostView();
            if (deffComposition != null
                    && deffComposition.getBounds() != null
                    && hostView != null
                    && lottie.layoutNode != null && lottie.layoutNode.V() != null) {

                h attributes = lottie.layoutNode.V();
                Rect rect = deffComposition.getBounds();
                float aspectRatio = rect.width() * 1.0f / rect.height();

                // widthFix keeps the laid-out width and derives the height. With a width of 1080
                // px and a ratio of 2.0 the height is 540, capped at the real screen height, and
                // it is passed to attributes.t before calling t on the host view.
                if ("widthFix".equals(lottie.resizeMode)) {
                    int maxHeight = DisplayMetricsHelper.getRealScreenSize(lottie.getContext()).y;
                    int height = (int) Math.min(lottie.getWidth() / aspectRatio, maxHeight);
                    attributes.t(height);
                    hostView.t();
                } else if ("heightFix".equals(lottie.resizeMode)) {
                    int maxWidth = DisplayMetricsHelper.getRealScreenSize(lottie.getContext()).x;
                    int width = (int) Math.min(lottie.getHeight() * aspectRatio, maxWidth);
                    attributes.K(width);
                    hostView.t();
                }
            }
        }
    }

    /**
     * Dispatches a module-scoped lottieLoadSuccess event whose data carries the controller's
     * template id and the source. It does nothing without a controller, and every failure is only
     * logged.
     */
    public static void sendLoadSuccess(final LottieForLitho lottie) {
        try {
            DynamicLayoutController controller = lottie.layoutControllerRef.get();
            if (controller != null) {
                Event2 event = new Event2("lottieLoadSuccess", EventScope.MODULE, lottie.getContext());
                JSONObject detail = new JSONObject();
                detail.put("templateName", controller.getTemplateId());
                detail.put("src", lottie.src);
                event.setData(detail);
                controller.dispatchEvent(event);
            }
        } catch (Throwable tr) {
            Logger2.error(TAG, "sendLoadSuccess error msg=%s", tr, tr.getMessage());
        }
    }

    public static final class LoadSuccessListener implements LottieListener<LottieComposition> {
        public WeakReference<LottieForLitho> lottieRef =new WeakReference<>(null);

        public LoadSuccessListener(LottieForLitho lottie) {
            this.lottieRef = new WeakReference<>(lottie);
        }

        @Override
        public final void onResult(LottieComposition result) {
            LottieForLitho lottie = lottieRef.get();

            if (lottie != null) {
                try {
                    lottie.setComposition(result);
                    LottieForLitho.applyFixedSize(lottie);
                    LottieForLitho.sendLoadSuccess(lottie);
                } catch (Throwable e) {
                    Logger2.error(TAG, "DynamicLayout LottieLoadSuccessListener exception msg=%s", e, e.getMessage());
                }
            }
        }
    }

    public static final class LoadErrorListener implements LottieListener<Throwable> {
        public WeakReference<LottieForLitho> lottieRef = new WeakReference<>(null);

        public LoadErrorListener(LottieForLitho lottie) {
            this.lottieRef = new WeakReference<>(lottie);
        }

        @Override
        public final void onResult(Throwable result) {
            LottieForLitho lottie = lottieRef.get();

            if (lottie != null) {
                Logger2.warn(TAG, "DynamicLayout lottie load src=%s error msg=%s", lottie.src, result.getMessage());
                lottie.sendLoadError(result.getMessage());
            }
        }
    }

    /**
     * Builds the same payload as sendLoadSuccess plus errMsg. It does nothing without a
     * controller, and only JSONException is caught here.
     */
    public final void sendLoadError(String errMsg) {
        try {
            DynamicLayoutController controller = layoutControllerRef.get();
            if (controller != null) {
                Event2 event = new Event2("lottieLoadError", EventScope.MODULE, getContext());
                JSONObject detail = new JSONObject();
                detail.put("templateName", controller.getTemplateId());
                detail.put("src", src);
                detail.put("errMsg", errMsg);
                event.setData(detail);
                controller.dispatchEvent(event);
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "sendLoadFail error msg=%s", e, e.getMessage());
        }
    }

    /**
     * Walks up the view parents to the nearest LithoView and returns null when the view is
     * detached or has no LithoView ancestor.
     */
    private LithoView getHostView() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof LithoView) {
                return (LithoView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * 从模板 zip 资源中查找并解码 Lottie 引用的图片
     */
    public final class ZipImageAssetDelegate implements ImageAssetDelegate {

        public WeakReference<LottieForLitho> lottieRef = new WeakReference<>(null);

        public ZipImageAssetDelegate(LottieForLitho lottie) {
            lottieRef = new WeakReference<>(lottie);
        }

        /**
         * Returns null when the view or its controller is gone, or when no matching image is
         * found. The lottie.src value used here is a template path such as "./assets/x.zip", which
         * the controller resolves to a real file before it is opened as a ZipFile.
         */
        @Override
        public final Bitmap fetchBitmap(LottieImageAsset asset) {
            LottieForLitho lottie = lottieRef.get();
            if (lottie == null || lottie.layoutControllerRef.get() == null) {
                return null;
            }
            DynamicLayoutController controller = lottie.layoutControllerRef.get();
            String zipFilePath = lottie.src;
            String bitmapFileName = asset.getFileName();
            ZipFile zipFile = null;
            InputStream inputStream = null;
            try {
                // Candidate entry names are tried in order, and the first entry that exists is
                // decoded, even if decoding then yields null.
                String[] filePathList = {
                        "lotties" + File.separator + asset.getDirName() + bitmapFileName,
                        asset.getDirName() + File.separator + bitmapFileName,
                        bitmapFileName
                };
                String realZipFilePath = controller.resolveResource(LottieForLitho.this.src);
                zipFile = new ZipFile(realZipFilePath);
                for (String filePath : filePathList) {
                    ZipEntry entry = zipFile.getEntry(filePath);

                    if (entry == null) {
                        continue;
                    }
                    inputStream = zipFile.getInputStream(entry);
                    return decodeBitmap(inputStream, asset);
                }
                // 以上路径都未命中时，在 zip 中按文件名查找图片
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                ZipEntry entry;
                // The fallback scan skips metadata entries under __MACOSX and any name containing
                // .json. It then takes the first entry whose name ends with "/" plus the file
                // name, so "anim/images/img_0.png" matches "img_0.png".
                while (entries.hasMoreElements()) {
                    entry = entries.nextElement();
                    if (entry.getName().contains("__MACOSX")) {
                        continue;
                    }
                    if (entry.getName().contains(".json")) {
                        continue;
                    }
                    if (entry.getName().endsWith("/" + bitmapFileName)) {
                        inputStream = zipFile.getInputStream(entry);
                        return decodeBitmap(inputStream, asset);
                    }
                }
            } catch (Throwable e) {
                Logger2.error("LottieZipImageAssetDelegate", "LottieZipImageAssetDelegate can't decode image zipSrc=%s file=%s", e, zipFilePath, bitmapFileName);
            } finally {
                // Runs after the returns above as well, so the last opened entry stream and the
                // zip file are closed on every path.
                DynamicFileUtils.closeQuietly(inputStream);
                DynamicFileUtils.closeQuietly(zipFile);
            }
            return null;
        }

        /**
         * Returns null when the stream cannot be decoded. Otherwise the result matches the asset's
         * declared size: a 200x200 image for a 100x100 asset is rescaled with filtering and the
         * original is recycled, while a matching size is returned as decoded.
         */
        public Bitmap decodeBitmap(InputStream inputStream, LottieImageAsset asset) {
            Bitmap bitmap;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = true;
            // 160 is the platform's baseline density, used as the source density for the decode.
            opts.inDensity = 160;
            Bitmap original = BitmapFactory.decodeStream(inputStream, null, opts);
            int width = asset.getWidth();
            int height = asset.getHeight();
            if (original != null) {
                if (original.getWidth() != width || original.getHeight() != height) {
                    bitmap = Bitmap.createScaledBitmap(original, width, height, true);
                    original.recycle();
                } else {
                    bitmap = original;
                }
            } else {
                bitmap = null;
            }
            return bitmap;
        }
    }
}
