/*
 * Draws the home header background as a FrameLayout. It shows either the default look or a
 * configured look with an image loaded through Picasso or a video played by a lazily created
 * WMIrmoView. render stores the bar heights and skips data whose component equals the one shown;
 * otherwise it reports monitoring events and dispatches to renderDefault or realRender. The height
 * comes from ProxyUtils.getHeaderBgHeight, and updateHeight recomputes it when the bars change.
 * Full-screen preheat hides the default look, and detaching stops and unbinds the video view.
 */
package com.sankuai.sailor.homepage.k3.headerbackground;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.meituan.android.mtplayer.video.proxy.ProxyUtils;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.Dimen;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.model.HeaderBackgroundData;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.statistics.JudasEventReporter;
import com.sankuai.waimai.irmo.render.MachAttrs;
import com.sankuai.waimai.irmo.render.WMIrmoView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Objects;

public class HeaderBgView extends FrameLayout {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Last data passed to a non-skipped render; null until then. updateHeight,
     * onFullScreenPreheatChange and showSlideBackground do nothing while it is null.
     */
    public HeaderBackgroundData renderData;

    public ImageView backgroundImageView;

    public View backgroundExpandView;

    public View bottomHolder;

    /**
     * Created on the first video render and reused for later ones; null until then, so pauseEffect
     * and resumeEffect do nothing before any video.
     */
    public WMIrmoView irmoView;

    public FrameLayout irmoContainer;

    /**
     * Target of the current image load; replaced on each new load and dropped on detach.
     */
    public HeaderBgBitmapTarget imageTarget;

    /**
     * When true, renderDefault hides the whole view instead of showing the default look.
     */
    public boolean fullScreenPreheat = false;

    /**
     * Makes the exposure report happen once per view instance; this class sets it and never clears
     * it.
     */
    public boolean sceneReported = false;

    public int searchBarHeight = -1;

    public int addressBarHeight = -1;

    /**
     * Stays -1 until the first render; realRender then reports a render cost of -1.
     */
    public long renderStartTime = -1; // 渲染开始时间，用于计算耗时

    /**
     * Every constructor calls initViews, so the child views exist before any render call.
     */
    public HeaderBgView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public HeaderBgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeaderBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 上报头部背景视图分离事件
        HomePageMonitor.reportHeaderBgDetached(irmoView != null);

        // Only the reference is dropped here; a new load in realRender creates a fresh target.
        if (imageTarget != null) {
            Picasso.Z(this.getContext()).getClass();
            imageTarget = null;
        }

        // irmoView stays non-null after stopping and unbinding.
        if (irmoView != null) {
            irmoView.stopEffect();
            irmoView.unBind();
        }
    }

    /**
     * The flag is stored even without data. Only a default render is redrawn; a configured render
     * is left as it is.
     */
    public final void onFullScreenPreheatChange(boolean isFullScreenPreheat) {
        this.fullScreenPreheat = isFullScreenPreheat;
        if (renderData == null) {
            return;
        }
        TunnelLogger.logRawTagged("Flash_HeaderBgView", "updateWhenFullScreenPreheatChange: " + isFullScreenPreheat + " isDefault: " + renderData.isDefault);
        if (renderData.isDefault) {
            renderDefault();
        }
    }

    /**
     * Inflates with attachToRoot true, so the child views become children of this view. The expand
     * strip's height is set from c1.d before any render.
     */
    public final void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(HomepageLayoutIds.layout_header_background, this, true);
        backgroundImageView = root.findViewById(HomepageViewIds.iv_header_bg);
        bottomHolder = root.findViewById(HomepageViewIds.bottom_holder);
        irmoContainer = root.findViewById(HomepageViewIds.irmo_container);
        backgroundExpandView = root.findViewById(HomepageViewIds.iv_header_bg_expand);

        final ViewGroup.LayoutParams layoutParams = backgroundExpandView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = c1.d(getContext());
        }
        backgroundExpandView.setLayoutParams(layoutParams);
    }

    public final void renderDefault() {
        TunnelLogger.logRawTagged("Flash_HeaderBgView", "defaultRender isShowFullScreenPreheat:" + fullScreenPreheat);
        if (fullScreenPreheat) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // A fresh MATCH_PARENT by WRAP_CONTENT pair is used only when the view has no params yet.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setLayoutParams(layoutParams);
        backgroundImageView.setVisibility(View.VISIBLE);
        // The default look shows the image view and hides the bottom holder, but does not load an
        // image here.
        bottomHolder.setVisibility(View.GONE);
    }

    /**
     * Heights are stored even without data. When there is no data, or no layout params yet, the
     * layout height is left unchanged.
     */
    public final void updateHeight(int addressBarHeight, int searchBarHeight) {
        this.addressBarHeight = addressBarHeight;
        this.searchBarHeight = searchBarHeight;
        if (renderData != null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            layoutParams.height = ProxyUtils.getHeaderBgHeight(getContext(), renderData.coreData.bgHeight, renderData.coreData.fitRatio,
                    searchBarHeight, this.addressBarHeight);
            this.setLayoutParams(layoutParams);
        }
    }

    public final void render(@NonNull HeaderBackgroundData data, int searchBarHeight, int addressBarHeight) {
        // Stored before the equality check, so a skipped render still records the new heights. The
        // layout height is only recomputed by realRender or updateHeight.
        this.searchBarHeight = searchBarHeight;
        this.addressBarHeight = addressBarHeight;
        // Objects.equals treats two null components as equal, so a second render of the same
        // component, or of null after null, only reports the skip and returns.
        if (renderData != null && Objects.equals(renderData.getComponent(), data.getComponent())) {
            TunnelLogger.logRawTagged("Flash_HeaderBgView", "component is equal data:" + data);
            // 上报头部背景渲染跳过事件
            String sceneType = renderData.coreData.logData != null ?
                    renderData.coreData.logData.scene_type : "";
            HomePageMonitor.reportHeaderBgRenderSkipped(sceneType, renderData.isDefault);
            return;
        }
        TunnelLogger.logRawTagged("Flash_HeaderBgView", "start render data:" + data + ", searchBarHeight:" + searchBarHeight + ", addressBarHeight:" + addressBarHeight);
        renderData = data;
        // Start time for the render cost reported once the exposure event fires in realRender.
        renderStartTime = System.currentTimeMillis();

        // 上报头部背景渲染开始事件
        HeaderBackgroundApiData coreData = data.coreData;
        String sceneType = coreData.logData != null ? coreData.logData.scene_type : "";
        boolean hasImage = !TextUtils.isEmpty(coreData.bgImageUrl);
        boolean hasVideo = !TextUtils.isEmpty(coreData.bgVideoUrl);
        HomePageMonitor.reportHeaderBgRenderStart(data.isDefault, hasImage, hasVideo,
                coreData.bgHeight, coreData.slideType, sceneType);
        if (renderData.isDefault) {
            renderDefault();
        } else {
            realRender();
        }
    }

    private void realRender() {
        TunnelLogger.logRawTagged("Flash_HeaderBgView", "realRender");

        // 上报头部背景视图曝光事件（只上报一次）
        if (!sceneReported) {
            // The exposure report needs logData with a non-empty scene_type. Until one arrives,
            // sceneReported stays false and a later render can still report.
            final HeaderBackgroundData currentData = renderData;
            if (currentData != null) {
                final HeaderBackgroundApiData apiData = currentData.coreData;
                if (apiData.logData != null) {
                    final String sceneType = apiData.logData.scene_type;
                    if (!TextUtils.isEmpty(sceneType)) {
                        sceneReported = true;

                        // 上报Judas埋点
                        JudasEventReporter.reportSceneType(HeaderBgView.this, sceneType);

                        // 上报监控埋点（计算渲染耗时）
                        long renderCost = renderStartTime > 0 ? (System.currentTimeMillis() - renderStartTime) : -1;
                        // A video URL wins over an image URL. For example, with both set the type
                        // is video, and with neither it is none. The cost is the current time
                        // minus renderStartTime, for example 1250 minus 1000 gives 250 ms.
                        String bgType = !TextUtils.isEmpty(apiData.bgVideoUrl) ? "video" :
                                (!TextUtils.isEmpty(apiData.bgImageUrl) ? "image" : "none");
                        HomePageMonitor.reportHeaderBgExpose(renderCost, sceneType, bgType);
                    }
                }
            }
        }

        final HeaderBackgroundApiData apiData;
        final Component component;
        final ViewGroup.MarginLayoutParams layoutParams;
        setVisibility(View.VISIBLE);
        apiData = renderData.coreData;
        component = renderData.getComponent();
        layoutParams = getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) getLayoutParams() : null;
        // Existing params are reused only when they carry margins; otherwise new ones without
        // margins are created.
        ViewGroup.MarginLayoutParams layoutParams1 = layoutParams == null ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams;
        layoutParams1.height = ProxyUtils.getHeaderBgHeight(
                getContext(),
                apiData.bgHeight,
                apiData.fitRatio,
                searchBarHeight,
                addressBarHeight);
        setLayoutParams(layoutParams1);
        // White rectangle with only the top corners rounded. GradientDrawable takes radius pairs
        // for top-left, top-right, bottom-right and bottom-left, so the trailing zeros keep the
        // bottom square.
        bottomHolder.setVisibility(View.VISIBLE);
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColors(new int[]{Color.WHITE, Color.WHITE});
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        final float cornerRadius = getContext().getResources().getDimensionPixelSize(Dimen.home_bg_corner_radius);
        drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
        bottomHolder.setBackground(drawable);
        if (component != null && component.layoutInfo != null) {
            // Margins are written into the same params object already set on the view, and padding
            // comes from the component layout info.
            layoutParams1.setMargins(component.layoutInfo.marginLeft, component.layoutInfo.marginTop, component.layoutInfo.marginRight, component.layoutInfo.marginBottom);
            this.setPadding(component.layoutInfo.paddingLeft, component.layoutInfo.paddingTop, component.layoutInfo.paddingRight, component.layoutInfo.paddingBottom);
        }

        // 上报头部背景数据状态
        if (apiData.bgHeight > 0) {
            // Status 0 means neither a video nor an image URL is set, and 1 means at least one is;
            // nothing is reported when bgHeight is zero or below.
            if (TextUtils.isEmpty(apiData.bgVideoUrl) && TextUtils.isEmpty(apiData.bgImageUrl)) {
                HomePageMonitor.reportHeaderBgDataStatus(0, apiData.bgHeight, apiData.bgVideoUrl, apiData.bgImageUrl);
            } else {
                HomePageMonitor.reportHeaderBgDataStatus(1, apiData.bgHeight, apiData.bgVideoUrl, apiData.bgImageUrl);
            }
        }

        // This color shows around the image and is reused for the expand strip.
        setBackgroundColor(renderData.getBackgroundColor());
        if (TextUtils.isEmpty(apiData.bgVideoUrl)) {
            // 图片背景
            final ViewGroup.LayoutParams lp = backgroundImageView.getLayoutParams();
            // Layout changes apply only when the image view sits in a FrameLayout. slideType 0
            // makes the image fill the height centered with the strip hidden. Any other value pins
            // the image bottom-center, leaves its height as set, and shows the strip in the
            // background color.
            if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) lp;
                if (apiData.slideType == 0) {
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    p.gravity = Gravity.CENTER;
                    backgroundExpandView.setVisibility(View.GONE);
                } else {
                    p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    backgroundExpandView.setVisibility(View.VISIBLE);
                    backgroundExpandView.setBackgroundColor(renderData.getBackgroundColor());
                }

            }

            irmoContainer.setVisibility(View.GONE);

            if (TextUtils.isEmpty(renderData.getBackgroundImageUrl())) {
                backgroundImageView.setVisibility(View.GONE);
            } else {
                backgroundImageView.setVisibility(View.VISIBLE);
                // Any previous target is let go before a new load begins, so one view holds at
                // most one target.
                if (imageTarget != null) {
                    Picasso.Z(this.getContext()).getClass();
                    imageTarget = null;
                }
                // 上报图片加载开始
                long imageLoadStartTime = System.currentTimeMillis();
                String imageUrl = apiData.bgImageUrl;
                HomePageMonitor.reportHeaderBgImageLoadStart(apiData.bgHeight, imageUrl);

                // Each load gets its own target, which carries the API data and the load start
                // time.
                imageTarget = new HeaderBgBitmapTarget(this, apiData, imageLoadStartTime);
                Picasso.Z(this.getContext())
                        .K(renderData.getBackgroundImageUrl())
                        .L(imageTarget);
            }
        } else {
            backgroundImageView.setVisibility(View.GONE);
            backgroundExpandView.setVisibility(View.GONE);
            irmoContainer.setVisibility(View.VISIBLE);

            // Setup runs once per view: full-size placement, fixed extra parameters, binding and
            // the failure listener. bindMach casts the context to Activity, so a video render
            // throws ClassCastException if the view was built with another context.
            if (irmoView == null) {
                WMIrmoView wmIrmoView = new WMIrmoView(getContext());
                irmoView = wmIrmoView;
                wmIrmoView.init("mach_pro");
                irmoContainer.addView(wmIrmoView, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                ));
                final MachAttrs machAttrs = new MachAttrs();
                final HashMap<String, Object> param = new HashMap<>();
                param.put("play_count", "-1");
                param.put("keep_last_frame", true);
                param.put("show_volume", false);
                machAttrs.mExtraParamsMap = param;
                wmIrmoView.bindMach((Activity) getContext(), machAttrs);
                wmIrmoView.addPlayStateListener(new EffectEventListener(HeaderBgView.this));
            }

            // Every video render reports a play start, sets the URL and starts playback, even when
            // the same instance played before.
            if (irmoView != null) {
                String videoUrl = apiData.bgVideoUrl;
                HomePageMonitor.reportHeaderBgVideoPlayStart(apiData.bgHeight, videoUrl);
                irmoView.effectWithURL(apiData.bgVideoUrl);
                irmoView.playEffect();
            }
        }
    }

    public final void pauseEffect() {
        if (irmoView != null) {
            irmoView.pauseEffect();
        }
    }

    public final void resumeEffect() {
        if (irmoView != null) {
            irmoView.resumeEffect();
        }
    }

    /**
     * While both the order status and the market are shown, an image background that slides
     * (slideType other than 0) shows its expand strip above the image.
     */
    public final void showSlideBackground() {
        // The strip is shown only for a configured image background whose slideType is not 0;
        // default data, slideType 0, or a video background returns with no change.
        if (renderData == null || renderData.isDefault || renderData.coreData.slideType == 0
                || !TextUtils.isEmpty(renderData.coreData.bgVideoUrl)) {
            return;
        }
        backgroundExpandView.setVisibility(View.VISIBLE);
        backgroundExpandView.setBackgroundColor(renderData.getBackgroundColor());
    }

    /**
     * Hides the strip regardless of the current data.
     */
    public final void hideSlideBackground() {
        if (backgroundExpandView != null) {
            backgroundExpandView.setVisibility(View.GONE);
        }
    }
}
