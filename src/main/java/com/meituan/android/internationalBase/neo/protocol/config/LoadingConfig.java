/*
 * A parcelable set of loading-indicator settings. Each field keeps its initializer default until
 * `parse` finds its key. The Parcel round trip writes and reads the seven fields in one fixed
 * order.
 */
package com.meituan.android.internationalBase.neo.protocol.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Keep;

import com.sankuai.globalpay.service.container.neo.protocol.config.Bean;

@Keep
public class LoadingConfig extends BasePluginConfig {

  /**
   * Both boolean fields declare `defNumBool`: 1 here matches the true default, and 0 on
   * `loadingContainerVisible` matches its false default.
   */
  @Bean(value = "loading_visible", defNumBool = 1)
  private boolean loadingVisible = true;

  @Bean("loading_type")
  private String loadingType = "loading_default";

  /**
   * The default of 12000 applies unless a "loading_duration" value is parsed.
   */
  @Bean("loading_duration")
  private long loadingDuration = 12000L;

  @Bean("loading_text")
  private String loadingText = "";

  @Bean("loading_timeout_hidden_toast")
  private String loadingTimeoutHiddenToast = "";

  @Bean("loading_timeout_action")
  private String loadingTimeoutAction = "";

  @Bean(value = "loading_container_visible", defNumBool = 0)
  private boolean loadingContainerVisible = false;

  public LoadingConfig() {
  }

  public boolean isLoadingVisible() {
    return loadingVisible;
  }

  public String getLoadingType() {
    return loadingType;
  }

  public long getLoadingDuration() {
    return loadingDuration;
  }

  public String getLoadingText() {
    return loadingText;
  }

  public String getLoadingTimeoutHiddenToast() {
    return loadingTimeoutHiddenToast;
  }

  public String getLoadingTimeoutAction() {
    return loadingTimeoutAction;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order must match the Parcel constructor exactly; booleans travel as one byte each, 1 or
    // 0.
    dest.writeByte(this.loadingVisible ? (byte)1 : (byte)0);
    dest.writeString(this.loadingType);
    dest.writeLong(this.loadingDuration);
    dest.writeString(this.loadingText);
    dest.writeString(this.loadingTimeoutHiddenToast);
    dest.writeString(this.loadingTimeoutAction);
    dest.writeByte(this.loadingContainerVisible ? (byte)1 : (byte)0);
  }

  /**
   * Reads the fields back in write order, treating any nonzero byte as true. Changing one side
   * without the other shifts every later field.
   */
  public LoadingConfig(Parcel in) {
    this.loadingVisible = in.readByte() != 0;
    this.loadingType = in.readString();
    this.loadingDuration = in.readLong();
    this.loadingText = in.readString();
    this.loadingTimeoutHiddenToast = in.readString();
    this.loadingTimeoutAction = in.readString();
    this.loadingContainerVisible = in.readByte() != 0;
  }

  /**
   * Returns a View visibility constant rather than a boolean: true gives VISIBLE and false gives
   * INVISIBLE, not GONE.
   */
  public int isLoadingContainerVisible() {
    return this.loadingContainerVisible ? View.VISIBLE : View.INVISIBLE;
  }

  public static final Parcelable.Creator<LoadingConfig> CREATOR = new Parcelable.Creator<LoadingConfig>() {

    @Override
    public final LoadingConfig createFromParcel(Parcel in) {
      return new LoadingConfig(in);
    }

    @Override
    public final LoadingConfig[] newArray(int size) {
      return new LoadingConfig[size];
    }
  };

}
