/*
 * Plugin config carrying a single specified_bundle flag, false by default. isSpecifiedBundle reads
 * it, and the flag is sent across a Parcel as one byte.
 */
package com.sankuai.globalpay.service.container.neo.protocol.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class RecceConfig extends BasePluginConfig {
    public static final Parcelable.Creator<RecceConfig> CREATOR = new Parcelable.Creator<RecceConfig>() {
        @Override
        public RecceConfig createFromParcel(Parcel source) {
            return new RecceConfig(source);
        }

        @Override
        public RecceConfig[] newArray(int size) {
            return new RecceConfig[size];
        }
    };
    @Bean(value = "specified_bundle", defNumBool = 0)
    private boolean specifiedBundle = false;

    public RecceConfig() {
    }

    public boolean isSpecifiedBundle() {
        return specifiedBundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (specifiedBundle ? 1 : 0));
    }

    /**
     * Reads the single byte that writeToParcel writes; any non-zero value means true.
     */
    public RecceConfig(Parcel in) {
        specifiedBundle = in.readByte() != 0;
    }
}
