/*
 * Page plugin config that times three page-load milestones and sends one benchmark report once all
 * three are known. Each mark method stores the current time for its milestone only on its first
 * call, then calls reportMark, which sends only when all three timestamps are positive. The marks
 * may arrive in any order, and whichever completes the set triggers the report. Because later
 * calls return early, an instance reports at most once. Bundle name and version are set separately
 * and attached to the report, and the whole state survives parceling.
 */
package com.sankuai.globalpay.service.container.neo.base.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sankuai.globalpay.service.container.neo.protocol.config.BasePluginConfig;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;
import com.sankuai.globalpay.service.report.type.Lx;

@Keep
public class BenchmarkConfig extends BasePluginConfig {

    private String bundleName;
    private String bundleVersion;

    /**
     * Zero means the milestone has not been recorded yet.
     */
    private long reccePageFinishedTimestamp;

    private long recceContentSizeChangeTimestamp;

    private long pageDidAppearTimestamp;

    private void reportMark(PageContext pageContext) {
        // Example: page did appear at 1000 ms, page finished at 1300 ms and content size change at
        // 1450 ms give differences of 300, 450 and 150 ms. A difference is negative when the recce
        // event came before the page appeared.
        if (reccePageFinishedTimestamp > 0 && recceContentSizeChangeTimestamp > 0 && pageDidAppearTimestamp > 0) {
            Lx report = Lx.newInstance();
            report.setPageContext(pageContext);
            report.setBid("b_forex_pay_benchmark_sc");

            report.putParam("benchmark", "action");
            report.putParam(bundleName, "bundle_name");
            report.putParam(bundleVersion, "bundle_version");

            report.putParam(reccePageFinishedTimestamp - pageDidAppearTimestamp, "recce_page_finished-page_did_appear");
            report.putParam(recceContentSizeChangeTimestamp - pageDidAppearTimestamp, "recce_content_view_size_change-page_did_appear");
            report.putParam(recceContentSizeChangeTimestamp - reccePageFinishedTimestamp, "recce_content_view_size_change-recce_page_finished");

            report.send();
        }
    }

    /**
     * Fetches the config registered under the plugin name "benchmark". The cast throws
     * ClassCastException if another config type is stored there.
     */
    public static BenchmarkConfig get(PageContext pageContext) {
        return (BenchmarkConfig) pageContext.getCameraInternal().getConfig().getPluginConfig("benchmark");
    }

    public BenchmarkConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, because values are read back
        // by position.
        dest.writeString(bundleName);
        dest.writeString(bundleVersion);
        dest.writeLong(reccePageFinishedTimestamp);
        dest.writeLong(recceContentSizeChangeTimestamp);
        dest.writeLong(pageDidAppearTimestamp);
    }

    /**
     * All three timestamps are restored, so a restored instance that has already reported will not
     * report again.
     */
    public BenchmarkConfig(Parcel in) {
        bundleName = in.readString();
        bundleVersion = in.readString();
        reccePageFinishedTimestamp = in.readLong();
        recceContentSizeChangeTimestamp = in.readLong();
        pageDidAppearTimestamp = in.readLong();
    }


    public static final Parcelable.Creator<BenchmarkConfig> CREATOR = new Parcelable.Creator<BenchmarkConfig>() {
        @Override
        public BenchmarkConfig createFromParcel(Parcel in) {
            return new BenchmarkConfig(in);
        }

        @Override
        public BenchmarkConfig[] newArray(int size) {
            return new BenchmarkConfig[size];
        }
    };

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public void markReccePageFinished(PageContext pageContext) {
        // Only the first call counts, and repeats keep the earliest time.
        if (reccePageFinishedTimestamp > 0) {
            return;
        }
        reccePageFinishedTimestamp = System.currentTimeMillis();
        reportMark(pageContext);
    }

    public void markRecceContentSizeChange(PageContext pageContext) {
        if (recceContentSizeChangeTimestamp > 0) {
            return;
        }
        recceContentSizeChangeTimestamp = System.currentTimeMillis();
        reportMark(pageContext);
    }

    public void markPageDidAppear(PageContext pageContext) {
        if (pageDidAppearTimestamp > 0) {
            return;
        }
        pageDidAppearTimestamp = System.currentTimeMillis();
        reportMark(pageContext);
    }
}
