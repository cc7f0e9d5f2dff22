/*
 * Plugin config for the recce plugin with a single flag, specified_bundle, which defaults to
 * false. It is sent through a Parcel as one byte and rebuilt by CREATOR. The Parcel constructor
 * reads just that byte, matching writeToParcel.
 */
package com.meituan.android.internationalBase.neo.protocol.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sankuai.globalpay.service.container.neo.protocol.config.Bean;

@Keep
public class RecceConfig extends BasePluginConfig {

    @Bean(value = "specified_bundle", defNumBool = 0)
    private boolean specifiedBundle = false;

    public RecceConfig() {
    }

    /**
     * Any nonzero byte reads as true, mirroring the 1/0 written by writeToParcel.
     */
    public RecceConfig(Parcel in) {
        specifiedBundle = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeByte((byte) (specifiedBundle ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RecceConfig> CREATOR = new Parcelable.Creator<RecceConfig>() {
        @Override
        public RecceConfig createFromParcel(Parcel in) {
            return new RecceConfig(in);
        }

        @Override
        public RecceConfig[] newArray(int size) {
            return new RecceConfig[size];
        }
    };

    public boolean isSpecifiedBundle() {
        return specifiedBundle;
    }
}
