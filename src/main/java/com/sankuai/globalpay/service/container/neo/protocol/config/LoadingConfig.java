/*
 * Holds the settings for the loading display, parsed from JSON by BasePluginConfig.parse. Keys
 * that are absent keep the field initializers shown below. All seven fields are written to a
 * Parcel and read back in the same fixed order.
 */
package com.sankuai.globalpay.service.container.neo.protocol.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class LoadingConfig extends BasePluginConfig {
    /**
     * Parsed with getAsBoolean; the defNumBool value here is not read by parse.
     */
    @Bean(value = "loading_visible", defNumBool = 0x01)
    private boolean loadingVisible = true;
    @Bean("loading_type")
    private String loadingType = "loading_default";
    /**
     * Parsed through TypeUtils.parseValue as a long; it is 12000 when the key is absent.
     */
    @Bean("loading_duration")
    private long loadingDuration = 12000L;
    @Bean("loading_text")
    private String loadingText = "";
    @Bean("loading_timeout_hidden_toast")
    private String loadingTimeoutHiddenToast = "";
    @Bean("loading_timeout_action")
    private String loadingTimeoutAction = "";
    @Bean(value = "loading_container_visible", defNumBool = 0x00)
    private boolean loadingContainerVisible = false;

    /**
     * Returns 0 when the flag is true and 4 when it is false, not the boolean itself.
     */
    public int isLoadingContainerVisible() {
        return loadingContainerVisible?0:4;
    }

    public String getLoadingTimeoutAction() {
        return loadingTimeoutAction;
    }

    public String getLoadingTimeoutHiddenToast() {
        return loadingTimeoutHiddenToast;
    }

    public String getLoadingText() {
        return loadingText;
    }

    public long getLoadingDuration() {
        return loadingDuration;
    }

    public String getLoadingType() {
        return loadingType;
    }

    public LoadingConfig(){

    }

    public boolean isLoadingVisible() {
        return loadingVisible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go in as bytes, 1 for true and 0 for false. The write order must match the
        // Parcel constructor exactly, or the fields shift.
        dest.writeByte((byte) (this.loadingVisible ? 1 : 0));
        dest.writeString(this.loadingType);
        dest.writeLong(this.loadingDuration);
        dest.writeString(this.loadingText);
        dest.writeString(this.loadingTimeoutHiddenToast);
        dest.writeString(this.loadingTimeoutAction);
        dest.writeByte((byte) (this.loadingContainerVisible ? 1 : 0));
    }

    public LoadingConfig(Parcel in) {
        // Any non-zero byte reads back as true. The field order mirrors writeToParcel.
        this.loadingVisible = in.readByte() != 0;
        this.loadingType = in.readString();
        this.loadingDuration = in.readLong();
        this.loadingText = in.readString();
        this.loadingTimeoutHiddenToast = in.readString();
        this.loadingTimeoutAction = in.readString();
        this.loadingContainerVisible = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LoadingConfig> CREATOR = new Parcelable.Creator<LoadingConfig>() {
        public LoadingConfig createFromParcel(Parcel source) {
            return new LoadingConfig(source);
        }

        public LoadingConfig[] newArray(int size) {
            return new LoadingConfig[size];
        }
    };
}
