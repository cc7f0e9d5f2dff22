/*
 * Fills a Litho VideoComponent builder from a VideoNode. createInstance makes the builder, and
 * initComponent copies each evaluated node attribute into it. It then attaches the host's layout
 * controller and that controller's data presenter. Calling the node getters here also refreshes
 * the node's cached field values.
 */
package com.meituan.android.dynamiclayout.widget.video;

import com.facebook.litho.ComponentContext;
import com.sankuai.litho.builder.KeyedBuilder;

public final class VideoComponentBinder extends KeyedBuilder {
    @Override
    public final void initComponent(ComponentContext componentContext, com.facebook.litho.i.a_2 builder) {
        // The cast is unchecked, so the builder must be one produced by createInstance.
        VideoComponent.VideoComponentBuilder b = (VideoComponent.VideoComponentBuilder) builder;
        // A node that is not a VideoNode gets only the controller and the image loader.
        if (viewNode instanceof VideoNode) {
            VideoNode node = (VideoNode) viewNode;
            b.setUrl(node.getVideoUrl());
            b.setAutoPlay(node.isMute());
            b.setScaleType(node.getDisplayMode());
            b.setLooping(node.isRepeat());
            b.setDisplayMode(node.getCbInterval());
            b.setAspectRatio(node.getVolume());
            b.setMute(node.isAutoPlay());
            b.setDuration(node.getPlayDelayTime());
            b.setPosterImage(node.getCoverUrl());
            b.setLazyLoad(node.isProxyCacheEnabled());
            b.setShowControls(node.isLoadingEnabled());
            b.setVolume(node.getRate());
            b.setCacheSize(node.getStartTime());
            b.setRepeat(node.isFade());
            b.setStartPosition(node.getAnimationDuration());
            b.setTitle(node.getStartAction());
            b.setReferrer(node.getEndAction());
            b.setPlaceholderUrl(node.getPlayProgressAction());
            b.setCoverUrl(node.getPauseAction());
            b.setSourceTag(node.getSendPauseAction());
            b.setBizTag(node.getSendStartAction());
            b.setTagText(node.getSendStopAction());
            // This second setScaleType call, with the cover scale type, replaces the display-mode
            // value set a few lines above.
            b.setScaleType(node.getCoverScaleType());
            b.setExtraText(node.getVideoId());
            b.setVideoNode(((VideoNode) viewNode));
        }
        b.setLayoutController(host.getController());
        b.setImageLoader(host.getController().getDataPresenter());
    }

    @Override
    public final com.facebook.litho.i.a_2 createInstance(ComponentContext componentContext) {
        VideoComponent.VideoComponentBuilder b = VideoComponent.create(componentContext);
        return b;
    }
}
