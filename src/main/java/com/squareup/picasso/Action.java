package com.squareup.picasso;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * A started request and where its result goes. A newer request for the same target cancels it.
 */
abstract class Action {
    static final long FADE_MS = 200;

    final b0 request;
    volatile boolean cancelled;

    Action(b0 request) {
        this.request = request;
    }

    abstract Object target();

    abstract void prepare(Drawable placeholder);

    abstract void complete(p result, Picasso.LoadedFrom from);

    abstract void error(Exception e, Drawable errorDrawable);

    static final class ViewAction extends Action {
        final WeakReference<ImageView> view;
        final c callback;

        ViewAction(b0 request, ImageView view, c callback) {
            super(request);
            this.view = new WeakReference<>(view);
            this.callback = callback;
        }

        @Override
        Object target() {
            return view.get();
        }

        @Override
        void prepare(Drawable placeholder) {
            ImageView imageView = view.get();
            // with no placeholder the view is emptied, so a reused view does not keep its last image
            if (imageView != null) {
                imageView.setImageDrawable(placeholder);
            }
        }

        @Override
        void complete(p result, Picasso.LoadedFrom from) {
            ImageView imageView = view.get();
            if (imageView == null) {
                return;
            }
            imageView.setImageDrawable(result);
            if (result instanceof s) {
                ((s) result).start();
            }
            if (!request.noFade && from != Picasso.LoadedFrom.MEMORY) {
                // The image fades in by its own alpha, as Picasso's drawable does; the view's
                // alpha stays what its caller set.
                ObjectAnimator.ofInt(result, "alpha", 0, 255).setDuration(FADE_MS).start();
            }
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        void error(Exception e, Drawable errorDrawable) {
            ImageView imageView = view.get();
            if (imageView == null) {
                return;
            }
            if (errorDrawable != null) {
                imageView.setImageDrawable(errorDrawable);
            }
            if (callback != null) {
                callback.a();
            }
        }
    }

    static final class DrawableTargetAction extends Action {
        final r target;

        DrawableTargetAction(b0 request, r target) {
            super(request);
            this.target = target;
        }

        @Override
        Object target() {
            return target;
        }

        @Override
        void prepare(Drawable placeholder) {
            target.onLoadStarted(placeholder);
        }

        @Override
        void complete(p result, Picasso.LoadedFrom from) {
            target.onResourceReady(result, from);
        }

        @Override
        void error(Exception e, Drawable errorDrawable) {
            target.onLoadFailed(e, errorDrawable);
        }
    }

    static final class BitmapTargetAction extends Action {
        final h0 target;

        BitmapTargetAction(b0 request, h0 target) {
            super(request);
            this.target = target;
        }

        @Override
        Object target() {
            return target;
        }

        @Override
        void prepare(Drawable placeholder) {
            target.onPrepareLoad(placeholder);
        }

        @Override
        void complete(p result, Picasso.LoadedFrom from) {
            Bitmap bitmap;
            if (result instanceof o) {
                bitmap = ((o) result).c();
            } else {
                // an animation is handed on as its first frame
                bitmap = Bitmap.createBitmap(Math.max(result.getIntrinsicWidth(), 1),
                        Math.max(result.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                result.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                result.draw(canvas);
            }
            target.onBitmapLoaded(bitmap, from);
        }

        @Override
        void error(Exception e, Drawable errorDrawable) {
            target.onBitmapFailed(errorDrawable);
        }
    }
}
