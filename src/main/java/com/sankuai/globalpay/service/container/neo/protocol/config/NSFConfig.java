/*
 * Holds three strings that BasePluginConfig.parse reads from the nsf_url, nsf_params and
 * nsf_response keys. They are written to a Parcel in that order and read back in the same order by
 * the Parcel constructor.
 */
package com.sankuai.globalpay.service.container.neo.protocol.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class NSFConfig extends BasePluginConfig {
    @Bean("nsf_url")
    private String nsf = "";
    @Bean("nsf_params")
    private String nsfParams = "";
    @Bean("nsf_response")
    private String nsfResponse;

    public NSFConfig() {
    }

    public final String getNsf() {
        return this.nsf;
    }

    public String getNsfResponse() {
        return this.nsfResponse;
    }

    public final String getNsfParams() {
        return this.nsfParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, nsf, then params, then response, must match the Parcel constructor.
        dest.writeString(this.nsf);
        dest.writeString(this.nsfParams);
        dest.writeString(this.nsfResponse);
    }

    public NSFConfig(Parcel in) {
        // Reads the strings in the order writeToParcel wrote them.
        this.nsf = in.readString();
        this.nsfParams = in.readString();
        this.nsfResponse = in.readString();
    }

    public static final Parcelable.Creator<NSFConfig> CREATOR = new Parcelable.Creator<NSFConfig>() {
        public NSFConfig createFromParcel(Parcel source) {
            return new NSFConfig(source);
        }

        public NSFConfig[] newArray(int size) {
            return new NSFConfig[size];
        }
    };
}
