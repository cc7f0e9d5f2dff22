package com.sankuai.sailor.baseadapter.mach.component.video;

import android.view.View;

/**
 * @see MPVideoComponent Mach 视频组件实现
 */
public interface IVideoPlayerView {

    /**
     * 获取视频时长
     */
    int getDuration();

    /**
     * 视频渲染视图实现高度
     */
    int getPlayerHeight();

    /**
     * 视频渲染视图实现宽度
     */
    int getPlayerWidth();

    /**
     * 获取渲染视图
     */
    View getView();


    /**
     * 视频播放器是否播放中
     */
    boolean isPlaying();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 恢复
     */
    void resume();

    /**
     * 视频播放引擎预加载
     */
    void prepare();

    /**
     * 视频释放
     */
    void release();

    /**
     * 跳转到指定播放位置
     */
    void seekTo(int position);

    /**
     * 设置业务
     */
    void setBiz(String biz);

    /**
     * 设置是否循环播放
     */
    void setLoop(boolean loop);


    /**
     * 设置进度间隔
     */
    void setProgressInterval(int interval);

    /**
     * 设置播放倍速
     */
    void setRate(float rate);

    /**
     * 渲染模式
     */
    void setRenderMode(int renderMode);

    /**
     * 设置场景
     */
    void setScene(String scene);

    /**
     * 设置静音
     */
    void setMute(boolean mute);

    /**
     * 设置播放起始点
     */
    void setStartTime(int startTime);


    /**
     * 设置播放地址
     */
    void setVideoUrl(String videoUrl);
    /**
     * 设置播放音量
     */
    void setVolume(float volume);

    /**
     * 开始播放
     */
    void start();

    /**
     * 视频播放结束动作,包含播放引擎停播动作
     */
    void stop();
}
