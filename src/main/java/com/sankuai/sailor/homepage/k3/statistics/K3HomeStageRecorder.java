/*
 * Times home-page loading in two ways. Named stages are timed from beginStage to endStage. Each
 * stage is reported at once as its own "k3_<stage>" record and then forgotten. Steps all feed one
 * shared "k3_task_first_mp_render" timer: recordStep marks points on it, and finishStep marks a
 * last point and reports the timer. Once the timer has been reported, it ignores further steps, so
 * each recorder instance reports it at most once.
 */
package com.sankuai.sailor.homepage.k3.statistics;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.sankuai.waimai.machpro.monitor.MonitorReporter;
import com.sankuai.waimai.machpro.monitor.PerfTimer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class K3HomeStageRecorder {

    private static final String TAG = "K3HomeStageRecorder";

    /**
     * <p>
     * 记录两种类型的指标
     * <p>
     * 一是阶段性指标，以时间间段，比如X_request阶段，从开始请求到结束请求，即X_request指标
     * <p>
     * 二是采样性指标，在某时刻，记录该时刻距离开始时的时间，即某个采样点
     * <p>
     * 这两种类型需要使用不同的接口
     */
    @StringDef(
            {
                    Stage.STAGE_REQUEST_MARKET,
                    Stage.STAGE_REQUEST_FEED,
                    Stage.STAGE_RENDER_MP_BUNDLE,
                    Stage.STAGE_LOAD_MORE
            }
    )
    public @interface Stage {
        String STAGE_REQUEST_MARKET = "request_market"; // 请求home/market接口
        String STAGE_REQUEST_FEED = "request_feed"; // 请求home/feed接口
        String STAGE_RENDER_MP_BUNDLE = "render_mach_pro"; // 渲染MachPro模版
        String STAGE_LOAD_MORE = "load_more";
    }

    @StringDef(
            {
                    Step.STEP_PAGE_INIT,
                    Step.STEP_FIRST_REQUEST,
                    Step.STEP_FIRST_REQUEST_MARKET_COMPLETE,
                    Step.STEP_MP_START_RENDER,
                    Step.STEP_MP_RENDER_COMPLETE,
                    Step.STEP_MP_RENDER_TIMEOUT
            }
    )
    public @interface Step {

        // k3 home fragment创建
        String STEP_PAGE_INIT = "page_init";

        // 第一次请求第一块，即首屏请求，包含market和feed
        String STEP_FIRST_REQUEST = "first_request";

        // 第一次请求market完成
        String STEP_FIRST_REQUEST_MARKET_COMPLETE = "first_request_market_complete";

        // 开始渲染第一块
        String STEP_MP_START_RENDER = "daltavo_start_render";

        // 完成渲染第一块
        String STEP_MP_RENDER_COMPLETE = "daltavo_render_complete";

        // 渲染超时
        String STEP_MP_RENDER_TIMEOUT = "daltavo_render_timeout";
    }

    /**
     * Holds the wall-clock start and end times of one running stage, in milliseconds.
     */
    public static final class StageTiming {
        public long startTime;
        public long endTime;
    }

    /**
     * Maps a task key to its step timer. Both step methods only ever use the key
     * "task_first_mp_render".
     */
    public final ConcurrentHashMap<String, RecordState> tasks = new ConcurrentHashMap<>();

    /**
     * The reported flag stops further marks and a second report once finishStep has sent the
     * timer.
     */
    public static final class RecordState {
        @NonNull
        public final PerfTimer monitorRecord;
        public boolean reported;

        public RecordState(@NonNull PerfTimer record) {
            this.monitorRecord = record;
            this.reported = false;
        }
    }

    /**
     * This is a raw map keyed by stage name with StageTiming values. Readers cast what they get
     * back.
     */
    public final ConcurrentHashMap stageTimings = new ConcurrentHashMap();

    /**
     * Builds the name followed by ":" and each cost entry as key(value) plus a space, e.g. "k3_x:a(12)
     * b(30) ".
     */
    public static void printRecord(@NonNull PerfTimer record) {
        StringBuilder sb = new StringBuilder(record.getName());
        sb.append(":");
        for (Map.Entry<String, Long> metric : record.getCosts().entrySet()) {
            sb.append(metric.getKey())
                    .append("(")
                    .append(metric.getValue())
                    .append(") ");
        }
        com.dianping.nvnetwork.util.b.p(TAG, "printRecord: " + sb);
    }

    /**
     * 开始 阶段
     */
    public final void beginStage(@Stage final String stage) {
        // Calling beginStage again before endStage restarts the stage, so only the latest start
        // time counts.
        stageTimings.remove(stage);
        StageTiming timing = new StageTiming();
        timing.startTime = System.currentTimeMillis();
        stageTimings.put(stage, timing);
    }

    /**
     * 结束 阶段
     */
    public final void endStage(@Stage String stage) {
        StageTiming timing = (StageTiming) stageTimings.get(stage);
        // endStage without a matching beginStage, or called a second time, is a no-op.
        if (timing == null) {
            return;
        }
        timing.endTime = System.currentTimeMillis();
        PerfTimer record = new PerfTimer("k3_" + stage);
        // For example, beginning "request_feed" at 1000 and ending it at 1350 reports
        // "k3_request_feed" with request_feed=350.
        record.putCost(stage, timing.endTime - timing.startTime);
        printRecord(record);
        MonitorReporter.getInstance().reportPageTiming(record);
        // Removing the entry means the next timing of this stage must start again with beginStage.
        stageTimings.remove(stage);
    }

    /**
     * 记录采样点
     */
    public final void recordStep(@Step String step) {
        // The step argument only names the mark. Every step lands on this one shared timer.
        String action = "task_first_mp_render";
        RecordState record = tasks.get(action);
        if (record == null) {
            record = new RecordState(new PerfTimer("k3_" + action));
            tasks.put(action, record);
        }
        // After the report, further steps are dropped, so they cannot change a result that has
        // already been sent.
        if (!record.reported) {
            record.monitorRecord.markElapsed(step);
        }
    }

    /**
     * 记录采样点，并上报首次渲染的采样结果（只上报一次）
     */
    public final void finishStep(@Step String step) {
        // The final step is marked before the check, so it is included in the report.
        recordStep(step);
        String action = "task_first_mp_render";
        RecordState record = tasks.get(action);
        if (record != null &&
                !record.monitorRecord.getCosts().isEmpty() &&
                !record.reported
        ) {
            printRecord(record.monitorRecord);
            MonitorReporter.getInstance().reportPageTiming(record.monitorRecord);
            // Setting this flag makes later recordStep and finishStep calls on this instance
            // no-ops.
            record.reported = true;
        }
    }

}
