/*
 * Transparent SurfaceView drawn on top of the window that plays a Movie for duration milliseconds.
 * surfaceCreated starts at most one worker thread, built from this view and the holder. drawFrame
 * clears the canvas, seeks the movie by elapsed uptime and scales it to the view size. Once
 * duration has passed, it sets playFinish, clears startPlay, notifies the listener and reports the
 * result. The atomics are shared with that thread. movie and duration must be set before the first
 * frame. surfaceDestroyed clears startPlay, interrupts and joins the thread, then drops the movie.
 */
package com.sankuai.sailor.base.component.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.meituan.android.dynamiclayout.api.MultiTaskRunnable;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.splash.MainTabSplashManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class GifSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int DEFAULT_VALUE = 0;
    public int duration;
    public GifAnimationListener gifAnimationListener;
    public String gifAssetsName = "fullscreen_gif_default.gif";
    public Thread gifThread;
    public long start;
    /**
     * Starts true and is cleared both when playback finishes and when the surface is destroyed.
     */
    public final AtomicBoolean startPlay = new AtomicBoolean(true);
    public final AtomicBoolean playFinish = new AtomicBoolean(false);
    public Movie movie;
    public int viewHeight;
    public int viewWidth;

    public interface GifAnimationListener {

    }

    public GifSurfaceView(Context context) {
        super(context);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(-3);
        setZOrderOnTop(true);
    }

    public GifSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(-3);
        setZOrderOnTop(true);
    }

    public final void drawFrame(Canvas canvas) {
        PorterDuff.Mode mode = PorterDuff.Mode.CLEAR;
        canvas.drawColor(0, mode);

        long uptimeMillis = SystemClock.uptimeMillis();

        // A zero start marks the first frame, so timing is measured from the first draw rather
        // than from construction.
        if (this.start == 0) {
            this.start = uptimeMillis;
        }
        long elapsed = uptimeMillis - this.start;
        int durationMs = this.duration;

        // Playback ends once the elapsed time reaches the duration
        if (elapsed >= durationMs) {
            this.playFinish.set(true);
            this.startPlay.set(false);
            GifAnimationListener gifAnimationListener = this.gifAnimationListener;
            if (gifAnimationListener != null) {
                ((MainTabActivity) gifAnimationListener).notifyAppear();
            }
            MainTabSplashManager.reportPlayResult(1, "default", "默认动画播放成功", 1, this.gifAssetsName);
            return;
        }
        int currentPosition = (int) (elapsed % durationMs);

        if (currentPosition < 0) {
            currentPosition = 0;
        }

        // Example: start 1000, now 1800, duration 3000 gives elapsed 800, so the movie is set to
        // 800 ms.
        this.movie.setTime(currentPosition);
        int sourceWidth = this.movie.width();
        int sourceHeight = this.movie.height();

        // Example: a 1080-wide view showing a 540-wide movie gives scaleX 2.0. Width and height
        // scale independently, so the aspect ratio is not kept.
        float scaleX = (float) this.viewWidth / sourceWidth;
        float scaleY = (float) this.viewHeight / sourceHeight;

        // save and restore keep the scale from carrying over to any later drawing on this canvas.
        canvas.save();
        canvas.scale(scaleX, scaleY);

        this.movie.draw(canvas, 0.0f, 0.0f);
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldW, int oldH) {
        // Both this callback and surfaceChanged store the size that drawFrame scales to.
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void setGifAssetsName(String str) {
        // Null or empty names fall back to the default asset.
        if (!TextUtils.isEmpty(str)) {
            this.gifAssetsName = str;
        } else {
            this.gifAssetsName = "fullscreen_gif_default.gif";
        }
    }

    public void setOnGifAnimationListener(GifAnimationListener gifAnimationListener) {
        this.gifAnimationListener = gifAnimationListener;
    }

    @Override
    public final void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public final void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        Thread thread = this.gifThread;

        // A new thread is started only if none exists or the last one has ended, so a recreated
        // surface restarts playback without running two threads.
        if (thread == null || !thread.isAlive()) {
            Thread thread2 = new Thread(new MultiTaskRunnable(this, surfaceHolder, 2), "GifSurfaceViewThread-Main-Start");
            this.gifThread = thread2;
            thread2.start();
        }
    }

    @Override
    public final void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
        this.startPlay.set(false);
        Thread thread = this.gifThread;

        if (thread != null) {
            // Interrupt, then wait up to 1000 ms. If the join itself is interrupted, the caller's
            // interrupt flag is set again.
            thread.interrupt();

            try {
                this.gifThread.join(1000);
            } catch (Exception e) {
                Thread.currentThread().interrupt();
            }
            // Cleared so the next surfaceCreated starts a fresh thread.
            this.gifThread = null;
        }

        if (this.movie != null) {
            this.movie = null;
        }
    }
}
