package com.sankuai.xm.imui.common.util;

import com.sankuai.xm.im.message.bean.VideoMessage;

/**
 * Makes the messages the IM pages send.
 */
public final class MessageUtils {
    private MessageUtils() {
    }

    /**
     * A video message for the video at path, with its first frame at screenshotPath.
     */
    public static VideoMessage createVideoMessage(String path, String screenshotPath, long timestamp, int duration,
                                                  short width, short height, long size) {
        VideoMessage message = new VideoMessage();
        message.setPath(path);
        message.setScreenshotPath(screenshotPath);
        message.setTimestamp(timestamp);
        message.setDuration(duration);
        message.setWidth(width);
        message.setHeight(height);
        message.setSize(size);
        return message;
    }
}
