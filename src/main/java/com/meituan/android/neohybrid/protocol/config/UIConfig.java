/*
 * Plugin config holding three page display flags, transparent, no_swipe_back and push_animation,
 * each a boolean that starts false. The first two also have setters, and all three travel through
 * a Parcel as one byte each in a fixed order.
 */
package com.meituan.android.neohybrid.protocol.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.sankuai.globalpay.service.container.neo.protocol.config.BasePluginConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.Bean;

@Keep
public class UIConfig extends BasePluginConfig {
    public static final String TRANSPARENT = "transparent";
    public static final String NO_SWIPE_BACK = "no_swipe_back";
    public static final String PUSH_ANIMATION = "push_animation";

    public UIConfig() {

    }


    @Bean(value = TRANSPARENT, defNumBool = 0)
    private boolean transparent = false;
    @Bean(value = NO_SWIPE_BACK, defNumBool = 0)
    private boolean noSwipeBack = false;
    @Bean(value = PUSH_ANIMATION, defNumBool = 0)
    private boolean pushAnimation = false;

    public boolean isTransparent() {
        return transparent;
    }

    public boolean isNoSwipeBack() {
        return noSwipeBack;
    }

    public boolean isPushAnimation() {
        return pushAnimation;
    }

    public void setTransparent(boolean transparent){
        this.transparent=transparent;
    }

    public void setNoSwipeBack(boolean noSwipeBack){
        this.noSwipeBack=noSwipeBack;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order transparent, noSwipeBack, pushAnimation must match the constructor below;
        // swapping either side silently mixes the flags.
        dest.writeByte((byte) (transparent ? 1 : 0));
        dest.writeByte((byte) (noSwipeBack ? 1 : 0));
        dest.writeByte((byte) (pushAnimation ? 1 : 0));
    }

    public UIConfig(Parcel in) {
        // Any nonzero byte reads as true.
        this.transparent = in.readByte() != 0;
        this.noSwipeBack = in.readByte() != 0;
        this.pushAnimation = in.readByte() != 0;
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
}
