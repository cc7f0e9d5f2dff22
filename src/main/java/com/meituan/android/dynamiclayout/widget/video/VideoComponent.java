/*
 * Describes a video element as a set of optional props and turns them into a VideoRenderConfig
 * pushed onto a VideoForLitho. create hands out a pooled builder wrapping a fresh component, the
 * setters fill its props, and i() returns the component and gives the builder back to the pool.
 * When C runs with a mounted VideoForLitho, it copies the props into a new config and hands it
 * over together with the controller, image loader and node; G clears that state again. c0 decides
 * equality prop by prop.
 */
package com.meituan.android.dynamiclayout.widget.video;

import android.text.TextUtils;

import androidx.core.util.Pools;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLifecycle;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;

public final class VideoComponent extends Component {
    /**
     * Holds at most two idle builders; acquire returns null when it is empty, and a builder
     * returns here only through K.
     */
    public static final Pools.SynchronizedPool<VideoComponentBuilder> builderPool = new Pools.SynchronizedPool<>(2);

    /**
     * All props are optional; an unset one keeps the Java default of null, false, 0 or 0.0.
     */
    @Prop(optional = true, resType = ResType.STRING)
    public String url;
    @Prop(optional = true, resType = ResType.BOOL)
    public boolean showControls;
    @Prop(optional = true, resType = ResType.BOOL)
    public boolean autoPlay;
    @Prop(optional = true, resType = ResType.BOOL)
    public boolean mute;
    @Prop(optional = true, resType = ResType.INT)
    public int startPosition;
    @Prop(optional = true, resType = ResType.BOOL)
    public boolean looping;
    @Prop(optional = true, resType = ResType.FLOAT)
    public float volume;
    @Prop(optional = true, resType = ResType.INT)
    public int displayMode;

    @Prop(optional = true, resType = ResType.STRING)
    public String videoId;
    @Prop(optional = true, resType = ResType.STRING)
    public String posterImage;
    @Prop(optional = true, resType = ResType.INT)
    public int duration;
    @Prop(optional = true, resType = ResType.STRING)
    public String scaleType;
    @Prop(optional = true, resType = ResType.BOOL)
    public boolean lazyLoad;
    @Prop(optional = true, resType = ResType.STRING)
    public String referrer;
    @Prop(optional = true, resType = ResType.BOOL)
    public boolean repeat;

    /**
     * These are objects rather than plain values; c0 compares them with equals, so their own
     * equals decides whether a change to them is seen.
     */
    @Prop(optional = true, resType = ResType.NONE)
    public DynamicLayoutController layoutController;
    @Prop(optional = true, resType = ResType.NONE)
    public ImageLoader imageLoader;

    @Prop(optional = true, resType = ResType.NONE)
    public Object videoNode;
    @Prop(optional = true, resType = ResType.STRING)
    public String coverUrl;
    @Prop(optional = true, resType = ResType.STRING)
    public String placeholderUrl;
    @Prop(optional = true, resType = ResType.STRING)
    public String tagText;
    @Prop(optional = true, resType = ResType.STRING)
    public String title;
    @Prop(optional = true, resType = ResType.INT)
    public int cacheSize;

    @Prop(optional = true, resType = ResType.STRING)
    public String sourceTag;
    @Prop(optional = true, resType = ResType.STRING)
    public String bizTag;
    @Prop(optional = true, resType = ResType.STRING)
    public String extraText;
    @Prop(optional = true, resType = ResType.FLOAT)
    public float aspectRatio;

    /**
     * Reuses a pooled builder when one is free and otherwise makes a new one. Every call gets a
     * new VideoComponent, so builders are shared but components are not.
     */
    public static VideoComponentBuilder create(ComponentContext c) {
        VideoComponentBuilder builder = builderPool.acquire();
        if (builder == null) {
            builder = new VideoComponentBuilder();
        }
        VideoComponent builderComponent = new VideoComponent();
        builder.x(0, 0, builderComponent, c);
        builder.component = builderComponent;
        return builder;
    }

    @Override
    public final ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.VIEW;
    }

    @Override
    public final boolean t() {
        return true;
    }

    @Override
    public final Object z(ComponentContext c) {
        return new VideoForLitho(c);
    }

    /**
     * Builds a new config on each call instead of editing the view's previous one, so the view
     * receives a fresh object every time it is bound.
     */
    @Override
    public final void C(final ComponentContext c, final Object mountedContent) {
        final VideoForLitho video = (VideoForLitho) mountedContent;
        VideoRenderConfig config = new VideoRenderConfig();
        config.aspectRatio = -1.0F;
        // Scale mode 1 is kept when scaleType is null or empty.
        config.scaleMode = 1;
        // Map the scale type name to the render mode
        if (!TextUtils.isEmpty(scaleType)) {
            // Only "aspect_fit" and "contain" give mode 0; every other name, listed or not, gives
            // 1, so "contain" yields 0 while "cover" or an unknown "stretch" yields 1.
            switch (scaleType) {
                case "fill":
                case "aspect_fill":
                    config.scaleMode = 1;
                    break;
                case "cover":
                case "scale_fill":
                    config.scaleMode = 1;
                    break;
                case "aspect_fit":
                case "contain":
                    config.scaleMode = 0;
                    break;
                default:
                    config.scaleMode = 1;
                    break;
            }
        }
        config.url = url;
        config.displayMode = displayMode;
        config.looping = looping;
        config.aspectRatio = aspectRatio;
        config.autoPlay = autoPlay;
        config.mute = mute;
        config.duration = duration;
        config.posterImage = posterImage;
        config.showControls = showControls;
        config.volume = volume;
        config.cacheSize = cacheSize;
        config.title = title;
        config.referrer = referrer;
        config.coverUrl = coverUrl;
        config.placeholderUrl = placeholderUrl;
        config.repeat = repeat;
        config.startPosition = startPosition;
        config.tagText = tagText;
        config.videoId = videoId;
        // extraText is what VideoCommandRunnable matches against a command's videoId, so a video
        // with no extraText ignores every command.
        config.extraText = extraText;
        // The controller, loader and node are set before setData, so they are already on the view
        // when it receives the config.
        video.setLayoutController(layoutController);
        video.setImageLoader(imageLoader);
        video.setVideoNode(videoNode);
        video.setData(config);
    }

    @Override
    public final void G(final ComponentContext c, final Object mountedContent) {
        final VideoForLitho gifView = (VideoForLitho) mountedContent;
        gifView.reset();
        gifView.renderConfig = null;
        gifView.started = false;
        gifView.prepared = false;
    }

    @Override
    public final boolean c0(Component other) {
        // The same instance is equal; a null argument or one of another class is not.
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        VideoComponent component = (VideoComponent) other;
        // A matching X() value counts as equal without comparing any prop.
        if (X() == component.X()) return true;

        // Every prop is compared here; a prop added to the class must also be checked, or a change
        // to it alone would compare as equal and go unnoticed.
        if (startPosition != component.startPosition) return false;
        if (mute != component.mute) return false;
        if (videoId != null ? !videoId.equals(component.videoId) : component.videoId != null) return false;
        if (posterImage != null ? !posterImage.equals(component.posterImage) : component.posterImage != null)
            return false;
        if (duration != component.duration) return false;
        if (scaleType != null ? !scaleType.equals(component.scaleType) : component.scaleType != null) return false;
        if (showControls != component.showControls) return false;
        if (lazyLoad != component.lazyLoad) return false;
        if (referrer != null ? !referrer.equals(component.referrer) : component.referrer != null) return false;
        if (repeat != component.repeat) return false;
        if (imageLoader != null ? !imageLoader.equals(component.imageLoader) : component.imageLoader != null)
            return false;

        if (displayMode != component.displayMode) return false;
        if (layoutController != null ? !layoutController.equals(component.layoutController) : component.layoutController != null)
            return false;

        if (autoPlay != component.autoPlay) return false;
        if (videoNode != null ? !videoNode.equals(component.videoNode) : component.videoNode != null)
            return false;
        if (coverUrl != null ? !coverUrl.equals(component.coverUrl) : component.coverUrl != null)
            return false;
        if (placeholderUrl != null ? !placeholderUrl.equals(component.placeholderUrl) : component.placeholderUrl != null)
            return false;
        // Float.compare treats two NaN values as equal and 0.0 and -0.0 as different, unlike ==;
        // the same holds for aspectRatio at the end.
        if (Float.compare(volume, component.volume) != 0) return false;
        if (looping != component.looping) return false;
        if (sourceTag != null ? !sourceTag.equals(component.sourceTag) : component.sourceTag != null)
            return false;
        if (bizTag != null ? !bizTag.equals(component.bizTag) : component.bizTag != null)
            return false;
        if (tagText != null ? !tagText.equals(component.tagText) : component.tagText != null)
            return false;
        if (title != null ? !title.equals(component.title) : component.title != null)
            return false;
        if (cacheSize != component.cacheSize) return false;
        if (url != null ? !url.equals(component.url) : component.url != null)
            return false;
        if (extraText != null ? !extraText.equals(component.extraText) : component.extraText != null)
            return false;
        return Float.compare(aspectRatio, component.aspectRatio) == 0;
    }

    @Override
    public final String Z() {
        // Returns the fixed name "Video".
        return "Video";
    }

    @Override
    public final int H() {
        // Returns the fixed value 30.
        return 30;
    }

    /**
     * Writes props straight onto the pending component; it holds one component at a time and goes
     * back to builderPool when K runs.
     */
    public static final class VideoComponentBuilder extends Component.Builder {

        public VideoComponent component;

        @Override
        public final Component.Builder t() {
            return this;
        }

        @Override
        public final Component i() {
            // The component is read before K because K sets the field to null; after i() the
            // builder belongs to the pool, and its setters would hit a null component.
            VideoComponent video = this.component;
            K();
            return video;
        }

        @Override
        public final void K() {
            // super.K runs first, then the component reference is dropped so a pooled builder
            // keeps no component alive, and only then is the builder released. Releasing a builder
            // that is still in the pool makes the androidx pool throw IllegalStateException, so K
            // must run once per create.
            super.K();
            component = null;
            builderPool.release(this);
        }

        /**
         * Each setter needs a builder from create that has not yet gone through i() or K, since
         * component is null otherwise.
         */
        public final void setUrl(String url) {
            component.url = url;
        }

        public final void setShowControls(boolean showControls) {
            component.showControls = showControls;
        }

        public final void setAutoPlay(boolean autoPlay) {
            component.autoPlay = autoPlay;
        }

        public final void setMute(boolean mute) {
            component.mute = mute;
        }

        public final void setStartPosition(int startPosition) {
            component.startPosition = startPosition;
        }

        public final void setLooping(boolean looping) {
            component.looping = looping;
        }

        public final void setVolume(float volume) {
            component.volume = volume;
        }

        public final void setDisplayMode(int displayMode) {
            component.displayMode = displayMode;
        }

        public final void setLayoutController(@Deprecated final DynamicLayoutController layoutController) {
            component.layoutController = layoutController;
        }

        public final void setVideoId(String videoId) {
            component.videoId = videoId;
        }

        public final void setPosterImage(String posterImage) {
            component.posterImage = posterImage;
        }

        public final void setDuration(int duration) {
            component.duration = duration;
        }

        public final void setScaleType(String scaleType) {
            component.scaleType = scaleType;
        }

        public final void setLazyLoad(boolean lazyLoad) {
            component.lazyLoad = lazyLoad;
        }

        public final void setReferrer(String referrer) {
            component.referrer = referrer;
        }

        public final void setRepeat(boolean repeat) {
            component.repeat = repeat;
        }

        public final void setImageLoader(ImageLoader imageLoader) {
            component.imageLoader = imageLoader;
        }

        public final void setVideoNode(@Deprecated final Object videoNode) {
            component.videoNode = videoNode;
        }

        public final void setCoverUrl(final String coverUrl) {
            component.coverUrl = coverUrl;
        }

        public final void setPlaceholderUrl(final String placeholderUrl) {
            component.placeholderUrl = placeholderUrl;
        }

        public final void setTagText(final String tagText) {
            component.tagText = tagText;
        }

        public final void setTitle(final String title) {
            component.title = title;
        }

        public final void setCacheSize(final int cacheSize) {
            component.cacheSize = cacheSize;
        }

        public final void setSourceTag(final String sourceTag) {
            component.sourceTag = sourceTag;
        }

        public final void setBizTag(final String bizTag) {
            component.bizTag = bizTag;
        }

        public final void setExtraText(final String extraText) {
            component.extraText = extraText;
        }

        public final void setAspectRatio(final float aspectRatio) {
            component.aspectRatio = aspectRatio;
        }
    }
}
