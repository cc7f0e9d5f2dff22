package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;

/**
 * A loaded animated image (GIF). It plays from {@link #start()} until {@link #stop()}, or until it
 * has run the loops that {@link #b(int)} asked for. {@link #d()} stops it on its first frame and
 * {@link #c()} gives the frame shown as a bitmap.
 */
public class s extends p implements Animatable {
    private static final long FRAME_DELAY_MS = 16;

    private final Movie movie;
    private final int byteCount;
    private int loopCount;
    private boolean running;
    private long startTime;
    private int shownTime;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    public s(Movie movie, int byteCount) {
        this.movie = movie;
        this.byteCount = byteCount;
    }

    /**
     * Plays the animation this many times; 0 or less plays it without end.
     */
    public void b(int loops) {
        loopCount = loops;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis() - shownTime;
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    /** Stops the animation on its first frame. */
    public void d() {
        stop();
        shownTime = 0;
        invalidateSelf();
    }

    /** The frame shown, drawn into a new bitmap of the image's size; null for an empty image. */
    public Bitmap c() {
        if (movie.width() <= 0 || movie.height() <= 0) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
        movie.setTime(shownTime);
        movie.draw(new Canvas(frame), 0, 0, paint);
        return frame;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        int duration = Math.max(movie.duration(), 1);
        if (running) {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            if (loopCount > 0 && elapsed >= (long) duration * loopCount) {
                running = false;
                shownTime = duration - 1;
            } else {
                shownTime = (int) (elapsed % duration);
            }
        }
        movie.setTime(shownTime);
        Rect bounds = getBounds();
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        if (movie.width() > 0 && movie.height() > 0) {
            canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
        }
        movie.draw(canvas, 0, 0, paint);
        canvas.restoreToCount(save);
        if (running) {
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + FRAME_DELAY_MS);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public int byteCount() {
        return byteCount;
    }

    /** The loader's GIF drawable, under the name the GIF targets cast to (as Picasso.decode makes it). */
    @Override
    p copy() {
        return new com.bumptech.glide.load.resource.gif.b(movie, byteCount);
    }
}
