/*
 * Holds a single setting, the string under downgrade_url, which BasePluginConfig.parse fills from
 * JSON. It is written to and read back from a Parcel as one string.
 */
package com.sankuai.globalpay.service.container.neo.protocol.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ExceptionConfig extends BasePluginConfig {
    @Bean("downgrade_url")
    private String downgradeUrl = "";

    public ExceptionConfig() {
    }

    public String getDowngradeUrl() {
        return downgradeUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.downgradeUrl);
    }

    /**
     * Reads the single string that writeToParcel wrote.
     */
    public ExceptionConfig(Parcel in) {
        this.downgradeUrl = in.readString();
    }

    public static final Parcelable.Creator<ExceptionConfig> CREATOR = new Parcelable.Creator<ExceptionConfig>() {
        public ExceptionConfig createFromParcel(Parcel source) {
            return new ExceptionConfig(source);
        }

        public ExceptionConfig[] newArray(int size) {
            return new ExceptionConfig[size];
        }
    };
}
