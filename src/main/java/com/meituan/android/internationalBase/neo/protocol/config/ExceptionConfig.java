/*
 * A parcelable config holding a single downgrade URL. It defaults to an empty string until `parse`
 * finds "downgrade_url".
 */
package com.meituan.android.internationalBase.neo.protocol.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.sankuai.globalpay.service.container.neo.protocol.config.Bean;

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
    // Writes the single string that the Parcel constructor reads back.
    dest.writeString(this.downgradeUrl);
  }

  public ExceptionConfig(Parcel in) {
    this.downgradeUrl = in.readString();
  }

  /**
   * Lets the Android parcel framework rebuild instances and typed arrays through the Parcel
   * constructor.
   */
  public static final Parcelable.Creator<ExceptionConfig> CREATOR = new Parcelable.Creator<ExceptionConfig>() {

    @Override
    public final ExceptionConfig createFromParcel(Parcel in) {
      return new ExceptionConfig(in);
    }

    @Override
    public final ExceptionConfig[] newArray(int size) {
      return new ExceptionConfig[size];
    }
  };
}
