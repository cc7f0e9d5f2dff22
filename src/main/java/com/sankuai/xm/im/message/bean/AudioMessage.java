package com.sankuai.xm.im.message.bean;

/**
 * A voice message (type 2): the recording and its length in seconds.
 */
public class AudioMessage extends MediaMessage {
    private int duration;

    public AudioMessage() {
        super(2);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
