/*
 * Builds an image component from an ImageNode. `createInstance` makes a `ForwardingImageComponent`
 * builder labelled as an ImageView. `initComponent` then combines the node's attributes with the
 * host's controller into a `DynamicImageDrawable` and sets it on that builder.
 * `onBackgroundApplied` passes corner radii to the builder and adds a border when one is visible.
 * `reset` clears `imageKey` before the base fields. A node that is not an ImageNode gets no
 * drawable.
 */
package com.sankuai.litho.builder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.viewnode.ImageNode;
import com.sankuai.litho.component.ForwardingImageComponent;
import com.sankuai.litho.drawable.DynamicImageDrawable;
import com.sankuai.litho.drawable.ImageLoaderHelper;
import com.sankuai.litho.drawable.MatrixScaleType;
import com.sankuai.litho.utils.AccessibilityHelper;
import com.sankuai.sailor.flash.dynamic.FlashDrawableHolder;

@Deprecated
public final class ImageBuilder extends CssComponentBuilder {

    /**
     * The node's src, recorded only when the controller has a data presenter.
     */
    public String imageKey;

    @Override
    public final void reset() {
        imageKey = null;
        // Clears this builder's own state first, then lets the base clear the host, node and
        // index.
        super.reset();
    }

    @Override
    public final void recycle() {
        BuilderPool.recycleImage(this);
    }

    @Override
    public final void initComponent(final ComponentContext context, final com.facebook.litho.i.a_2 builder) {
        final ForwardingImageComponent.Builder imgBuilder = (ForwardingImageComponent.Builder) builder;
        if (viewNode instanceof ImageNode) {
            final DynamicImageDrawable.ImageDrawableBuilder builderDrawable = new DynamicImageDrawable.ImageDrawableBuilder();
            ImageNode imgNode = (ImageNode) viewNode;

            builderDrawable.setTag(imgNode.getTag());
            // Host must already be set, because it is dereferenced here and its controller is used
            // throughout.
            DynamicLayoutController controller = host.getController();

            int loopCount = imgNode.getLoopCount();
            // A loop count of zero or less becomes -1, so 0 gives -1 and 3 stays 3.
            builderDrawable.setPosition(loopCount <= 0 ? -1 : loopCount);
            // Placeholder and fallback images are set up only when a flash config exists. Each
            // name is first looked up as a ready drawable; if none is found, the name is kept as a
            // URL to load.
            if (controller.getFlashConfig() != null) {
                FlashDrawableHolder config = controller.getFlashConfig();
                String placeholder = imgNode.getPlaceholder();
                if (!TextUtils.isEmpty(placeholder)) {
                    Drawable placeholderDrawable = ((FlashDrawableHolder) config).getDrawable(placeholder);
                    if (placeholderDrawable != null) {
                        builderDrawable.setPlaceholder(placeholderDrawable);
                    } else {
                        builderDrawable.setPlaceholderUrl(placeholder);
                    }
                }

                String errorUrl = imgNode.getFallbackSource();
                if (!TextUtils.isEmpty(errorUrl)) {
                    Drawable errorDrawable = ((FlashDrawableHolder) config).getDrawable(errorUrl);
                    if (errorDrawable != null) {
                        builderDrawable.setErrorDrawable(errorDrawable);
                    } else {
                        builderDrawable.setErrorUrl(errorUrl);
                    }
                }
            }
            // Without a data presenter, no load is started, no image URL is set and imageKey stays
            // null. Otherwise loadImage runs with the cache before the URL is stored on the
            // drawable builder.
            if (controller.getDataPresenter() != null) {
                imageKey = imgNode.getSrc();
                ImageLoaderHelper.loadImage(controller.getImageStateCache(), builderDrawable, imageKey);
                builderDrawable.setImageUrl(imageKey);
            }
            String configName = DynamicLayoutConfig.smartFormat;
            builderDrawable.setLoader(host.getLoader());
            String mode = imgNode.getMode();
            // An unrecognised mode leaves the drawable's default scale type, while an empty or
            // missing mode gives FIT_XY.
            if (!TextUtils.isEmpty(mode)) {
                ImageView.ScaleType scaleType = null;
                switch (mode) {
                    case "aspectFit":
                        scaleType = ImageView.ScaleType.CENTER_INSIDE;
                        break;
                    case "aspectFill":
                        scaleType = ImageView.ScaleType.CENTER_CROP;
                        break;
                    case "scaleToFill":
                        scaleType = ImageView.ScaleType.FIT_XY;
                        break;
                    case "heightFix":
                        scaleType = ImageView.ScaleType.MATRIX;
                        // heightFix is the only mode that also calls the component builder itself,
                        // passing 1.0F, besides choosing MATRIX with HEIGHT_FIX.
                        imgBuilder.p(1.0F);
                        builderDrawable.setMatrixScaleType(MatrixScaleType.HEIGHT_FIX);
                        break;
                }
                if (scaleType != null) {
                    builderDrawable.setScaleType(scaleType);
                }
            } else {
                builderDrawable.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            builderDrawable.setController(controller);
            builderDrawable.setEventController(controller);
            builderDrawable.setTrace(controller.getTrace());
            builderDrawable.setTintColor(imgNode.getMediaIndex());

            String width = viewNode.getAttribute("width");
            String height = viewNode.getAttribute("height");
            // Width and height are parsed with 0 as parseSize's default and passed to the drawable
            // as the target size.
            int w = ValueConvertUtil.parseSize(context, width, 0, getController());
            int h = ValueConvertUtil.parseSize(context, height, 0, getController());
            // 补充尺寸信息
            builderDrawable.setTargetWidth(w);
            builderDrawable.setTargetHeight(h);
            builderDrawable.setDeferred(imgNode.isPreload());
            String sceneId = imgNode.getSceneId();
            // The scene id comes from the node's own value first, then the trace's business name,
            // then the literal "flexbox".
            if (TextUtils.isEmpty(sceneId)) {
                if (controller.getTrace() != null) {
                    sceneId = controller.getTrace().getBusinessName();
                } else {
                    sceneId = "flexbox";
                }
            }
            builderDrawable.setSceneId(sceneId);
            // Whether the image loads asynchronously follows the controller's isReady state at
            // build time.
            builderDrawable.setAsyncLoad(controller.isReady());
            builderDrawable.setRtl(imgNode.isRtl());
            imgBuilder.setDrawable(builderDrawable.build());

        }

    }

    @Override
    public final com.facebook.litho.i.a_2 createInstance(final ComponentContext context) {
        final ForwardingImageComponent.Builder builder = ForwardingImageComponent.createBuilder(context);
        AccessibilityHelper.applyAccessibilityLabel(builder, "android.widget.ImageView");
        return builder;
    }

    @Override
    public final void onBackgroundApplied(final com.facebook.litho.i.a_2 builder, final ComponentContext context,
                                        final int borderColor,
                                        final int borderWidth,
                                        final int topLeftRadius,
                                        final int topRightRadius,
                                        final int bottomLeftRadius,
                                        final int bottomRightRadius) {
        final ForwardingImageComponent.Builder imgComponent = ((ForwardingImageComponent.Builder) builder);
        // The radii follow the path-radii layout of x,y pairs clockwise from top-left.
        // Bottom-right therefore comes before bottom-left, even though the parameters list them
        // the other way round.
        imgComponent.setMatrix(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        // A border is added only when it has a positive width and a non-transparent colour.
        if (borderWidth > 0 && borderColor != Color.TRANSPARENT) {
            com.facebook.litho.b.a_2 generator = com.facebook.litho.b.a(context);
            generator.e(borderWidth);
            generator.b(borderColor);
            // Only the top-left radius is used, less half the width (integer division) and 1. A
            // radius of 12 with width 4 gives 9, and with width 3 gives 10.
            generator.c(topLeftRadius - borderWidth / 2 - 1);
            imgComponent.h(generator.a());
        }
    }
}
