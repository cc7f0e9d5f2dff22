/*
 * A parcelable config carrying an NSF URL, its parameters and a response string, filled by `parse`
 * from the "nsf_url", "nsf_params" and "nsf_response" keys.
 */
package com.meituan.android.internationalBase.neo.protocol.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.sankuai.globalpay.service.container.neo.protocol.config.Bean;

@Keep
public class NSFConfig extends BasePluginConfig {

  public NSFConfig() {
  }

  @Bean("nsf_url")
  private String nsf = "";

  @Bean("nsf_params")
  private String nsfParams = "";

  /**
   * Unlike the other two fields this has no initializer, so it stays null until parsed or read
   * from a Parcel, and its getter can return null.
   */
  @Bean("nsf_response")
  private String nsfResponse;

  public final String getNsf() {
    return nsf;
  }

  public final String getNsfParams() {
    return nsfParams;
  }

  public String getNsfResponse() {
    return nsfResponse;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order here must match the reads in the Parcel constructor.
    dest.writeString(this.nsf);
    dest.writeString(this.nsfParams);
    dest.writeString(this.nsfResponse);
  }

  public NSFConfig(Parcel in) {
    this.nsf = in.readString();
    this.nsfParams = in.readString();
    this.nsfResponse = in.readString();
  }

  /**
   * Rebuilds instances from a Parcel for the Android framework and creates typed arrays of the
   * requested size.
   */
  public static final Parcelable.Creator<NSFConfig> CREATOR = new Parcelable.Creator<NSFConfig>() {

    @Override
    public final NSFConfig createFromParcel(Parcel in) {
      return new NSFConfig(in);
    }

    @Override
    public final NSFConfig[] newArray(int size) {
      return new NSFConfig[size];
    }
  };
}
