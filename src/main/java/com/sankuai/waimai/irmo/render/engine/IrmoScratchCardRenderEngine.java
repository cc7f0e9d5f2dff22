/*
 * Renders a scratch-card layer. attachLayer builds a scratch view and, when a guide image URL is
 * given, a guide ImageView, then starts asynchronous loads of both images. Each load callback
 * records its status and calls reportIrmoEffectPlayResult, which settles on one outcome: success
 * once both images have loaded, or failure as soon as any step fails. If start has not yet
 * supplied the result callback, the outcome is parked in playStatusReport and replayed by start,
 * so attachLayer and start may run in either order. Touch events from the scratch view are
 * forwarded as effect_start and effect_finished events.
 */
package com.sankuai.waimai.irmo.render.engine;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.meituan.mtimageloader.config.ImageRequestConfig;
import com.sankuai.meituan.mtimageloader.loader.ImageLoaderFacade;
import com.sankuai.meituan.mtimageloader.utils.EmptyDrawableCallback;
import com.sankuai.waimai.irmo.render.EventCallback;
import com.sankuai.waimai.irmo.render.MachAttrs;
import com.sankuai.waimai.irmo.render.RenderReporter;
import com.sankuai.waimai.irmo.render.bean.layers.EffectParams;
import com.sankuai.waimai.irmo.render.bean.layers.IrmoLayerInfo;
import com.sankuai.waimai.irmo.render.bean.layers.ScratchCardEffectParams;
import com.sankuai.waimai.irmo.render.view.IrmoScratchCardView;

import java.util.ArrayList;
import java.util.List;

public class IrmoScratchCardRenderEngine extends IrmoBaseRenderEngine {
    //刮刮卡效果
    private static final int EFFECT_TYPE = 1008;
    //参数为空
    private static final int ERROR_CODE_EFFECT_PARAM_EMPTY = 1001;
    //刮刮卡图片地址为空
    private static final int ERROR_CODE_IMAGE_EMPTY = 1002;
    //图片下载失败
    private static final int ERROR_CODE_IMAGE_DOWNLOAD_ERROR = 1003;
    //引导图加载失败
    private static final int ERROR_CODE_GUIDE_DOWNLOAD_ERROR = 1004;
    //成功
    private static final int SUCCESS_CODE = 0;
    //图片未加载
    private static final int LOAD_IMAGE_UNLOAD = -1;
    //图片加载失败
    private static final int LOAD_IMAGE_FAILED = 0;
    //图片加载成功
    private static final int LOAD_IMAGE_SUCCESS = 1;

    /**
     * Both statuses begin as LOAD_IMAGE_UNLOAD. guideStatus is set to success straight away when
     * there is no guide URL, so that success then depends only on the main image.
     */
    private int guideStatus = LOAD_IMAGE_UNLOAD;
    private int imageStatus = LOAD_IMAGE_UNLOAD;
    //是否上报
    private boolean isReported = false;
    //未上报时的效果播放状态
    private int playStatusReport = -1;
    //最终状态
    private int currentPlayStatusCode = -1;
    //原始的图层信息
    private IrmoLayerInfo layer = null;
    /**
     * Holds the scratch view first and then the guide view, if any. It stays empty when the params
     * are missing or the image URL is empty.
     */
    @NonNull
    private final List<View> mViews = new ArrayList<>();
    /**
     * Set only by start. While it is null, results are stored instead of delivered.
     */
    private WMIrmoEffectPlaySuccessBlock irmoEffectPlaySuccessBlock;


    public IrmoScratchCardRenderEngine(EventCallback eventCallback, RenderReporter reporter, MachAttrs machAttrs) {
        super(eventCallback, reporter, machAttrs);
    }

    /**
     * Once isReported is set, later calls return at once, so a second load callback cannot change
     * an outcome that has already been settled.
     */
    private void reportIrmoEffectPlayResult(IrmoLayerInfo irmoLayerInfo, boolean success, int statusCode) {
        if (isReported) {
            return;
        }
        // Recorded even for a success call that still waits on the other image. For example, if
        // the main image loads first while the guide is pending, the code becomes 1 and isReported
        // stays false.
        currentPlayStatusCode = statusCode;
        if (success) {
            // A success call completes only when both statuses are success, so the first of two
            // finished loads returns without reporting anything.
            if (imageStatus == LOAD_IMAGE_SUCCESS && guideStatus == LOAD_IMAGE_SUCCESS) {
                isReported = true;
                currentPlayStatusCode = SUCCESS_CODE;
                if (irmoEffectPlaySuccessBlock != null) {
                    if (mReporter != null) {
                        mReporter.reportEnginePlayState(true, EFFECT_TYPE, SUCCESS_CODE);
                    }
                    irmoEffectPlaySuccessBlock.onPlayResult(irmoLayerInfo, true);
                } else {
                    // Parked for start, which reports currentPlayStatusCode, here SUCCESS_CODE 0.
                    playStatusReport = LOAD_IMAGE_SUCCESS;
                }
            }
        } else {
            // A failure is final immediately, whatever the other load is doing. For example, if
            // the guide fails with 1004 while the main image is pending, false is reported with
            // 1004 and the later main-image success is ignored.
            isReported = true;
            if (irmoEffectPlaySuccessBlock != null) {
                if (mReporter != null) {
                    mReporter.reportEnginePlayState(false, EFFECT_TYPE, statusCode);
                }
                irmoEffectPlaySuccessBlock.onPlayResult(irmoLayerInfo, false);
            } else {
                // start will later report this outcome with the error code stored in
                // currentPlayStatusCode.
                playStatusReport = LOAD_IMAGE_FAILED;
            }
        }
    }

    /**
     * Left empty because all loading and view setup happen in attachLayer.
     */
    @MainThread
    @Override
    public void renderLayer() {
    }

    @Override
    public void attachLayer(@NonNull final IrmoLayerInfo layerInfo, View parent) {
        super.attachLayer(layerInfo, parent);
        // Kept so that start can replay a parked result with this layer.
        this.layer = layerInfo;
        // Created before validation. When the image URL is empty, the view is never added to
        // mViews.
        final IrmoScratchCardView irmoScratchCardView = new IrmoScratchCardView(SecurityHelper.getContext());
        EffectParams effectParams = layerInfo.effectParams;
        if (effectParams instanceof ScratchCardEffectParams) {
            ScratchCardEffectParams scratchCardEffectParams = (ScratchCardEffectParams) effectParams;
            // With no main image, failure 1002 is reported and no views are attached.
            if (TextUtils.isEmpty(scratchCardEffectParams.image)) {
                reportIrmoEffectPlayResult(layerInfo, false, ERROR_CODE_IMAGE_EMPTY);
                return;
            }
            mViews.add(irmoScratchCardView);
            final ImageView imgGuide;
            if (!TextUtils.isEmpty(scratchCardEffectParams.guideImage)) {
                imgGuide = new ImageView(SecurityHelper.getContext());
                ImageRequestConfig.ImageRequestBuilder builder = ImageLoaderFacade.newRequestBuilder();
                builder.context(SecurityHelper.getContext());
                builder.loadUrl(scratchCardEffectParams.guideImage);
                builder.quality(60);
                builder.statusListener(new ImageRequestConfig.ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                        guideStatus = LOAD_IMAGE_SUCCESS;
                        reportIrmoEffectPlayResult(layerInfo, true, LOAD_IMAGE_SUCCESS);
                    }

                    @Override
                    public void onFail() {
                        guideStatus = LOAD_IMAGE_FAILED;
                        if (irmoScratchCardView != null) {
                            // A guide failure hides both views, so neither the card nor the guide
                            // is shown.
                            irmoScratchCardView.setVisibility(View.GONE);
                        }
                        if (imgGuide != null) {
                            imgGuide.setVisibility(View.GONE);
                        }
                        reportIrmoEffectPlayResult(layerInfo, false, ERROR_CODE_GUIDE_DOWNLOAD_ERROR);
                    }
                });
                builder.into(imgGuide);
                mViews.add(imgGuide);
            } else {
                // imgGuide must be final for the anonymous listeners to capture it, so it is
                // assigned null explicitly in this branch.
                imgGuide = null;
                // Marks the guide as loaded so that the main image alone decides success.
                guideStatus = LOAD_IMAGE_SUCCESS;
            }

            irmoScratchCardView.setTouchWidth(scratchCardEffectParams.brushWidth);
            irmoScratchCardView.setClearPercent(scratchCardEffectParams.scratchPercent);
            // clearDuration is scaled by 1000 and truncated to long; for example, 0.35 gives 350.
            irmoScratchCardView.setAnimDuration((long) (1000 * scratchCardEffectParams.clearDuration));
            irmoScratchCardView.setScratchCardListener(new IrmoScratchCardView.ScratchCardListener() {
                @Override
                public void onTouchDown(boolean isWidthEnough) {
                    // effect_start fires and the guide is hidden only when a guide exists and the
                    // touch width is enough. Without a guide, no start event is sent.
                    if (isWidthEnough && imgGuide != null) {
                        if (mEventCallback != null) {
                            mEventCallback.onEvent(EventCallback.EventName.effect_start, null);
                        }
                        imgGuide.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTouchUp() {
                }

                @Override
                public void onClearFinish() {
                    // Forwarded when the scratch view reports that the card has been cleared.
                    if (mEventCallback != null) {
                        mEventCallback.onEvent(EventCallback.EventName.effect_finished, null);
                    }
                }
            });
            irmoScratchCardView.setVisibility(View.VISIBLE);
            ImageRequestConfig.ImageRequestBuilder builder = ImageLoaderFacade.newRequestBuilder();
            builder.context(irmoScratchCardView.getContext());
            builder.loadUrl(scratchCardEffectParams.image);
            // The main image goes to a callback rather than into a view, so the drawable can be
            // handed to renderByDrawable.
            builder.into(new EmptyDrawableCallback() {
                @Override
                public void onResourceReady(Drawable drawable) {
                    super.onResourceReady(drawable);
                    imageStatus = LOAD_IMAGE_SUCCESS;
                    if (irmoScratchCardView != null) {
                        irmoScratchCardView.renderByDrawable(drawable);
                    }
                    reportIrmoEffectPlayResult(layerInfo, true, LOAD_IMAGE_SUCCESS);
                }

                @Override
                public void onFailed() {
                    super.onFailed();
                    // This hides the views just as a guide failure does, but reports code 1003.
                    imageStatus = LOAD_IMAGE_FAILED;
                    if (irmoScratchCardView != null) {
                        irmoScratchCardView.setVisibility(View.GONE);
                    }
                    if (imgGuide != null) {
                        imgGuide.setVisibility(View.GONE);
                    }
                    reportIrmoEffectPlayResult(layerInfo, false, ERROR_CODE_IMAGE_DOWNLOAD_ERROR);
                }
            });
        } else {
            // Reached when effectParams is not ScratchCardEffectParams, including when it is null,
            // since instanceof is false for null. In that case error 1001 is reported.
            reportIrmoEffectPlayResult(layerInfo, false, ERROR_CODE_EFFECT_PARAM_EMPTY);
        }
    }

    @NonNull
    @Override
    public List<View> getAttachedViews() {
        // Returns the engine's own list, which the load callbacks may change after attachLayer
        // returns only by view visibility, not by membership.
        return mViews;
    }

    /**
     * pause, resume, stop, release and the activity callbacks do nothing, and image loads started
     * in attachLayer are not cancelled here.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
    }

    @Override
    public void onActivityResumed() {

    }

    @Override
    public void onActivityPaused() {

    }

    /**
     * Stores the callback and replays any parked outcome. If no outcome is parked yet,
     * playStatusReport is still -1 and nothing is sent, and later load callbacks deliver directly.
     * If attachLayer has not run, layer is null and nothing is replayed.
     */
    @Override
    public void start(WMIrmoEffectPlaySuccessBlock irmoEffectPlaySuccessCallback) {
        if (mReporter != null) {
            mReporter.reportRenderState("InfiniteEngineWillPlay", EFFECT_TYPE);
        }
        irmoEffectPlaySuccessBlock = irmoEffectPlaySuccessCallback;
        if (irmoEffectPlaySuccessBlock != null && layer != null) {
            // The replay uses currentPlayStatusCode, which is 0 on success or the stored error
            // code on failure.
            if (playStatusReport == LOAD_IMAGE_SUCCESS) {
                if (mReporter != null) {
                    mReporter.reportEnginePlayState(true, EFFECT_TYPE, currentPlayStatusCode);
                }
                irmoEffectPlaySuccessBlock.onPlayResult(layer, true);
            } else if (playStatusReport == LOAD_IMAGE_FAILED) {
                if (mReporter != null) {
                    mReporter.reportEnginePlayState(false, EFFECT_TYPE, currentPlayStatusCode);
                }
                irmoEffectPlaySuccessBlock.onPlayResult(layer, false);
            }
        }
    }
}
