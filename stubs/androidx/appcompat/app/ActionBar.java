/*
 * Stands in for androidx.appcompat.app.ActionBar (appcompat, an AAR no registry serves): the
 * support action bar, here the window's own platform action bar.
 */
package androidx.appcompat.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class ActionBar {
    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height);
            this.gravity = gravity;
        }
    }

    public abstract void setCustomView(View view, LayoutParams layoutParams);

    public abstract void setDisplayOptions(int options);

    public abstract void setElevation(float elevation);

    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    /** The support action bar over the platform one. */
    static final class PlatformActionBar extends ActionBar {
        private final android.app.ActionBar platform;

        PlatformActionBar(android.app.ActionBar platform) {
            this.platform = platform;
        }

        @Override
        public void setCustomView(View view, LayoutParams layoutParams) {
            // Only width, height and gravity are copied into the platform params, so margins set
            // on the support params never reach the view, unlike appcompat, which gives the view
            // the params as passed.
            android.app.ActionBar.LayoutParams params = new android.app.ActionBar.LayoutParams(layoutParams.width,
                    layoutParams.height, layoutParams.gravity);
            platform.setCustomView(view, params);
        }

        @Override
        public void setDisplayOptions(int options) {
            platform.setDisplayOptions(options);
        }

        @Override
        public void setElevation(float elevation) {
            platform.setElevation(elevation);
        }

        @Override
        public void show() {
            platform.show();
        }

        @Override
        public void hide() {
            platform.hide();
        }

        @Override
        public boolean isShowing() {
            return platform.isShowing();
        }
    }
}
