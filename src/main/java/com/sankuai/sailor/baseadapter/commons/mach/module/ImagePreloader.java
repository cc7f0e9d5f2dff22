package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;
import com.squareup.picasso.p;
import com.squareup.picasso.r;

import java.util.ArrayDeque;

/**
 * Runs image preloads with at most maxConcurrent of them loading at once; the launch's preload
 * task sets the limit from the image loading experiment. A preload that finds no free slot waits
 * until one ends. A limit below 1 lets every preload start at once.
 */
public final class ImagePreloader {

    private static final ImagePreloader INSTANCE = new ImagePreloader();

    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private int maxConcurrent;
    private int running;

    public static ImagePreloader getInstance() {
        return INSTANCE;
    }

    public void setMaxConcurrent(int maxConcurrent) {
        synchronized (this) {
            this.maxConcurrent = maxConcurrent;
        }
        startPending();
    }

    /**
     * Loads the request into the target once a slot is free.
     */
    public void preload(final b0 request, final r target) {
        Runnable load = new Runnable() {
            @Override
            public void run() {
                request.K(new SlotTarget(target));
            }
        };
        synchronized (this) {
            if (maxConcurrent >= 1 && running >= maxConcurrent) {
                pending.add(load);
                return;
            }
            running++;
        }
        load.run();
    }

    private void onFinished() {
        synchronized (this) {
            running--;
        }
        startPending();
    }

    private void startPending() {
        while (true) {
            Runnable next;
            synchronized (this) {
                if (pending.isEmpty() || (maxConcurrent >= 1 && running >= maxConcurrent)) {
                    return;
                }
                next = pending.poll();
                running++;
            }
            next.run();
        }
    }

    /** Hands the result on and frees the slot. */
    private final class SlotTarget extends r {

        private final r target;

        SlotTarget(r target) {
            this.target = target;
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            target.onLoadFailed(e, errorDrawable);
            onFinished();
        }

        @Override
        public void onResourceReady(p resource, Picasso.LoadedFrom from) {
            super.onResourceReady(resource, from);
            target.onResourceReady(resource, from);
            onFinished();
        }
    }
}
