/*
 * Collects timings for the first rendered frame after a resume: surface and context creation,
 * per-frame render and swap durations, swap error codes, invalid frame count and thread hops. It
 * is Parcelable so it can ride inside a Message Bundle between threads. Each record method stores
 * milliseconds from a caller-given start to now and skips non-positive starts, so -1 keeps meaning
 * "not measured". setResumeTime must come before recordTotalTime, and recordTotalTime before
 * report, because report does nothing while totalTime is not positive.
 */
package com.sankuai.meituan.mapsdk.core.render.egl;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import com.sankuai.meituan.mapsdk.core.MapRenderer;
import com.sankuai.meituan.mapsdk.mapcore.report.MapReporter;
import com.sankuai.meituan.mapsdk.mapcore.utils.LogUtil;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

import java.util.ArrayList;

public final class RecordFirstRenderTimeBean implements Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field. The lists start empty so readList has a target, and the
     * Integer class loader is passed for their boxed elements.
     */
    public static final Creator<RecordFirstRenderTimeBean> CREATOR = new Creator<RecordFirstRenderTimeBean>() {
        public final RecordFirstRenderTimeBean createFromParcel(Parcel source) {
            RecordFirstRenderTimeBean bean = new RecordFirstRenderTimeBean();
            bean.switchBackground = source.readByte() != 0;
            bean.createSurfaceTime = source.readInt();
            bean.createContextTime = source.readInt();
            bean.mapRenderTimes = new ArrayList();
            source.readList(bean.mapRenderTimes, Integer.class.getClassLoader());
            bean.totalTime = source.readInt();
            bean.toMainThreadTime = source.readInt();
            bean.childThreadStartTime = source.readLong();
            bean.eglSwapTimes = new ArrayList();
            source.readList(bean.eglSwapTimes, Integer.class.getClassLoader());
            bean.frameInvalidCount = source.readInt();
            bean.eglSwapErrorCodes = new ArrayList();
            source.readList(bean.eglSwapErrorCodes, Integer.class.getClassLoader());
            bean.resumeTime = source.readLong();
            return bean;
        }

        public final RecordFirstRenderTimeBean[] newArray(int size) {
            return new RecordFirstRenderTimeBean[size];
        }
    };
    public ArrayList eglSwapErrorCodes;
    public long resumeTime;
    public boolean switchBackground;
    /**
     * Durations in milliseconds; the main constructor sets them to -1 until they are measured.
     */
    public int createSurfaceTime;
    public long childThreadStartTime;
    public int createContextTime;
    public ArrayList mapRenderTimes;
    public int totalTime;
    public int toMainThreadTime;
    public ArrayList eglSwapTimes;
    public int frameInvalidCount;

    /**
     * Starts every duration and timestamp at -1 and the invalid-frame count at 0, with empty lists
     * ready for per-frame entries.
     */
    public RecordFirstRenderTimeBean(boolean switchBackground) {
        this.resumeTime = -1;
        this.createSurfaceTime = -1;
        this.childThreadStartTime = -1;
        this.createContextTime = -1;
        this.mapRenderTimes = new ArrayList();
        this.totalTime = -1;
        this.eglSwapTimes = new ArrayList();
        this.toMainThreadTime = -1;
        this.frameInvalidCount = 0;
        this.switchBackground = switchBackground;
        this.eglSwapErrorCodes = new ArrayList();
    }

    /**
     * A null message is ignored. The Bundle stores the current time under its own key next to this
     * bean, and setData replaces any data already on the message.
     */
    public final void attachToMessage(Message msg) {
        if (msg == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("switch_threads_start_time_tag", System.currentTimeMillis());
        bundle.putParcelable("record_first_frame_time_tag", this);
        msg.setData(bundle);
    }

    public final void addEglSwapErrorCode(int eglSwapErrorCode) {
        this.eglSwapErrorCodes.add(Integer.valueOf(eglSwapErrorCode));
    }

    public final void increaseFrameInvalidCount() {
        this.frameInvalidCount++;
    }

    /**
     * Example: start 1000 and current time 1045 store 45. A start of 0 or less leaves the previous
     * value, normally -1.
     */
    public final void recordCreateContextTime(long start) {
        if (start > 0) {
            this.createContextTime = (int) (System.currentTimeMillis() - start);
        }
    }

    public final int describeContents() {
        return 0;
    }

    public final void recordCreateSurfaceTime(long start) {
        if (start > 0) {
            this.createSurfaceTime = (int) (System.currentTimeMillis() - start);
        }
    }

    /**
     * Each call appends one entry, so the list keeps one duration per swap in call order;
     * mapRenderTimes below works the same way.
     */
    public final void addEglSwapTime(long start) {
        if (start > 0) {
            this.eglSwapTimes.add(Integer.valueOf((int) (System.currentTimeMillis() - start)));
        }
    }

    public final void addMapRenderTime(long start) {
        if (start > 0) {
            this.mapRenderTimes.add(Integer.valueOf((int) (System.currentTimeMillis() - start)));
        }
    }

    /**
     * Non-positive values are ignored, which keeps -1 and so keeps recordTotalTime and the
     * toChildThread part of report inactive.
     */
    public final void setResumeTime(long resumeTime) {
        if (resumeTime > 0) {
            this.resumeTime = resumeTime;
        }
    }

    /**
     * Unlike the other setters this stores any value, but report prints toChildThread only when
     * both this and resumeTime are positive.
     */
    public final void setChildThreadStartTime(long childThreadStartTime) {
        this.childThreadStartTime = childThreadStartTime;
    }

    public final void setToMainThreadTime(int toMainThreadTime) {
        this.toMainThreadTime = toMainThreadTime;
    }

    /**
     * Needs a positive resumeTime; otherwise totalTime stays at its previous value.
     */
    public final void recordTotalTime() {
        if (this.resumeTime > 0) {
            this.totalTime = (int) (System.currentTimeMillis() - this.resumeTime);
        }
    }

    /**
     * Returns without logging or reporting if the renderer is null or totalTime is not positive.
     * Otherwise it builds one comma-separated line of all measurements plus the caller's mode
     * flags and count, logs it, and hands it to MapReporter.
     */
    public final void report(MapRenderer mapRenderer, boolean isReuseMapEngineMode, boolean isRaptorEnabled, Platform platform, String className, int count) {
        if (mapRenderer == null) {
            return;
        }
        String content;
        if (this.totalTime <= 0) {
            content = null;
        } else {
            StringBuilder builder = new StringBuilder("platform=");
            builder.append(platform);
            builder.append(", renderType=");
            builder.append(mapRenderer.getRenderType());
            builder.append(", onResumeStartTime=");
            builder.append(this.resumeTime);
            builder.append(", totalConsumeTime=");
            builder.append(this.totalTime);
            // Example: a resume at 1000 and a child-thread start at 1030 add "toChildThread=30".
            if (this.childThreadStartTime > 0 && this.resumeTime > 0) {
                builder.append(", toChildThread=");
                builder.append(this.childThreadStartTime - this.resumeTime);
            }
            builder.append(", eglCreateSurface=");
            builder.append(this.createSurfaceTime);
            builder.append(", createEglContext=");
            builder.append(this.createContextTime);
            builder.append(", mapRender=");
            builder.append(this.mapRenderTimes);
            builder.append(", eglSwap=");
            builder.append(this.eglSwapTimes);
            // toMainThread is written only in reuse-engine mode.
            if (isReuseMapEngineMode) {
                builder.append(", toMainThread=");
                builder.append(this.toMainThreadTime);
            }
            builder.append(", frameInvalidCount=");
            builder.append(this.frameInvalidCount);
            builder.append(", eglSwapErrorCodes=");
            builder.append(this.eglSwapErrorCodes);
            builder.append(", isReuseEngineMode=");
            builder.append(isReuseMapEngineMode);
            builder.append(", reuseCount=");
            builder.append(count);
            builder.append(", isSwitchBackground=");
            builder.append(this.switchBackground);
            content = builder.toString();
        }
        if (content == null) {
            return;
        }
        mapRenderer.isUseEngineSoBuilds();
        // Marks slow first frames: a total of 126 ms gives true, 125 ms gives false.
        final boolean isCodeLog = ((float) this.totalTime) > 125.0f;
        final Context context = mapRenderer.getContext();
        // True only in reuse-engine mode with the Raptor option on and no switch from the
        // background.
        boolean isRaptor = isReuseMapEngineMode && isRaptorEnabled && !this.switchBackground;
        StringBuilder sb = new StringBuilder();
        sb.append("RecordFirstFrame -> isRaptor:");
        sb.append(isRaptor);
        sb.append(" , isCodeLog:");
        sb.append(isCodeLog);
        sb.append(", content:");
        sb.append(content);
        LogUtil.log(sb.toString());
        MapReporter.reportFirstFrame(context, platform, className, content, isCodeLog, isRaptor, this.totalTime);
    }

    /**
     * The boolean is written as byte 1 or 0; the order here must match createFromParcel.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.switchBackground ? (byte) 1 : 0);
        dest.writeInt(this.createSurfaceTime);
        dest.writeInt(this.createContextTime);
        dest.writeList(this.mapRenderTimes);
        dest.writeInt(this.totalTime);
        dest.writeInt(this.toMainThreadTime);
        dest.writeLong(this.childThreadStartTime);
        dest.writeList(this.eglSwapTimes);
        dest.writeInt(this.frameInvalidCount);
        dest.writeList(this.eglSwapErrorCodes);
        dest.writeLong(this.resumeTime);
    }

    /**
     * Leaves all fields at Java defaults (lists null, numbers 0, not -1); createFromParcel relies
     * on it and then sets every field itself.
     */
    public RecordFirstRenderTimeBean() {
    }
}
