/*
 * Plugin config holding one boolean, specified_bundle, readable through isSpecifiedBundle and
 * carried through a Parcel as a single byte.
 */
package com.meituan.android.neohybrid.protocol.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.sankuai.globalpay.service.container.neo.protocol.config.BasePluginConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.Bean;

@Keep
public class RecceConfig extends BasePluginConfig {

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

    /**
     * defNumBool = 0 matches the false initial value.
     */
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
        // One byte, 1 for true; the Parcel constructor reads any nonzero byte back as true.
        dest.writeByte((byte) (this.specifiedBundle ? 1 : 0));
    }

    public RecceConfig(Parcel in) {
        this.specifiedBundle = in.readByte() != 0;
    }
}
