/*
 * Sends an encoded request as an HTTPS POST on a background executor and reports back through a
 * success or an error callback. A request passes through a connectivity check, header assembly,
 * optional compression and encryption, optional signing, the connection, an optional certificate
 * token put in front of the body, and the write. The response is then optionally decrypted and
 * decoded. HTTP status codes and thrown exceptions are mapped to distinct error result kinds, and
 * the connection is disconnected once the request has finished or failed.
 */
package com.alvotia.internal;

import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.SystemClock;

import com.meituan.metrics.traffic.hurl.HttpURLWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import kotlin.collections.l;
import kotlin.collections.m;
import kotlin.io.a_2;
import kotlin.io.b;

import org.json.JSONException;

public final class HttpPoster<RequestType, ResponseType> {
    /**
     * Stands in for a missing certificate token so that the length prefix still gets written, as
     * four zero bytes.
     */
    public static final byte[] emptyBytes = new byte[0];
    public final ConverterContract<RequestType, byte[]> requestEncoder;
    public final ConverterContract<byte[], ResponseType> responseDecoder;
    public final KeyAttestor cryptoConfig;
    public final ConnectivityState connectivity;
    public final EventFilter executor;
    public final HeaderProvider headerProvider;
    public final Signer signer;
    public final Logger3 clock;
    public final String url;

    public interface ErrorCallback {
        void onResult(ErrorResult errorResult);
    }

    public interface SuccessCallback<ResponseType> {
        void onSuccess(ResponseType response);
    }

    public static final void tagThreadStats() {
        try {
            // The thread id is cast to int for the traffic stats tag, and any failure is swallowed
            // so tagging can never break a request.
            TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
        } catch (Throwable ignored) {
        }
    }

    public HttpPoster(String url, RequestEncoder requestEncoder, ConverterContract responseDecoder, EventFilter eventFilter, ConnectivityState connectivityState, Logger3 clock, HeaderProvider headerProvider, KeyAttestor keyAttestor, Signer signer) {
        this.url = url;
        this.requestEncoder = requestEncoder;
        this.responseDecoder = responseDecoder;
        this.executor = eventFilter;
        this.connectivity = connectivityState;
        this.clock = clock;
        this.headerProvider = headerProvider;
        this.cryptoConfig = keyAttestor;
        this.signer = signer;
        // The first task queued on the executor tags its thread for traffic statistics before any
        // request runs there.
        eventFilter.execute(new ThreadStatsTagger());
    }

    public final void send(RequestType request, boolean compress, boolean attest, Map<String, String> headers, SuccessCallback<ResponseType> successCallback, ErrorCallback errorCallback) {
        // Returns at once; all network work and both callbacks run on the executor thread.
        this.executor.execute(() -> doRequest(this, errorCallback, headers, request, compress, attest, successCallback));
    }

    public static final void doRequest(HttpPoster poster, ErrorCallback errorCallback, Map<String, String> map, Object request, boolean compress, boolean attest, SuccessCallback successCallback) {
        HttpsURLConnection httpsURLConnection = null;
        try {
            ConnectivityState connectivity = poster.connectivity;
            boolean connected;
            // With monitoring switched off the device is assumed to be online.
            if (!connectivity.monitoringEnabled.get()) {
                connected = true;
            } else {
                NetworkMonitor monitor = connectivity.networkMonitor;
                // Below API 24, or while the monitor is not running, the active network's
                // connected-or-connecting state decides; otherwise the monitor's registered flag
                // is used.
                if (!SdkVersion.isAtLeast(SdkVersion.INSTANCE, 24, 0, 2) || !monitor.monitoring.get()) {
                    NetworkInfo activeNetworkInfo = monitor.connectivityManager.getActiveNetworkInfo();
                    connected = activeNetworkInfo != null ? activeNetworkInfo.isConnectedOrConnecting() : false;
                } else {
                    connected = monitor.registered;
                }
            }
            if (!connected) {
                // An offline device gets an Offline result without any connection being opened.
                errorCallback.onResult(new ErrorResult.Offline(poster.url));
                return;
            }
            // A null header map is replaced by the provider's; a map passed in by the caller is
            // modified in place by the puts below.
            if (map == null) {
                map = poster.headerProvider.createHeaders();
            }
            map.put((String) LazyStrings.headerName.getValue(), (String) LazyStrings.headerValue.getValue());
            byte[] body = (byte[]) poster.requestEncoder.convert(request);
            // Compression and encryption happen before signing, so any signature covers the
            // transformed bytes actually sent.
            if (compress) {
                body = CipherCodec.compressAndEncrypt(body);
                map.put(LazyStrings.getCodecHeaderName.getValue(), (String) LazyStrings.headerValue.getValue());
            }
            // The preference defaults to true when unset, so attestation is on unless it has been
            // turned off explicitly.
            if (attest && poster.cryptoConfig.prefs.getBoolean(KeyAttestor.configKey, true)) {
                map.put((String) LazyStrings.attestationHeaderName.getValue(), (String) LazyStrings.attestationHeaderValue.getValue());
            }
            Signer signer = poster.signer;
            if (signer != null) {
                // Signing happens before the attestation token is put in front, so the signature
                // covers the body without the token or its prefix.
                Map<String, String> signatureHeaders = signer.sign(body);
                if (signatureHeaders != null) {
                    map.putAll(signatureHeaders);
                }
            }
            httpsURLConnection = (HttpsURLConnection) HttpURLWrapper.wrapURLConnection(new URL(poster.url).openConnection());
            // Connecting and each read give up after 10 seconds and surface as
            // SocketTimeoutException, which becomes a Timeout result.
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setDoOutput(true);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                httpsURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // Chunked streaming sends the body in 1024-byte chunks, so no Content-Length needs to
            // be known up front.
            httpsURLConnection.setChunkedStreamingMode(1024);
            SystemClock.elapsedRealtime();
            httpsURLConnection.connect();
            // The token can only be built after connect, because the server certificates exist
            // only once the TLS handshake has completed.
            if (attest && poster.cryptoConfig.prefs.getBoolean(KeyAttestor.configKey, true)) {
                byte[] createCertificateToken = poster.cryptoConfig.createCertificateToken(m.P0(httpsURLConnection.getServerCertificates()));
                if (createCertificateToken == null) {
                    createCertificateToken = emptyBytes;
                }
                // the token goes before the body, prefixed with its length as four big-endian bytes
                int length = createCertificateToken.length;
                // For a 300-byte token the prefix is 0, 0, 1, 44, since 300 is 1 times 256 plus
                // 44.
                byte[] lengthPrefix = {(byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length};
                // The final layout is the length prefix, then the token, then the body.
                body = l.E(l.E(lengthPrefix, createCertificateToken), body);
            }
            OutputStream outputStream = httpsURLConnection.getOutputStream();
            try {
                outputStream.write(body);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
            } catch (Throwable writeFailure) {
                b.a(outputStream, writeFailure);
                throw writeFailure;
            }
            b.a(outputStream, null);
            int responseCode = httpsURLConnection.getResponseCode();
            // Every 2xx and 3xx status counts as success.
            if (200 <= responseCode && responseCode < 400) {
                InputStream inputStream = httpsURLConnection.getInputStream();
                byte[] responseBytes = null;
                if (inputStream != null) {
                    try {
                        responseBytes = a_2.b(inputStream);
                    } catch (Throwable readFailure) {
                        b.a(inputStream, readFailure);
                        throw readFailure;
                    }
                    b.a(inputStream, null);
                }
                Object response = null;
                // Without a decoder or a response body, success is still reported, with a null
                // response.
                if (poster.responseDecoder != null && responseBytes != null) {
                    String headerField = httpsURLConnection.getHeaderField(LazyStrings.getCodecHeaderName.getValue());
                    // The response is decrypted only when the codec header is present and the
                    // request was compressed or the header carries the expected value; otherwise
                    // the raw bytes are decoded.
                    byte[] decoded = (headerField != null && (compress || headerField.contentEquals((String) LazyStrings.headerValue.getValue()))) ? CipherCodec.verifyAndDecrypt(responseBytes) : responseBytes;
                    response = poster.responseDecoder.convert(decoded);
                }
                successCallback.onSuccess(response);
            } else {
                // A status from 400 to 499 gives HttpError, 500 and above gives ServerError, and
                // anything else, such as 1xx or the -1 returned when no valid status line arrives,
                // gives Unknown.
                errorCallback.onResult(400 <= responseCode && responseCode < 500 ? new ErrorResult.HttpError(responseCode, poster.url, null, 4) : 500 <= responseCode && responseCode <= Integer.MAX_VALUE ? new ErrorResult.ServerError(responseCode, poster.url) : new ErrorResult.Unknown(poster.url, null));
            }
            httpsURLConnection.getHeaderFields();
        } catch (Throwable failure) {
            try {
                // SocketTimeoutException is checked first because it is itself an IOException, and
                // otherwise it would be reported as a general HttpError with code 0.
                ErrorResult errorResult = failure instanceof SocketTimeoutException ? new ErrorResult.Timeout(poster.url, failure) : (failure instanceof JSONException || failure instanceof IOException) ? new ErrorResult.HttpError(0, poster.url, failure, 1) : new ErrorResult.Unknown(poster.url, failure);
                errorCallback.onResult(errorResult);
            } finally {
                // The finally block disconnects even if the error callback itself throws.
                if (httpsURLConnection != null) {
                    httpsURLConnection.disconnect();
                }
            }
            return;
        }
        // Disconnect on the normal path, covering success and HTTP error statuses.
        httpsURLConnection.disconnect();
    }

    public HttpPoster(String url, RequestEncoder requestEncoder, ResponseParser responseParser, ConnectivityState connectivityState, Logger3 clock, KeyAttestor keyAttestor, Signer signer, int defaultsMask) {
        // The mask picks defaults: bit 4 drops the parser, bit 8 creates a network pool executor,
        // bit 0x40 creates a default header provider, and bit 0x100 drops the signer. For example,
        // 0x48 keeps the parser and signer and creates both the executor and the header provider.
        this(url, requestEncoder, (defaultsMask & 4) != 0 ? null : responseParser, (defaultsMask & 8) != 0 ? new Logger2(ThreadPools.Network.pool) : null, connectivityState, clock,
                (defaultsMask & 0x40) != 0 ? new DefaultHeaderProvider() : null, keyAttestor, (defaultsMask & 0x100) != 0 ? null : signer);
    }
}
