/*
 * Plugin config with three page flags: transparent, no swipe back and push animation. Each is
 * false by default and can be changed through its setter. The Bean keys named by the public
 * constants map the flags to their config entries. writeToParcel and the Parcel constructor move
 * the flags as three bytes in one fixed order.
 */
package com.sankuai.globalpay.service.container.neo.protocol.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UIConfig extends BasePluginConfig {
    public static final Parcelable.Creator<UIConfig> CREATOR = new Parcelable.Creator<UIConfig>() {
        @Override
        public UIConfig createFromParcel(Parcel source) {
            return new UIConfig(source);
        }

        @Override
        public UIConfig[] newArray(int size) {
            return new UIConfig[size];
        }
    };

    /**
     * Public keys that the Bean annotations on the three flags below name.
     */
    public static final String TRANSPARENT = "transparent";
    public static final String NO_SWIPE_BACK = "no_swipe_back";
    public static final String PUSH_ANIMATION = "push_animation";
    @Bean(value = TRANSPARENT, defNumBool = 0)
    private boolean transparent = false;
    @Bean(
            value = NO_SWIPE_BACK,
            defNumBool = 0
    )
    private boolean noSwipeBack = false;
    @Bean(
            value = PUSH_ANIMATION,
            defNumBool = 0
    )
    private boolean pushAnimation = false;

    public UIConfig() {
    }

    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public boolean isNoSwipeBack() {
        return noSwipeBack;
    }

    public void setNoSwipeBack(boolean noSwipeBack) {
        this.noSwipeBack = noSwipeBack;
    }

    public boolean isPushAnimation() {
        return pushAnimation;
    }

    public void setPushAnimation(boolean pushAnimation) {
        this.pushAnimation = pushAnimation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One byte per flag, in the order transparent, noSwipeBack, pushAnimation. The Parcel
     * constructor must read in this same order or the flags would swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (transparent ? 1 : 0));
        dest.writeByte((byte) (noSwipeBack ? 1 : 0));
        dest.writeByte((byte) (pushAnimation ? 1 : 0));
    }

    /**
     * Reads the three bytes in writeToParcel's order; any non-zero byte means true.
     */
    public UIConfig(Parcel in) {
        transparent = in.readByte() != 0;
        noSwipeBack = in.readByte() != 0;
        pushAnimation = in.readByte() != 0;
    }
}
