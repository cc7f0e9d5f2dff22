/*
 * Picks header and body encoders for each tunnel request from the tunnel's compress mode, then
 * encodes the request into a secure-protocol buffer while reporting timing and size statistics.
 * compressRequest first calls selectEncoders, which writes the headerEncoder and bodyEncoder
 * fields and request.zip. compressRequest then reads those fields, so they act as mutable state
 * shared across calls. An HPACK encoding failure sets the disabled flag, which shown code never
 * clears, so later selections always fall back to identity encoders. On any encoding failure the
 * request is rebuilt with zip 0 and identity encoders.
 */
package com.dianping.nvnetwork.tnold;

import com.android.meituan.multiprocess.ProcessLogger;
import com.dianping.nvnetwork.TunnelRequest;
import com.dianping.nvnetwork.tnold.zip.CodecStats;
import com.dianping.nvnetwork.tnold.zip.RequestZipper;
import com.dianping.nvnetwork.tnold.zip.ResponseZipper;
import com.dianping.nvnetwork.tnold.zip.ZipUtils;
import com.dianping.nvnetwork.tnold.zip.gzip.GzipEncodingException;
import com.dianping.nvnetwork.tnold.zip.hpack.HpackEncodingException;
import com.dianping.nvnetwork.tunnel.Encrypt.SecureProtocolData;
import com.dianping.nvnetwork.tunnel.protocol.SecureProtocol;
import com.dianping.nvtunnelkit.ext.Analytics;
import com.dianping.nvtunnelkit.logger.LogUtils;
import com.dianping.nvtunnelkit.utils.NetUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CompressManager<C extends AdaptiveTunnelConnection> {

    public static final String LOG_TAG = LogUtils.tag("TNCompressManager");

    /**
     * Built once and shared by every instance; the mode 0 zippers serve as the uncompressed
     * fallback for both selection and error recovery.
     */
    public static final ResponseZipper IDENTITY_HEADER_ENCODER = ZipUtils.createResponseZipper(0);
    public static final RequestZipper IDENTITY_BODY_ENCODER = ZipUtils.createRequestZipper(0);
    public static final ResponseZipper HEADER_ENCODER_MODE_2 = ZipUtils.createResponseZipper(2);
    public static final RequestZipper BODY_ENCODER_MODE_2 = ZipUtils.createRequestZipper(2);

    public ResponseZipper headerEncoder;
    public RequestZipper bodyEncoder;
    public boolean compressEnabled;
    public final ResponseZipper defaultHeaderEncoder;
    /**
     * Matched exactly against the host part of each request URL; a null configured list gives an
     * empty set, so no host is excluded.
     */
    public final HashSet excludedHosts;
    public final AtomicBoolean disabled;
    public final TunnelHost<C> tunnel;

    public CompressManager(TunnelHost<C> tunnel) {
        // Copied from config once; shown code clears it only after an HPACK failure, and it is
        // passed to every encode call, fallback included.
        this.compressEnabled = tunnel.getConfig().compressEnabled;
        // Unlike the static zippers, each manager builds its own mode 3 header zipper, used for
        // modes 3, 4 and 104.
        this.defaultHeaderEncoder = ZipUtils.createResponseZipper(3);
        List excluded = tunnel.getConfig().compressExcludedHosts;
        if (excluded == null) {
            this.excludedHosts = new HashSet();
        } else {
            this.excludedHosts = new HashSet(excluded);
        }
        this.disabled = new AtomicBoolean(false);
        this.tunnel = tunnel;
    }

    /**
     * Only the id, the secure and mac flags and the packet flag are filled in; callers set the
     * payload, source and zip afterwards.
     */
    public static SecureProtocolData toSecureData(TunnelRequest request) {
        SecureProtocolData secureData = new SecureProtocolData();
        secureData.id = request.id;
        secureData.isSecure = request.isSecure;
        secureData.macFlag = request.macFlag;
        if (request.isHttp) {
            secureData.flag = SecureProtocol.DataPacketType.HTTP_REQUEST.getType();
        } else {
            secureData.flag = (byte) 0;
        }
        return secureData;
    }

    public final ByteBuffer compressRequest(TunnelRequest request) throws Exception {
        TunnelHost<C> tunnel = this.tunnel;
        try {
            this.selectEncoders(request);
            SecureProtocolData secureData = toSecureData(request);
            long startTime = System.currentTimeMillis();
            // Starting from the negated clock lets adding the end reading give the elapsed time,
            // e.g. -1000 + 1030 = 30.
            long algoStart = -NetUtils.monotonicTime();
            secureData.securePayload = this.headerEncoder.encodeResponse(request, this.compressEnabled);
            secureData.source = this.bodyEncoder.encodeRequest(request, this.compressEnabled);
            secureData.zip = request.zip;
            long algoEnd = algoStart + NetUtils.monotonicTime();
            tunnel.reportCost(request, null, algoEnd, 0, (byte) 3);
            if (this.compressEnabled) {
                long endTime = System.currentTimeMillis();
                CodecStats stats = this.headerEncoder.getCodecInfo();
                CodecStats bodyStats = this.bodyEncoder.getCodecInfo();
                // Header and body sizes are summed, e.g. header 200 to 80 plus body 1000 to 400
                // records 1200 in and 480 out.
                CompressStats.recordCompress(request.zip, stats.inputSize + bodyStats.inputSize, stats.outputSize + bodyStats.outputSize, startTime, endTime);
            }
            long packStart = -NetUtils.monotonicTime();
            ByteBuffer buffer = tunnel.getSecureProtocol().encode(secureData);
            long packEnd = packStart + NetUtils.monotonicTime();
            this.tunnel.reportCost(request, null, packEnd, 0, (byte) 1);
            return buffer;
        } catch (Exception exc) {
            ProcessLogger.logError(LOG_TAG, "Request compress exception", exc);
            CompressStats.recordException(this.compressEnabled, exc);
            boolean isHpackError = exc instanceof HpackEncodingException;
            RequestZipper bodyEnc = IDENTITY_BODY_ENCODER;
            ResponseZipper headerEnc = IDENTITY_HEADER_ENCODER;
            // An HPACK failure turns compression off for good; the request is resent uncompressed
            if (isHpackError) {
                // compareAndSet lets only the first failing caller swap the encoders and call
                // onCompressFailure, even under concurrent failures.
                if (this.disabled.compareAndSet(false, true)) {
                    this.headerEncoder = headerEnc;
                    this.bodyEncoder = bodyEnc;
                    this.compressEnabled = false;
                    tunnel.onCompressFailure();
                }
            } else {
                boolean isZipError = exc instanceof GzipEncodingException;
            }
            Analytics.getInstance().pv4(0L, "shark_compress_exp", 0, 2, -1, 0, 0, 0, null, null);
            // Resetting zip marks the request as uncompressed. For non-HPACK errors
            // compressEnabled stays true and is still passed to the identity encoders. This
            // rebuild sits outside the try, so an exception here reaches the caller.
            request.zip = 0;
            SecureProtocolData secureData = toSecureData(request);
            secureData.securePayload = headerEnc.encodeResponse(request, this.compressEnabled);
            secureData.source = bodyEnc.encodeRequest(request, this.compressEnabled);
            return tunnel.getSecureProtocol().encode(secureData);
        }
    }

    /**
     * Mode 0, a disabled manager, an excluded host or a malformed URL all yield zip 0 with
     * identity encoders. Otherwise zip becomes the mode and each encoder is chosen from its own
     * mode table. For example, mode 4 gives the default header zipper with the mode 2 body zipper.
     * Mode 5 gives an identity header with the mode 2 body zipper. Mode 1 gives the mode 2 header
     * zipper with an identity body.
     */
    public final void selectEncoders(TunnelRequest request) {
        int mode = this.tunnel.getCompressMode();
        RequestZipper bodyEnc = IDENTITY_BODY_ENCODER;
        ResponseZipper headerEnc = IDENTITY_HEADER_ENCODER;
        if (mode != 0 && !this.disabled.get()) {
            try {
                // The URL constructor throws MalformedURLException for text it cannot parse, which
                // is caught below and treated like an excluded host.
                String host = new URL(request.url).getHost();
                if (this.excludedHosts.contains(host)) {
                    request.zip = 0;
                    this.headerEncoder = headerEnc;
                    this.bodyEncoder = bodyEnc;
                    return;
                }
                request.zip = (byte) mode;
                if (mode == 1 || mode == 2) {
                    this.headerEncoder = HEADER_ENCODER_MODE_2;
                } else if (mode == 3 || mode == 4 || mode == 104) {
                    this.headerEncoder = this.defaultHeaderEncoder;
                } else {
                    this.headerEncoder = headerEnc;
                }

                if (mode == 2 || mode == 4 || mode == 5) {
                    this.bodyEncoder = BODY_ENCODER_MODE_2;
                } else {
                    this.bodyEncoder = bodyEnc;
                }
                return;
            } catch (MalformedURLException ignored) {
                request.zip = 0;
                this.headerEncoder = headerEnc;
                this.bodyEncoder = bodyEnc;
                return;
            }
        }
        request.zip = 0;
        this.headerEncoder = headerEnc;
        this.bodyEncoder = bodyEnc;
    }
}
