/*
 * Plugin config for page presentation with three boolean flags: transparent background, swipe-back
 * disabled and push animation. All three default to false. The flags are sent through a Parcel as
 * three bytes in a fixed order and rebuilt by CREATOR. Public setters let code change each flag
 * after the config has been built.
 */
package com.meituan.android.internationalBase.neo.protocol.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sankuai.globalpay.service.container.neo.protocol.config.Bean;

@Keep
public class UIConfig extends BasePluginConfig {
    public static final String TRANSPARENT = "transparent";
    public static final String NO_SWIPE_BACK = "no_swipe_back";
    public static final String PUSH_ANIMATION = "push_animation";

    @Bean(value = TRANSPARENT, defNumBool = 0)
    private boolean transparent = false;

    @Bean(value = NO_SWIPE_BACK, defNumBool = 0)
    private boolean noSwipeBack = false;

    @Bean(value = PUSH_ANIMATION, defNumBool = 0)
    private boolean pushAnimation = false;

    public UIConfig() {
    }

    public boolean isTransparent() {
        return transparent;
    }

    public boolean isNoSwipeBack() {
        return noSwipeBack;
    }

    /**
     * Reads transparent, noSwipeBack and pushAnimation in that order; writeToParcel must keep the
     * same order or the flags swap.
     */
    public UIConfig(Parcel in) {
        transparent = in.readByte() != 0;
        noSwipeBack = in.readByte() != 0;
        pushAnimation = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Each flag becomes one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (transparent ? 1 : 0));
        dest.writeByte((byte) (noSwipeBack ? 1 : 0));
        dest.writeByte((byte) (pushAnimation ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UIConfig> CREATOR = new Parcelable.Creator<UIConfig>() {
        @Override
        public UIConfig createFromParcel(Parcel in) {
            return new UIConfig(in);
        }

        @Override
        public UIConfig[] newArray(int size) {
            return new UIConfig[size];
        }
    };

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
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


}
