/*
 * A parcelable per-page configuration, looked up under "benchmark", that carries the bundle name
 * and version and the times of three page milestones. Each mark method stores the current
 * wall-clock time for its milestone the first time it is called and then tries reportMark.
 * reportMark sends a single analytics event with the gaps between the milestones once all three
 * are present, so the three marks can arrive in any order. writeToParcel and the Parcel
 * constructor keep the same field order so a copy restores both names and timestamps.
 */
package com.meituan.android.internationalBase.neo.base.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.meituan.android.internationalBase.neo.protocol.config.BasePluginConfig;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;

@Keep
public class BenchmarkConfig extends BasePluginConfig {
    /**
     * Lets Android rebuild the config from a Parcel through the Parcel constructor, for example
     * when it travels between components.
     */
    public static final Parcelable.Creator<BenchmarkConfig> CREATOR = new Parcelable.Creator<BenchmarkConfig>() {
        public final BenchmarkConfig createFromParcel(Parcel parcel) {
            return new BenchmarkConfig(parcel);
        }

        public final BenchmarkConfig[] newArray(int i) {
            return new BenchmarkConfig[i];
        }
    };
    private String bundleName;
    private String bundleVersion;
    /**
     * A value of 0 means the milestone has not been marked; each mark method treats any value at
     * or below 0 as unset.
     */
    private long reccePageFinishedTimestamp;
    private long recceContentSizeChangeTimestamp;
    private long pageDidAppearTimestamp;

    /**
     * The cast assumes the entry registered under "benchmark" is a BenchmarkConfig; if it is
     * another type the cast throws, and a missing entry returns null.
     */
    public static BenchmarkConfig get(ActivityContext activityContext) {
        return (BenchmarkConfig) activityContext.getConfigManager().getConfig("benchmark");
    }

    // reports only once all three timestamps have been recorded
    private void reportMark(ActivityContext activityContext) {
        // Only the last of the three marks passes this check, and since each mark sets its
        // timestamp just once, one object sends the event at most once. Example: page appear 1000,
        // page finished 1300, size change 1450 give 300, 450 and 150 for the three gaps.
        if (this.reccePageFinishedTimestamp > 0 && this.recceContentSizeChangeTimestamp > 0 && this.pageDidAppearTimestamp > 0) {
            Lx lx = Lx.create();
            lx.setContext(activityContext);
            lx.setBid("b_forex_pay_benchmark_sc");
            lx.put("benchmark", "action");
            // Lx.put takes the value first and the key second.
            lx.put(this.bundleName, "bundle_name");
            lx.put(this.bundleVersion, "bundle_version");
            lx.put(this.reccePageFinishedTimestamp - this.pageDidAppearTimestamp, "recce_page_finished-page_did_appear");
            lx.put(this.recceContentSizeChangeTimestamp - this.pageDidAppearTimestamp, "recce_content_view_size_change-page_did_appear");
            lx.put(this.recceContentSizeChangeTimestamp - this.reccePageFinishedTimestamp, "recce_content_view_size_change-recce_page_finished");
            lx.send();
        }
    }

    public int describeContents() {
        return 0;
    }

    public String getBundleName() {
        return this.bundleName;
    }

    public String getBundleVersion() {
        return this.bundleVersion;
    }

    public void markPageDidAppear(ActivityContext activityContext) {
        // The guard makes repeated calls a no-op, so the first appearance time is kept and
        // reportMark is not run again.
        if (this.pageDidAppearTimestamp <= 0) {
            this.pageDidAppearTimestamp = System.currentTimeMillis();
            reportMark(activityContext);
        }
    }

    public void markRecceContentSizeChange(ActivityContext activityContext) {
        // Like the other marks, only the first call records a time and checks for a report.
        if (this.recceContentSizeChangeTimestamp <= 0) {
            this.recceContentSizeChangeTimestamp = System.currentTimeMillis();
            reportMark(activityContext);
        }
    }

    public void markReccePageFinished(ActivityContext activityContext) {
        if (this.reccePageFinishedTimestamp <= 0) {
            this.reccePageFinishedTimestamp = System.currentTimeMillis();
            reportMark(activityContext);
        }
    }

    public void setBundleName(String str) {
        this.bundleName = str;
    }

    public void setBundleVersion(String str) {
        this.bundleVersion = str;
    }

    /**
     * The field order here must match the Parcel constructor, or names and timestamps are restored
     * into the wrong fields.
     */
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(this.bundleName);
        parcel.writeString(this.bundleVersion);
        parcel.writeLong(this.reccePageFinishedTimestamp);
        parcel.writeLong(this.recceContentSizeChangeTimestamp);
        parcel.writeLong(this.pageDidAppearTimestamp);
    }

    public BenchmarkConfig(Parcel parcel) {
        this.bundleName = parcel.readString();
        this.bundleVersion = parcel.readString();
        this.reccePageFinishedTimestamp = parcel.readLong();
        this.recceContentSizeChangeTimestamp = parcel.readLong();
        this.pageDidAppearTimestamp = parcel.readLong();
    }

    /**
     * Starts with null names and all timestamps at 0, so every milestone can still be marked.
     */
    public BenchmarkConfig() {
    }
}
