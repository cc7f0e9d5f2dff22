/*
 * Builds flat key/value maps of video-on-demand playback telemetry and hands each one, with a
 * second map of extra parameters, to ReportDispatcher.submit. A caller fills one of the nested
 * info carriers, whose nowTime is fixed when the carrier is constructed, then calls the matching
 * report method with a base map and an extra map. Every method that takes a carrier copies the
 * base map first and then writes its MTVOD_ keys, so a base entry with the same key is replaced.
 * The extra map is either passed on as given or copied with a few keys added. reportStartPlay can
 * also print a JSON breakdown of start-up stages, using durationBetween to subtract pairs of
 * timestamps held in the map.
 */
package com.sankuai.meituan.player.report;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.logreportswitcher.utils.EncryptionUtils;
import com.google.gson.JsonObject;
import com.sankuai.meituan.mtliveqos.QosRegistry;
import com.sankuai.meituan.player.vodlibrary.manager.PlayerPoolManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only the carrier types and static methods. No method keeps anything between calls; each
 * works on its arguments plus one static flag read in reportQos.
 */
public final class VodReportHelper {

    /**
     * Root of every carrier. Each method that takes a carrier writes this nowTime under
     * MTVOD_NOW_TIME.
     */
    public static class ReportBase {
        /**
         * Read once, when the carrier is constructed, not when it is reported. A carrier built
         * early and submitted later therefore carries its construction time, so build a fresh
         * carrier for each event.
         */
        public final long nowTime = System.currentTimeMillis();
    }

    /**
     * Start-up timing and cache data that reportStartPlay reads directly. FailedInfo,
     * PreparedInfo, RenderInfo and QosInfo extend it, and their report methods each pick a
     * different subset of these fields.
     */
    public static class PlaybackInfo extends ReportBase {
        /**
         * The network and player timestamps of the load, copied from the reporter; no report
         * sends them yet.
         */
        public long dnsStartTime;
        public long dnsEndTime;
        public long connectStartTime;
        public long connectEndTime;
        public long sslStartTime;
        public long sslEndTime;
        public long requestSentTime;
        public long firstByteTime;
        public long bodyStartTime;
        public long headerEndTime;
        public long ksLoadTime;
        public long ksInitTime;
        public long ksCreateTime;
        public long ksPrepareTime;
        public long ksFirstFrameTime;
        public long ksSeekTime;
        public long ksStallTime;
        public long ksExtraTime;
        public long cacheBytes;
        public boolean isGetNext;
        /**
         * Sent as MTVOD_READ_CACHE_SIZE_DURATION by both reportStartPlay and reportPrepared.
         * PreparedInfo declares no numbered copy of it, so both read this inherited field.
         */
        public long readCacheSizeDuration;
        /**
         * reportStartPlay sends this and isPrecached as they are. reportPrepared and reportRender
         * send the numbered copies declared in their own subclasses instead.
         */
        public int isPrerendered;
        public int isPrecached;
        /**
         * Boxed so that null means unset. reportStartPlay writes the three MTVOD_START_LOAD_TIME_
         * keys only when this is non-null; two of them are then fixed at 0 and only this value
         * varies.
         */
        public Long startLoadTime;
        public long pbRequestPlayerTime;
        public long pbCreatePlayerEndTime;
        public long pbControlReceiveTime;
        public long pbControlUpdateTime;
        public long paCreatedKsPlayerTime;
        public long pbRequestPlayTime;

        // 适配层独有耗时开始
        public long paRequestPlayKsTime;
        public long paRequestResumeTime;
        public long paCreateKsPlayerTime;
        public long paCrateVodPlayerTime;
        public long paCrateLoadSoTime;
        public long paCreateKsInitStartTime;
        public long paCreateKsInitEndTime;
        // 适配层独有耗时结束

        public long paRequestPlayTime;
        public long paRequestPrepareTime;
        public long pbRequestPrepareTime;
        public long paRequestPrepareAsyncEndTime;
        public long pkFirstFrameRenderedTime;
        public long paFirstFrameRenderedTime;
        public long startPlayDuration;
        public long startPlayDurationCallPlay;
        public long startPlayDurationRenderedCallPlay;

        /**
         * -1 marks a count as unset. reportStartPlay sends the three counts only when all three
         * are zero or more, so one unset count suppresses all of them.
         */
        public int pmActiveCount = -1;
        public int pmTotalCount = -1;
        public int pmPlayingCount = -1;

        public long preDecodeDuration;
        public long preparedTime;
        public long demuxWaitForPlayDuration;

        public long sinkBeforePrepare;
        public long sinkPrepare;
        public long sinkMakeCurrent;
        public long videoFramePrepare;
        public long videoFrameRender;
        public long videoFramePresent;

        public long dnsResolutionDuration;
        public long httpLinkageDuration;
        public long httpFirstDataDuration;
        public long openStreamDuration;
        public long parsingStreamDuration;
        public long firstFramePktDuration;
        public long videoCodecOpenDuration;
        public long videoDecodeDuration;
        public long firstFrameRenderDuration;
        public long firstScreenDuration;
        /**
         * Sent in the extra map, not the main map, by reportStartPlay and reportFailed.
         */
        public int forceUseDecoder;
        /**
         * Put into the start-play extra map as is, including when it is null.
         */
        public String viewResolution;
        /**
         * Raw map merged last into the start-play main map. Any key it holds replaces a value
         * written earlier there, MTVOD_NOW_TIME included. It can also supply the MTVOD_KS_
         * timestamps that the debug breakdown needs. Null skips the merge.
         */
        public HashMap extraInfo;
        /**
         * Added to the start-play extra map only when neither null nor empty. Otherwise the key is
         * absent rather than blank.
         */
        public String pmTagsPlayingBusiness;

        /**
         * Read only by reportStartPlay. QosInfo, PreparedInfo and RenderInfo report their own
         * numbered cache-size fields, and NotStartedInfo declares a separate field with this name.
         */
        public long cachedSize;

        public int decoderPreCreate;
        public int buildFormatSuccess;
        public int formatFailedReason;
        public long formatCostTime;
        public int decoderReset;
        public int decoderResetReason;
        /**
         * Gate for the six decoder and format fields above. reportStartPlay writes them only when
         * this is true, so false leaves the keys out instead of sending zeros.
         */
        public boolean hasFormatInfo;
    }

    // 播放时长
    public static final class PlayDurationInfo extends ReportBase {
        public long playDuration;
    }

    // 卡顿事件
    public static final class FrozenInfo extends ReportBase {
        // 第index次卡顿
        public int index;

        // 第index次卡顿持续时长
        public long frozenDuration;
    }

    // 错误重连
    public static final class ReconnectInfo extends ReportBase {
        // 第index次重连
        public int index;

        // 错误码
        public int errorCode = 99999999;

        /**
         * Starts at the same preset as errorCode, so a reconnect reported without setting these
         * sends that preset rather than 0. errorMsg, in contrast, goes into the extra map.
         */
        public int errorExtra = 99999999;

        // 报错详细信息
        public String errorMsg = "";
    }

    // 启播失败
    public static final class FailedInfo extends PlaybackInfo {
        // 错误码
        public int errorCode = 99999999;

        /**
         * Written to the main map by reportFailed, together with errorCode. errorMsg is sent
         * separately, in the extra map.
         */
        public int errorExtra = 99999999;

        // 报错详细信息
        public String errorMsg = "";

        // 是否已经第一次渲染
        public int isRendered;
    }

    // 未到点
    public static final class NotStartedInfo extends ReportBase {
        // 等待时长
        public long waitTime = -1;

        // 错误码
        public int errorCode = 99999999;

        /**
         * Sent as is under MTVOD_TRIGGER_ERROR. waitTime starts at -1, so an unset wait is
         * distinguishable from a zero wait.
         */
        public int triggerError;

        /**
         * NotStartedInfo extends ReportBase rather than PlaybackInfo, so it declares its own cache
         * fields. reportNotStarted reads these, not the PlaybackInfo fields of the same names.
         */
        public int isPrerendered;

        public long cachedSize;

        // 是否命中预缓存
        public int isPrecached;
    }

    // prepared事件
    public static final class PreparedInfo extends PlaybackInfo {
        /**
         * reportPrepared sends the fields ending in 2, and cachedSize3, under the same keys that
         * reportStartPlay fills from the unsuffixed inherited fields. A caller must set these
         * numbered copies for the values to appear. The network, sink and frame keys in that
         * report still come from the inherited fields.
         */
        public long preparedDuration;
        public int isPrerendered2;
        public long cachedSize3;
        public int isPrecached2;
        public long pbRequestPlayerTime2;
        public long pbCreatePlayerEndTime2;
        public long pbControlReceiveTime2;
        public long pbControlUpdateTime2;
        public long paCreatedKsPlayerTime2;

        public long pbRequestPrepareTime2;
        public long paRequestPlayTime2;
        public long paRequestPrepareTime2;
        public long paRequestPrepareAsyncEndTime2;
    }

    // 首屏渲染
    public static final class RenderInfo extends PlaybackInfo {
        /**
         * reportRender reads the fields ending in 2 or 3, and cachedSize4, under keys that
         * reportStartPlay fills from unsuffixed fields. The sink, pre-decode and frame keys in
         * that report still come from the inherited fields.
         */
        public long renderDuration;
        public int isPrerendered3;
        public long cachedSize4;
        public int isPrecached3;
        public long preparedTime2;

        public long videoDecodeDuration2;
        public long videoCodecOpenDuration2;
        public long firstFrameRenderDuration2;
        public long firstScreenDuration2;

        public long pbRequestPlayerTime3;
        public long pbCreatePlayerEndTime3;
        public long pbControlReceiveTime3;
        public long pbControlUpdateTime3;
        public long pbRequestPrepareTime3;
        public long paRequestPlayTime3;
        public long paCreatedKsPlayerTime3;
        public long paRequestPrepareTime3;
        public long paRequestPrepareAsyncEndTime3;
    }

    // 码率信息
    public static final class BitrateInfo extends ReportBase {
        // 视频实时码率
        public float videoBitrate;

        // 音频实时码率
        public long audioBitrate;
    }

    // 播放质量
    public static final class QosInfo extends PlaybackInfo {
        /**
         * Totals for one playback session, all sent by reportQos. Only downloadTotalSize and
         * bgDownloadTotalSize are also read by reportPrefetch.
         */
        public long playDurationDone;
        public int playCount;
        public int reconnectCount;
        public int seekCount;
        public long seekDuration;
        public int frozenCount;
        public long frozenDuration;
        /**
         * reportQos sends this as MTVOD_CACHED_SIZE, not the inherited cachedSize.
         */
        public long cachedSize2;
        public long downloadTotalSize;
        public long bgDownloadTotalSize;
        public long maxPlayDuration;
        public long totalSize;
        /**
         * Each entry is joined as given into one comma-separated MTVOD_DOWNLOAD_SPEED value. When
         * there are more entries than maxSegments, they are sampled down to maxSegments entries.
         */
        public String[] downloadSegments;
        /**
         * Upper bound on how many segment entries reportQos joins. It is an instance field fixed
         * at 10 for every QosInfo.
         */
        public final int maxSegments = 10;
        public int renderDroppedFrameCount;
        public int decodeDroppedFrameCount;
        public String dropFrame;
        public long audioOriginVolume;
        public long audioGainVolume;
        public long audioGainProcessCost;
        /**
         * When null, the MTVOD_EXTRA_VOD_QOS key is left out entirely rather than sent as null.
         */
        public String extraVodQos;
        public float fps;
        /**
         * Defaults to an empty string, so reportQos puts "" under MTVOD_HOT_FIX_INFO unless a
         * caller assigns another value.
         */
        public String hotFixInfo = "";
    }

    /**
     * Difference of two timestamps looked up in params, used by the start-play debug breakdown. It
     * returns -1 instead of throwing when the lookup or the casts fail.
     */
    public static long durationBetween(String tagStart, String tagEnd, Map params) {
        try {
            // A map that is not a HashMap fails this cast. The exception is caught, and -1 is
            // returned.
            HashMap hashMap = (HashMap) params;
            // The value at tagStart minus the value at tagEnd, so callers pass the later stage
            // first. For example, 1500 under the first key and 1200 under the second give 300. A
            // missing key unboxes null and throws, and an Integer value fails the Long cast; both
            // end in -1.
            return ((Long) hashMap.get(tagStart)) - (Long) hashMap.get(tagEnd);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The smallest report: the base map plus the play duration and the carrier time. The extra map
     * goes on unchanged.
     */
    public static void reportPlayDuration(@NonNull PlayDurationInfo info,
            @NonNull HashMap basicParams, @NonNull HashMap extraParams) {
        // Anonymous HashMap subclass filled in its initializer. putAll runs first, so the keys put
        // after it override any same-named entries from basicParams. Every report method builds
        // its maps this way.
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                putAll(basicParams);
                put("MTVOD_PLAY_DURATION", info.playDuration);
                put("MTVOD_NOW_TIME", info.nowTime);
            }
        };
        // extraParams is handed over as given, not copied.
        ReportDispatcher.submit(params, extraParams);
    }

    /**
     * Session quality report. The main map gets counters, sizes and stage times. The extra map is
     * a copy of extraParams plus the joined segment speeds and hotFixInfo.
     */
    public static void reportQos(@NonNull QosInfo info, @NonNull HashMap basicParams,
            @NonNull HashMap extraParams) {
        // MTVOD_IS_PREFETCH is fixed at 0 here, while reportPrefetch writes 1 under the same key
        // for the same carrier type.
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                // basic params
                putAll(basicParams);

                // PLAY_DURATION_DONE
                put("MTVOD_PLAY_DURATION_DONE", info.playDurationDone);
                // PLAY_COUNT
                put("MTVOD_PLAY_COUNT", info.playCount);
                // RECONNECT_COUNT
                put("MTVOD_RECONNECT_COUNT", info.reconnectCount);

                // SEEK_COUNT
                put("MTVOD_SEEK_COUNT", info.seekCount);
                // SEEK_DURATION
                put("MTVOD_SEEK_DURATION", info.seekDuration);

                // FROZEN_COUNT
                put("MTVOD_FROZEN_COUNT", info.frozenCount);
                // FROZEN_DURATION
                put("MTVOD_FROZEN_DURATION", info.frozenDuration);

                // CACHED_SIZE
                put("MTVOD_CACHED_SIZE", info.cachedSize2);

                // PRE_DECODE_DURATION
                put("MTVOD_PRE_DECODE_DURATION", info.preDecodeDuration); // 预解码到当前回调的时间
                // DEMUX_WAIT_FOR_PLAY_DURATION
                put("MTVOD_DEMUX_WAIT_FOR_PLAY_DURATION", info.demuxWaitForPlayDuration); // demux等待play回调耗时

                // SINK_BEFORE_PREPARE
                put("MTVOD_SINK_BEFORE_PREPARE", info.sinkBeforePrepare); // sink加载前的回调时间
                // SINK_PREPARE
                put("MTVOD_SINK_PREPARE", info.sinkPrepare); // sink加载开始时间
                // SINK_MAKE_CURRENT
                put("MTVOD_SINK_MAKE_CURRENT", info.sinkMakeCurrent); // sink加载完毕时间

                put("MTVOD_VIDEO_FRAME_PREPARE", info.videoFramePrepare);
                put("MTVOD_VIDEO_FRAME_RENDER", info.videoFrameRender);
                put("MTVOD_VIDEO_FRAME_PRESENT", info.videoFramePresent);

                // DOWNLOAD_TOTAL_SIZE
                put("MTVOD_DOWNLOAD_TOTAL_SIZE", info.downloadTotalSize);
                // BG_DOWNLOAD_TOTAL_SIZE
                put("MTVOD_BG_DOWNLOAD_TOTAL_SIZE", info.bgDownloadTotalSize);
                // MAX_PLAY_DURATION
                put("MTVOD_MAX_PLAY_DURATION", info.maxPlayDuration);
                // TOTAL_SIZE
                put("MTVOD_TOTAL_SIZE", info.totalSize);

                // 预拉流，QoS上报中的值为0
                put("MTVOD_IS_PREFETCH", 0);

                // RENDER_DROPPED_FRAME_COUNT
                put("MTVOD_RENDER_DROPPED_FRAME_COUNT", info.renderDroppedFrameCount);
                // DECODE_DROPPED_FRAME_COUNT
                put("MTVOD_DECODE_DROPPED_FRAME_COUNT", info.decodeDroppedFrameCount);
                // DROP_FRAME
                put("MTVOD_DROP_FRAME", info.dropFrame);
                // AUDIO_ORIGIN_ENABLE
                put("MTVOD_AUDIO_ORIGIN_ENABLE", EncryptionUtils.audioOriginEnabled ? 1 : 0);
                // AUDIO_ORIGIN_VOLUME
                put("MTVOD_AUDIO_ORIGIN_VOLUME", info.audioOriginVolume);
                // AUDIO_GAIN_VOLUME
                put("MTVOD_AUDIO_GAIN_VOLUME", info.audioGainVolume);
                // AUDIO_GAIN_PROCESS_COST
                put("MTVOD_AUDIO_GAIN_PROCESS_COST", info.audioGainProcessCost);
                // EXTRA_VOD_QOS
                if (info.extraVodQos != null) {
                    // Only reached for a non-null value, so a null leaves the key absent.
                    put("MTVOD_EXTRA_VOD_QOS", info.extraVodQos);
                }
                // FPS
                put("MTVOD_FPS", info.fps);

                // Written after all the other keys, but putAll already ran, so this overrides any
                // MTVOD_NOW_TIME in basicParams.
                put("MTVOD_NOW_TIME", info.nowTime);
            }
        };

        // 分段下载速度
        String downloadSpeed = "";

        // 裁剪分段下载速度
        if (info.downloadSegments != null && info.downloadSegments.length > 0
                && info.maxSegments > 0) {
            // Sampling: the ratio is length divided by maxSegments, and entry floor(i * ratio) is
            // kept. For 25 entries and a cap of 10 the ratio is 2.5, and indices 0, 2, 5, 7, 10,
            // 12, 15, 17, 20 and 22 are joined.
            if (info.downloadSegments.length > info.maxSegments) {
                // 按照均值算法压缩到maxSegments个
                float remainRatio =
                        1.0f * info.downloadSegments.length / info.maxSegments;
                // Runs maxSegments times. Each pass appends at most one sampled entry.
                for (int i = 0; i < info.maxSegments; ++i) {
                    int from = (int) (i * remainRatio);
                    if (from >= info.downloadSegments.length) {
                        break;
                    }

                    // The check is on the string built so far, not on the segment. A first entry
                    // that is null or empty is therefore replaced by the next one instead of
                    // leaving a leading comma.
                    if (TextUtils.isEmpty(downloadSpeed)) {
                        downloadSpeed =
                                info.downloadSegments[from];
                    } else {
                        downloadSpeed = downloadSpeed + "," + info.downloadSegments[from];
                    }
                }
            } else {
                // 直接上报即可
                for (String segment : info.downloadSegments) {
                    // Same joining rule as the sampled branch, applied to every entry when there
                    // are no more than maxSegments. With no segments at all, the value stays "".
                    if (TextUtils.isEmpty(downloadSpeed)) {
                        downloadSpeed = segment;
                    } else {
                        downloadSpeed += "," + segment;
                    }
                }
            }
        }

        // The anonymous map below can capture only effectively final locals, and downloadSpeed is
        // reassigned above, so its final value is copied here.
        final String segmentSpeed = downloadSpeed;
        // A new map, so the two added keys do not go into the caller's extraParams.
        HashMap<String, Object> ext = new HashMap<String, Object>() {
            {
                putAll(extraParams);
                put("MTVOD_DOWNLOAD_SPEED", segmentSpeed);
                put("MTVOD_HOT_FIX_INFO", info.hotFixInfo);
            }
        };
        ReportDispatcher.submit(params, ext);
    }

    /**
     * Real-time bitrate sample. The video rate goes in as a Float and the audio rate as a Long,
     * matching their field types.
     */
    public static void reportBitrate(@NonNull BitrateInfo info, @NonNull HashMap basicParams,
            @NonNull HashMap extraParams) {
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                // basic params
                putAll(basicParams);

                // VIDEO_BITRATE
                put("MTVOD_VIDEO_BITRATE", info.videoBitrate);
                // AUDIO_BITRATE
                put("MTVOD_AUDIO_BITRATE", info.audioBitrate);

                put("MTVOD_NOW_TIME", info.nowTime);
            }
        };
        ReportDispatcher.submit(params, extraParams);
    }

    /**
     * Start-up report. The main map gets stage durations and adapter and player timestamps.
     * Several groups are added only when their gate holds: startLoadTime, hasFormatInfo, the pm
     * counts and extraInfo. The extra map carries decoder and view details.
     */
    public static void reportStartPlay(@NonNull PlaybackInfo info, @NonNull HashMap basicParams,
            @NonNull HashMap extraParams) {
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                // basic params
                putAll(basicParams);

                // START_PLAY_DURATION
                put("MTVOD_START_PLAY_DURATION", info.startPlayDuration);
                put("MTVOD_START_PLAY_DURATION_CALL_PLAY",
                        info.startPlayDurationCallPlay);

                // Constants: these two keys are always 0 in this report.
                put("MTVOD_START_PLAY_DURATION_ENTER_PAGE", 0L);
                put("MTVOD_START_PLAY_DURATION_PLAYER_RENDERED", 0L);
                put("MTVOD_START_PLAY_DURATION_PLAYER_RENDERED_CALL_PLAY",
                        info.startPlayDurationRenderedCallPlay);

                // PRE_DECODE_DURATION
                put("MTVOD_PRE_DECODE_DURATION", info.preDecodeDuration); // 预解码到当前回调的时间
                // PREPARED_TIME
                put("MTVOD_PREPARED_TIME", info.preparedTime);
                // DEMUX_WAIT_FOR_PLAY_DURATION
                put("MTVOD_DEMUX_WAIT_FOR_PLAY_DURATION", info.demuxWaitForPlayDuration); // demux等待play回调耗时

                // SINK_BEFORE_PREPARE
                put("MTVOD_SINK_BEFORE_PREPARE", info.sinkBeforePrepare); // sink加载前的回调时间
                // SINK_PREPARE
                put("MTVOD_SINK_PREPARE", info.sinkPrepare); // sink加载开始时间
                // SINK_MAKE_CURRENT
                put("MTVOD_SINK_MAKE_CURRENT", info.sinkMakeCurrent); // sink加载完毕时间

                put("MTVOD_VIDEO_FRAME_PREPARE", info.videoFramePrepare);
                put("MTVOD_VIDEO_FRAME_RENDER", info.videoFrameRender);
                put("MTVOD_VIDEO_FRAME_PRESENT", info.videoFramePresent);

                // DNS_RESOLUTION_DURATION
                put("MTVOD_DNS_RESOLUTION_DURATION", info.dnsResolutionDuration); // 视频URL域名到IP解析耗时。
                // HTTP_LINKAGE_DURATION
                put("MTVOD_HTTP_LINKAGE_DURATION", info.httpLinkageDuration); // 视频流HTTP请求耗时。
                // OPEN_STREAM_DURATION
                put("MTVOD_OPEN_STREAM_DURATION", info.openStreamDuration); // 打开视频耗时。
                // PARSING_STREAM_DURATION
                put("MTVOD_PARSING_STREAM_DURATION", info.parsingStreamDuration); // 视频流格式探测耗时。
                // VIDEO_DECODE_DURATION
                put("MTVOD_VIDEO_DECODE_DURATION", info.videoDecodeDuration); // 视频首帧解码耗时。
                put("MTVOD_HTTP_FIRST_DATA_DURATION", info.httpFirstDataDuration); // 视频流HTTP接收第一个数据包耗时。
                put("MTVOD_FIRST_FRAME_PKT_DURATION", info.firstFramePktDuration); // 首帧的第一个数据包接收耗时。
                put("MTVOD_VIDEO_CODEC_OPEN_DURATION", info.videoCodecOpenDuration);
                put("MTVOD_FIRST_FRAME_RENDER_DURATION",
                        info.firstFrameRenderDuration);
                put("MTVOD_FIRST_SCREEN_DURATION", info.firstScreenDuration);

                // CACHED_SIZE
                put("MTVOD_CACHED_SIZE", info.cachedSize);
                // READ_CACHE_SIZE_DURATION
                put("MTVOD_READ_CACHE_SIZE_DURATION", info.readCacheSizeDuration);

                // Fixed at 0 here and in reportPrepared.
                put("MTVOD_READ_CACHE_SYNC", 0);

                // IS_PRERENDERED
                put("MTVOD_IS_PRERENDERED", info.isPrerendered);
                // IS_PRECACHED
                put("MTVOD_IS_PRECACHED", info.isPrecached);

                // Timestamps from the unsuffixed PlaybackInfo fields. reportPrepared and
                // reportRender send the same keys from their numbered copies.
                put("MTVOD_P_B_REQUEST_PLAYER_TIME", info.pbRequestPlayerTime);
                put("MTVOD_P_B_CREATE_PLAYER_END_TIME", info.pbCreatePlayerEndTime);
                put("MTVOD_P_B_CONTROL_RECEIVE_TIME", info.pbControlReceiveTime);
                put("MTVOD_P_B_CONTROL_UPDATE_TIME", info.pbControlUpdateTime);
                put("MTVOD_P_A_CREATED_KS_PLAYER_TIME", info.paCreatedKsPlayerTime);

                put("MTVOD_P_B_REQUEST_PLAY_TIME", info.pbRequestPlayTime);
                // 适配层独有字段START
                put("MTVOD_P_A_REQUEST_RESUME_TIME", info.paRequestResumeTime);
                put("MTVOD_P_A_REQUEST_PLAY_KS_TIME", info.paRequestPlayKsTime);
                // 适配层独有字段END
                put("MTVOD_P_B_REQUEST_PREPARE_TIME", info.pbRequestPrepareTime);
                put("MTVOD_P_A_REQUEST_PLAY_TIME", info.paRequestPlayTime);
                put("MTVOD_P_A_REQUEST_PREPARE_TIME", info.paRequestPrepareTime);
                put("MTVOD_P_A_REQUEST_PREPARE_ASYNC_END_TIME",
                        info.paRequestPrepareAsyncEndTime);
                put("MTVOD_P_K_FIRST_FRAME_RENDERED_TIME",
                        info.pkFirstFrameRenderedTime);
                put("MTVOD_P_A_FIRST_FRAME_RENDERED_TIME",
                        info.paFirstFrameRenderedTime);
                // Adds the three start-load keys only when startLoadTime was set.
                if (null != info.startLoadTime) {
                    put("MTVOD_START_LOAD_TIME_ILLEGAL", 0);
                    put("MTVOD_START_LOAD_TIME_ORIGIN_CONFIG", info.startLoadTime);
                    put("MTVOD_START_LOAD_TIME_ORIGIN_PLAYERVIEW", 0l);
                }
                // Adds the six format and decoder keys only when the carrier says it has format
                // info.
                if (info.hasFormatInfo) {
                    // DECODER_PRE_CREATE
                    put("MTVOD_DECODER_PRE_CREATE", info.decoderPreCreate);
                    // BUILD_FORMAT_SUCCESS
                    put("MTVOD_BUILD_FORMAT_SUCCESS", info.buildFormatSuccess);
                    // FORMAT_FAILD_REASEON
                    put("MTVOD_FORMAT_FAILD_REASEON", info.formatFailedReason);
                    // FORMAT_COST_TIME
                    put("MTVOD_FORMAT_COST_TIME", info.formatCostTime);
                    // DECODER_RESET
                    put("MTVOD_DECODER_RESET", info.decoderReset);
                    // DECODER_RESET_REASON
                    put("MTVOD_DECODER_RESET_REASON", info.decoderResetReason);
                }

                put("MTVOD_P_A_FIRST_FRAME_RENDERED_TIME",
                        info.paFirstFrameRenderedTime);
                put("MTVOD_NOW_TIME", info.nowTime);
                put("MTVOD_P_A_CREATE_KS_PLAYER_TIME", info.paCreateKsPlayerTime);
                put("MTVOD_P_A_CRATE_VOD_PLAYER_TIME", info.paCrateVodPlayerTime);
                put("MTVOD_P_A_CRATE_LOAD_SO_TIME", info.paCrateLoadSoTime);

                put("MTVOD_P_A_CREATE_KS_INIT_START_TIME",
                        info.paCreateKsInitStartTime);
                put("MTVOD_P_A_CREATE_KS_INIT_END_TIME", info.paCreateKsInitEndTime);
                // All three counts must be non-negative. With the -1 defaults, none of them are
                // sent.
                if (info.pmActiveCount >= 0 && info.pmTotalCount >= 0 && info.pmPlayingCount >= 0) {
                    put("MTVOD_PM_ACTIVE_COUNT", info.pmActiveCount);
                    put("MTVOD_PM_TOTAL_COUNT", info.pmTotalCount);
                    put("MTVOD_PM_PLAYING_COUNT", info.pmPlayingCount);
                }

                // Merged last, so on a key clash it wins over everything written above, including
                // MTVOD_NOW_TIME.
                if (info.extraInfo != null) {
                    putAll(info.extraInfo);
                }
            }
        };
        // A copy of extraParams. MTVOD_FIRST_FRAME_DURATION_INFO is put with a null value, which
        // HashMap accepts.
        HashMap<String, Object> ext = new HashMap<String, Object>() {
            {
                putAll(extraParams);
                // FORCE_USE_DECODER
                put("MTVOD_FORCE_USE_DECODER", info.forceUseDecoder);
                // FIRST_FRAME_DURATION_INFO
                put("MTVOD_FIRST_FRAME_DURATION_INFO", null);

                put("MTVOD_VIEW_RESOLUTION", info.viewResolution);
                // Leaves the key out instead of sending null or "".
                if (!TextUtils.isEmpty(info.pmTagsPlayingBusiness)) {
                    put("MTVOD_PM_TAGS_PLAYING_BUSINESS", info.pmTagsPlayingBusiness);
                }
            }
        };

        PlayerPoolManager.getInstance();
        // 输出起播各阶段耗时
        if (QosRegistry.getLogger() != null && QosRegistry.getLogger().isDebug()
                && params.containsKey("MTVOD_KS_SDK_START_TIME")) {
            // Reached only when a logger is registered, reports debug mode, and the main map
            // already holds MTVOD_KS_SDK_START_TIME. This method never writes that key itself, so
            // it must come from basicParams or extraInfo.
            JsonObject jsonObject = new JsonObject();
            // The resolution is read from the extra map, which came from extraParams, not from the
            // main map.
            jsonObject.addProperty("分辨率", (String) ext.get("MTVOD_RESOLUTION"));
            // Adapter stages 1 to 4. Each subtracts the earlier stage's timestamp from the next
            // one's. Stage 1 is MTVOD_P_A_CRATE_LOAD_SO_TIME minus MTVOD_P_B_REQUEST_PLAY_TIME,
            // and any missing pair shows -1.
            jsonObject.addProperty("适配层阶段1_业务player到适配层创建耗时", durationBetween("MTVOD_P_A_CRATE_LOAD_SO_TIME",
                    "MTVOD_P_B_REQUEST_PLAY_TIME", params));
            jsonObject.addProperty("适配层阶段2_loadSo完成检查耗时", durationBetween("MTVOD_P_A_CREATE_KS_INIT_START_TIME",
                    "MTVOD_P_A_CRATE_LOAD_SO_TIME", params));
            jsonObject.addProperty("适配层阶段3_快手全局初始化检查耗时", durationBetween("MTVOD_P_A_CREATE_KS_INIT_END_TIME",
                    "MTVOD_P_A_CREATE_KS_INIT_START_TIME", params));
            jsonObject.addProperty("适配层阶段4_快手播放器创建耗时", durationBetween("MTVOD_P_A_CREATED_KS_PLAYER_TIME",
                    "MTVOD_P_A_CREATE_KS_PLAYER_TIME", params));
            // Player stages 0 to 9 come straight from the carrier fields, not from the map.
            // extraInfo cannot alter them here.
            jsonObject.addProperty("内核起播阶段0_播放内核起播耗时",info.firstScreenDuration);
            jsonObject.addProperty("内核起播阶段1_DNS解析耗时",info.dnsResolutionDuration);
            jsonObject.addProperty("内核起播阶段2_HTTP建联耗时",info.httpLinkageDuration);
            jsonObject.addProperty("内核起播阶段3_打开视频流耗时",info.openStreamDuration);
            jsonObject.addProperty("内核起播阶段4_获取第一个数据包耗时",info.httpFirstDataDuration);
            jsonObject.addProperty("内核起播阶段5_探测视频流耗时",info.parsingStreamDuration);
            jsonObject.addProperty("内核起播阶段6_打开解码器耗时",info.videoCodecOpenDuration);
            jsonObject.addProperty("内核起播阶段7_首帧的第一个数据包接收耗时",info.firstFramePktDuration);
            jsonObject.addProperty("内核起播阶段8_解码首帧耗时",info.videoDecodeDuration);
            jsonObject.addProperty("内核起播阶段9_首帧渲染耗时",info.firstFrameRenderDuration);
            // The MTVOD_KS_ start and end keys are never written by this class. They come in
            // through basicParams or extraInfo, and a missing pair yields -1.
            jsonObject.addProperty("快手全局初始化初始化阶段1_总耗时",durationBetween("MTVOD_KS_SDK_END_TIME",
                    "MTVOD_KS_SDK_START_TIME", params));
            jsonObject.addProperty("快手全局初始化初始化阶段2_HODOR耗时",durationBetween("MTVOD_KS_HODOR_END_TIME",
                    "MTVOD_KS_HODOR_START_TIME", params));
            jsonObject.addProperty("快手全局初始化初始化阶段3_AEGON耗时",durationBetween("MTVOD_KS_AEGON_END_TIME",
                    "MTVOD_KS_AEGON_START_TIME", params));
            jsonObject.addProperty("快手全局初始化初始化阶段4_KANANS耗时",durationBetween("MTVOD_KS_OPEN_KANANS_END_TIME",
                    "MTVOD_KS_OPEN_KANANS_START_TIME", params));
            jsonObject.addProperty("快手全局初始化初始化阶段5_PREFETCHER耗时",durationBetween("MTVOD_KS_PREFETCHER_END_TIME",
                    "MTVOD_KS_PREFETCHER_START_TIME", params));
            jsonObject.addProperty("快手全局初始化初始化阶段6_AZEROTH耗时",durationBetween("MTVOD_KS_AZEROTH_END_TIME",
                    "MTVOD_KS_AZEROTH_START_TIME", params));
            jsonObject.addProperty("快手全局初始化初始化阶段7_UPDATE_CONFIG耗时",durationBetween("MTVOD_KS_UPDATE_CONFIG_END_TIME",
                    "MTVOD_KS_UPDATE_CONFIG_START_TIME", params));
            jsonObject.addProperty("快手中间件阶段1_内核播放器创建耗时",durationBetween("MTVOD_KS_NATIVE_CREATE_PLAYER_END",
                    "MTVOD_KS_NATIVE_CREATE_PLAYER_START", params));
            jsonObject.addProperty("快手中间件阶段2_内核创建参数配置解析耗时",durationBetween("MTVOD_KS_SETUP_SWITCH_PLAYER_END",
                    "MTVOD_KS_SETUP_SWITCH_PLAYER_START", params));
            // Printed to standard output rather than through the logger. It does not touch params
            // or ext, so what is submitted is the same whether or not it runs.
            System.out.println("MTVodPlayer性能数据：" + jsonObject);
        }
        // Submitted after the optional debug output, with the copied extra map.
        ReportDispatcher.submit(params, ext);
    }

    /**
     * Prefetch report reusing QosInfo: only the two download sizes and the time, with
     * MTVOD_IS_PREFETCH set to 1 where reportQos writes 0.
     */
    public static void reportPrefetch(@NonNull QosInfo info, @NonNull HashMap basicParams,
            @NonNull HashMap extraParams) {
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                // basic params
                putAll(basicParams);

                put("MTVOD_IS_PREFETCH", 1);
                put("MTVOD_DOWNLOAD_TOTAL_SIZE", info.downloadTotalSize);
                put("MTVOD_BG_DOWNLOAD_TOTAL_SIZE", info.bgDownloadTotalSize);
                put("MTVOD_NOW_TIME", info.nowTime);
            }
        };
        ReportDispatcher.submit(params, extraParams);
    }

    /**
     * Prepared-event report. Cache and adapter timestamps come from the numbered PreparedInfo
     * fields. The network, sink and frame stages come from the inherited fields.
     */
    public static void reportPrepared(@NonNull PreparedInfo info, @NonNull HashMap basicParams,
            @NonNull HashMap extraParams) {
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                // basic params
                putAll(basicParams);

                // PREPARED_DURATION
                put("MTVOD_PREPARED_DURATION", info.preparedDuration);
                // IS_PRERENDERED
                put("MTVOD_IS_PRERENDERED", info.isPrerendered2);
                // CACHED_SIZE
                put("MTVOD_CACHED_SIZE", info.cachedSize3);
                // READ_CACHE_SIZE_DURATION
                put("MTVOD_READ_CACHE_SIZE_DURATION", info.readCacheSizeDuration);

                put("MTVOD_READ_CACHE_SYNC", 0);
                // IS_PRECACHED
                put("MTVOD_IS_PRECACHED", info.isPrecached2);

                // PRE_DECODE_DURATION
                put("MTVOD_PRE_DECODE_DURATION", info.preDecodeDuration); // 预解码到当前回调的时间
                // DEMUX_WAIT_FOR_PLAY_DURATION
                put("MTVOD_DEMUX_WAIT_FOR_PLAY_DURATION", info.demuxWaitForPlayDuration); // demux等待play回调耗时

                // SINK_BEFORE_PREPARE
                put("MTVOD_SINK_BEFORE_PREPARE", info.sinkBeforePrepare); // sink加载前的回调时间
                // SINK_PREPARE
                put("MTVOD_SINK_PREPARE", info.sinkPrepare); // sink加载开始时间
                // SINK_MAKE_CURRENT
                put("MTVOD_SINK_MAKE_CURRENT", info.sinkMakeCurrent); // sink加载完毕时间

                put("MTVOD_VIDEO_FRAME_PREPARE", info.videoFramePrepare);
                put("MTVOD_VIDEO_FRAME_RENDER", info.videoFrameRender);
                put("MTVOD_VIDEO_FRAME_PRESENT", info.videoFramePresent);

                // DNS_RESOLUTION_DURATION
                put("MTVOD_DNS_RESOLUTION_DURATION", info.dnsResolutionDuration); // 视频URL域名到IP解析耗时。
                // HTTP_LINKAGE_DURATION
                put("MTVOD_HTTP_LINKAGE_DURATION", info.httpLinkageDuration); // 视频流HTTP请求耗时。
                put("MTVOD_HTTP_FIRST_DATA_DURATION", info.httpFirstDataDuration); // 视频流HTTP接收第一个数据包耗时。
                // OPEN_STREAM_DURATION
                put("MTVOD_OPEN_STREAM_DURATION", info.openStreamDuration); // 打开视频耗时。
                // PARSING_STREAM_DURATION
                put("MTVOD_PARSING_STREAM_DURATION", info.parsingStreamDuration); // 视频流格式探测耗时。
                put("MTVOD_FIRST_FRAME_PKT_DURATION", info.firstFramePktDuration); // 首帧的第一个数据包接收耗时。
                // VIDEO_DECODE_DURATION
                put("MTVOD_VIDEO_DECODE_DURATION", info.videoDecodeDuration); // 视频首帧解码耗时。
                // VIDEO_CODEC_OPEN_DURATION
                put("MTVOD_VIDEO_CODEC_OPEN_DURATION", info.videoCodecOpenDuration); // 视频解码器打开耗时。
                put("MTVOD_FIRST_FRAME_RENDER_DURATION",
                        info.firstFrameRenderDuration); // 首帧渲染耗时。
                put("MTVOD_FIRST_SCREEN_DURATION", info.firstScreenDuration); // 视频首屏耗时

                // Numbered copies, not the inherited fields reportStartPlay uses for these keys. A
                // PreparedInfo whose numbered copies were never set sends 0 here.
                put("MTVOD_P_B_REQUEST_PLAYER_TIME", info.pbRequestPlayerTime2);
                put("MTVOD_P_B_CREATE_PLAYER_END_TIME",
                        info.pbCreatePlayerEndTime2);
                put("MTVOD_P_B_CONTROL_RECEIVE_TIME", info.pbControlReceiveTime2);
                put("MTVOD_P_B_CONTROL_UPDATE_TIME", info.pbControlUpdateTime2);
                put("MTVOD_P_A_CREATED_KS_PLAYER_TIME",
                        info.paCreatedKsPlayerTime2);

                put("MTVOD_P_B_REQUEST_PREPARE_TIME", info.pbRequestPrepareTime2);
                put("MTVOD_P_A_REQUEST_PLAY_TIME", info.paRequestPlayTime2);
                put("MTVOD_P_A_REQUEST_PREPARE_TIME", info.paRequestPrepareTime2);
                put("MTVOD_P_A_REQUEST_PREPARE_ASYNC_END_TIME",
                        info.paRequestPrepareAsyncEndTime2);
                put("MTVOD_NOW_TIME", info.nowTime);
            }
        };
        ReportDispatcher.submit(params, extraParams);
    }

    /**
     * First-render report. It mirrors reportPrepared but reads the RenderInfo numbered fields,
     * including the decoder and first-screen durations.
     */
    public static void reportRender(@NonNull RenderInfo info, @NonNull HashMap basicParams,
            @NonNull HashMap extraParams) {
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                // basic params
                putAll(basicParams);

                // RENDER_DURATION
                put("MTVOD_RENDER_DURATION", info.renderDuration);
                // IS_PRERENDERED
                put("MTVOD_IS_PRERENDERED", info.isPrerendered3);
                // CACHED_SIZE
                put("MTVOD_CACHED_SIZE", info.cachedSize4);
                // IS_PRECACHED
                put("MTVOD_IS_PRECACHED", info.isPrecached3);
                // PREPARED_TIME
                put("MTVOD_PREPARED_TIME", info.preparedTime2);

                // PRE_DECODE_DURATION
                put("MTVOD_PRE_DECODE_DURATION", info.preDecodeDuration); // 预解码到当前回调的时间
                // DEMUX_WAIT_FOR_PLAY_DURATION
                put("MTVOD_DEMUX_WAIT_FOR_PLAY_DURATION", info.demuxWaitForPlayDuration); // demux等待play回调耗时

                // SINK_BEFORE_PREPARE
                put("MTVOD_SINK_BEFORE_PREPARE", info.sinkBeforePrepare); // sink加载前的回调时间
                // SINK_PREPARE
                put("MTVOD_SINK_PREPARE", info.sinkPrepare); // sink加载开始时间
                // SINK_MAKE_CURRENT
                put("MTVOD_SINK_MAKE_CURRENT", info.sinkMakeCurrent); // sink加载完毕时间

                put("MTVOD_VIDEO_FRAME_PREPARE", info.videoFramePrepare);
                put("MTVOD_VIDEO_FRAME_RENDER", info.videoFrameRender);
                put("MTVOD_VIDEO_FRAME_PRESENT", info.videoFramePresent);

                // VIDEO_DECODE_DURATION
                put("MTVOD_VIDEO_DECODE_DURATION", info.videoDecodeDuration2); // 视频首帧解码耗时。
                // VIDEO_CODEC_OPEN_DURATION
                put("MTVOD_VIDEO_CODEC_OPEN_DURATION", info.videoCodecOpenDuration2); // 视频解码器打开耗时。
                // FIRST_FRAME_RENDER_DURATION
                put("MTVOD_FIRST_FRAME_RENDER_DURATION",
                        info.firstFrameRenderDuration2); // 首帧渲染耗时。
                // FIRST_SCREEN_DURATION
                put("MTVOD_FIRST_SCREEN_DURATION", info.firstScreenDuration2); // 视频首屏耗时

                // P_B_REQUEST_PLAYER_TIME
                put("MTVOD_P_B_REQUEST_PLAYER_TIME", info.pbRequestPlayerTime3); // 业务方创建player的开始时间。
                // P_B_CREATE_PLAYER_END_TIME
                put("MTVOD_P_B_CREATE_PLAYER_END_TIME",
                        info.pbCreatePlayerEndTime3); // 业务方创建player的结束时间。
                // P_B_CONTROL_RECEIVE_TIME
                put("MTVOD_P_B_CONTROL_RECEIVE_TIME", info.pbControlReceiveTime3); // 业务方收到player控制信息的时间。
                // P_B_CONTROL_UPDATE_TIME
                put("MTVOD_P_B_CONTROL_UPDATE_TIME", info.pbControlUpdateTime3); // 业务方更新player控制信息的时间。
                // P_B_REQUEST_PREPARE_TIME
                put("MTVOD_P_B_REQUEST_PREPARE_TIME", info.pbRequestPrepareTime3); // 业务方请求播放器的prepare
                // P_A_REQUEST_PLAY_TIME
                put("MTVOD_P_A_REQUEST_PLAY_TIME", info.paRequestPlayTime3); // 适配层请求播放器的play的时间
                // P_A_CREATED_KS_PLAYER_TIME
                put("MTVOD_P_A_CREATED_KS_PLAYER_TIME",
                        info.paCreatedKsPlayerTime3); // 适配层创建播放器完成的时间
                // P_A_REQUEST_PREPARE_TIME
                put("MTVOD_P_A_REQUEST_PREPARE_TIME", info.paRequestPrepareTime3); // 适配层请求播放器的prepare时间
                // P_A_REQUEST_PREPARE_ASYNC_END_TIME
                put("MTVOD_P_A_REQUEST_PREPARE_ASYNC_END_TIME",
                        info.paRequestPrepareAsyncEndTime3); // 适配层prepareAsync退出的时间
                // Written last, after putAll, so it overrides any MTVOD_NOW_TIME from basicParams.
                put("MTVOD_NOW_TIME", info.nowTime);
            }
        };
        ReportDispatcher.submit(params, extraParams);
    }

    /**
     * Failure report. visible picks which counter key gets the 1, so each call fills exactly one
     * of MTVOD_FAILED_VV and MTVOD_FAILED_HIDDEN_VV.
     */
    public static void reportFailed(@NonNull FailedInfo info, @NonNull HashMap basicParams,
            @NonNull HashMap extraParams, final boolean visible) {
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                // basic params
                putAll(basicParams);

                // FAILED_VV
                put(visible ? "MTVOD_FAILED_VV"
                        : "MTVOD_FAILED_HIDDEN_VV", 1);
                // ERROR_CODE
                put("MTVOD_ERROR_CODE", info.errorCode);
                // ERROR_EXTRA
                put("MTVOD_ERROR_EXTRA", info.errorExtra);

                // DNS_RESOLUTION_DURATION
                put("MTVOD_DNS_RESOLUTION_DURATION", info.dnsResolutionDuration); // 视频URL域名到IP解析耗时。
                // HTTP_LINKAGE_DURATION
                put("MTVOD_HTTP_LINKAGE_DURATION", info.httpLinkageDuration); // 视频流HTTP请求耗时。
                // OPEN_STREAM_DURATION
                put("MTVOD_OPEN_STREAM_DURATION", info.openStreamDuration); // 打开视频耗时。
                // PARSING_STREAM_DURATION
                put("MTVOD_PARSING_STREAM_DURATION", info.parsingStreamDuration); // 视频流格式探测耗时。
                // VIDEO_DECODE_DURATION
                put("MTVOD_VIDEO_DECODE_DURATION", info.videoDecodeDuration); // 视频首帧解码耗时。

                // isRendered goes out as is under MTVOD_RENDERED, so callers choose its encoding.
                put("MTVOD_RENDERED", info.isRendered);

                put("MTVOD_NOW_TIME", info.nowTime);
            }
        };
        // A copy of extraParams holding the decoder flag, a null duration info and the error
        // message, keeping the message text out of the main map.
        HashMap<String, Object> ext = new HashMap<String, Object>() {
            {
                putAll(extraParams);
                // FORCE_USE_DECODER
                put("MTVOD_FORCE_USE_DECODER", info.forceUseDecoder);
                // FIRST_FRAME_DURATION_INFO
                put("MTVOD_FIRST_FRAME_DURATION_INFO", null);

                // ERROR_MSG
                put("MTVOD_ERROR_MSG", info.errorMsg);
            }
        };
        ReportDispatcher.submit(params, ext);
    }

    /**
     * Not-started report. It always counts 1 under MTVOD_NOT_STARTED_VV, then adds the wait time,
     * error data and cache hits from NotStartedInfo's own fields.
     */
    public static void reportNotStarted(@NonNull NotStartedInfo info, @NonNull HashMap basicParams,
            @NonNull HashMap extraParams) {
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                // basic params
                putAll(basicParams);

                // NOT_STARTED_VV
                put("MTVOD_NOT_STARTED_VV", 1);

                // WAIT_TIME
                put("MTVOD_WAIT_TIME", info.waitTime);
                // ERROR_CODE
                put("MTVOD_ERROR_CODE", info.errorCode);

                put("MTVOD_NOW_TIME", info.nowTime);

                // TRIGGER_ERROR
                put("MTVOD_TRIGGER_ERROR", info.triggerError);

                // 命中秒开缓存
                put("MTVOD_IS_PRERENDERED", info.isPrerendered);

                // 命中秒开缓存大小
                put("MTVOD_CACHED_SIZE", info.cachedSize);

                // 是否命中预缓存
                put("MTVOD_IS_PRECACHED", info.isPrecached);
            }
        };
        ReportDispatcher.submit(params, extraParams);
    }

    /**
     * Reconnect report. visible chooses between the two index key names, so only one of them is
     * present per call.
     */
    public static void reportReconnect(@NonNull ReconnectInfo info, @NonNull HashMap basicParams,
            @NonNull HashMap extraParams, final boolean visible) {
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                // basic params
                putAll(basicParams);

                // RECONNECT_INDEX
                put(visible ? "MTVOD_RECONNECT_INDEX"
                        : "MTVOD_RECONNECT_HIDDEN_INDEX", info.index);

                // ERROR_CODE
                put("MTVOD_ERROR_CODE", info.errorCode);
                // ERROR_EXTRA
                put("MTVOD_ERROR_EXTRA", info.errorExtra);

                put("MTVOD_NOW_TIME", info.nowTime);
            }
        };
        HashMap<String, Object> ext = new HashMap<String, Object>() {
            {
                putAll(extraParams);
                // The error text goes only into this copied extra map, as in reportFailed.
                put("MTVOD_ERROR_MSG", info.errorMsg);
            }
        };
        ReportDispatcher.submit(params, ext);
    }

    /**
     * Sends the stall ordinal alone. reportFrozenDuration sends the same index under MTVOD_INDEX
     * along with the stall length.
     */
    public static void reportFrozenIndex(@NonNull FrozenInfo info, @NonNull HashMap basicParams,
            @NonNull HashMap extraParams) {
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                // basic params
                putAll(basicParams);

                // FROZEN_INDEX
                put("MTVOD_FROZEN_INDEX", info.index);

                put("MTVOD_NOW_TIME", info.nowTime);
            }
        };
        ReportDispatcher.submit(params, extraParams);
    }

    /**
     * Real-time stall length together with its ordinal, taken from the same FrozenInfo fields as
     * reportFrozenIndex.
     */
    public static void reportFrozenDuration(@NonNull FrozenInfo info,
            @NonNull HashMap basicParams, @NonNull HashMap extraParams) {
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                // basic params
                putAll(basicParams);

                // FROZEN_DURATION_RT
                put("MTVOD_FROZEN_DURATION_RT", info.frozenDuration);
                // INDEX
                put("MTVOD_INDEX", info.index);

                put("MTVOD_NOW_TIME", info.nowTime);
            }
        };
        ReportDispatcher.submit(params, extraParams);
    }

    /**
     * Counts a play view. The value is the string "1", unlike the integer 1 used by the failed and
     * not-started counters.
     */
    public static void reportPlayVv(@NonNull ReportBase info, @NonNull HashMap basicParams,
            @NonNull HashMap extraParams) {
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                // basic params
                putAll(basicParams);

                // PLAY_VV
                put("MTVOD_PLAY_VV", "1");

                put("MTVOD_NOW_TIME", info.nowTime);
            }
        };
        ReportDispatcher.submit(params, extraParams);
    }

    /**
     * Submits a map the caller built itself. It stamps the time only when the key is absent.
     */
    public static void reportWithNowTime(HashMap params, HashMap extraParams) {
        // Writes into the caller's own params map, so the added MTVOD_NOW_TIME stays in that map
        // after the call. An existing value, even a stale one, is kept.
        if (!params.containsKey("MTVOD_NOW_TIME")) {
            params.put("MTVOD_NOW_TIME", System.currentTimeMillis());
        }

        ReportDispatcher.submit(params, extraParams);
    }
}
