/*
 * Shows a video message as a screenshot and a duration, and passes the video's URL to
 * LinkUtils.openUrl on a tap. bindView loads the screenshot path through the integration image
 * loader and formats the duration after the base has bound the shared parts. formatElapsedTime
 * turns seconds into MM:SS or H:MM:SS; for example, 75 shows as 01:15 and 3725 as 1:02:05.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.imui.DrawableIds;
import com.sankuai.xm.imui.LayoutIds;
import com.sankuai.xm.imui.ViewIds;
import com.sankuai.xm.imui.common.util.LinkUtils;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.ImageRequest;

/**
 * Shows a video message by its screenshot and duration; a tap plays the video with the app that
 * plays it.
 */
public class VideoMsgView extends MediaMsgView<VideoMessage, IExtraAdapter<VideoMessage>> {
    public View screenshotView;
    public TextView durationView;

    public VideoMsgView(Context context) {
        super(context);
    }

    public VideoMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return LayoutIds.xm_sdk_msg_view_video;
    }

    @Override
    public void findViews(View contentView, SessionMessageEntity<VideoMessage> entity) {
        screenshotView = contentView.findViewById(ViewIds.xm_sdk_video_msg_iv_screenshot);
        durationView = contentView.findViewById(ViewIds.xm_sdk_video_msg_tv_dur);
    }

    @Override
    public void bindView(SessionMessageEntity<VideoMessage> entity) {
        super.bindView(entity);
        // The picture comes from the screenshot path, not from the video URL. The default drawable
        // serves both while loading and after a failed load.
        ImageRequest request = ImageLoader.load(entity.getMessage().getScreenshotPath());
        request.setPlaceholder(DrawableIds.xm_sdk_img_default);
        request.setErrorImage(DrawableIds.xm_sdk_img_default);
        request.into(screenshotView);
        // The duration is in seconds.
        durationView.setText(DateUtils.formatElapsedTime(entity.getMessage().getDuration()));
    }

    @Override
    public void onContentClick() {
        LinkUtils.openUrl(getContext(), entity.getMessage().getUrl());
    }
}
