/*
 * Callback contract for image loading: loadImage requests a bitmap at a given size and reports
 * through onLoaded or onError; NONE ignores every request and calls neither.
 */
package com.meituan.android.dynamiclayout.controller.presenter;

import android.graphics.Bitmap;

public interface ImageLoader {

    interface ImageLoadCallback {

        void onLoaded(Bitmap bitmap);

        void onError();
    }

    void loadImage(String url, int width, int height, ImageLoadCallback callback);

    ImageLoader NONE = new ImageLoader() {
        @Override
        public void loadImage(String url, int width, int height, ImageLoadCallback callback) {

        }
    };
}
