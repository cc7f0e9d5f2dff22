/*
 * Wraps a java.net HTTP connection so that each call shown here is forwarded to the delegate,
 * while the input, error and output streams it hands out pass through a TrafficCounter built on
 * that same delegate. Bytes are tallied as the caller moves them through those streams. The
 * counter sends at most one record, either when a counted response stream is closed or when
 * disconnect is called, whichever comes first. The wrapper keeps no request state of its own, so
 * callers configure and read the delegate through it.
 */
package com.meituan.metrics.traffic.hurl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;

/**
 * An HttpURLConnection whose bytes in and out are counted for the metrics' traffic log.
 */
final class TrafficHttpURLConnection extends HttpURLConnection {

    private final HttpURLConnection delegate;
    private final TrafficCounter traffic;

    /**
     * The superclass constructor needs a URL, so the delegate's URL is passed. The fields this
     * wrapper inherits from HttpURLConnection keep their defaults, and none of the overrides below
     * reads them, so an inherited method left un-overridden would act on that idle state instead
     * of on the delegate.
     */
    TrafficHttpURLConnection(HttpURLConnection delegate) {
        super(delegate.getURL());
        this.delegate = delegate;
        // The counter is given the delegate, not this wrapper, so its report reads the delegate's
        // header maps and URL directly.
        this.traffic = new TrafficCounter(delegate);
    }

    @Override
    public void connect() throws IOException {
        // Connecting counts nothing; bytes are tallied only once a stream is taken.
        delegate.connect();
    }

    @Override
    public void setConnectTimeout(int timeout) {
        delegate.setConnectTimeout(timeout);
    }

    @Override
    public int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeout) {
        delegate.setReadTimeout(timeout);
    }

    @Override
    public int getReadTimeout() {
        return delegate.getReadTimeout();
    }

    @Override
    public URL getURL() {
        return delegate.getURL();
    }

    @Override
    public int getContentLength() {
        return delegate.getContentLength();
    }

    @Override
    public long getContentLengthLong() {
        return delegate.getContentLengthLong();
    }

    @Override
    public String getContentType() {
        return delegate.getContentType();
    }

    @Override
    public String getContentEncoding() {
        return delegate.getContentEncoding();
    }

    @Override
    public long getExpiration() {
        return delegate.getExpiration();
    }

    @Override
    public long getDate() {
        return delegate.getDate();
    }

    @Override
    public long getLastModified() {
        return delegate.getLastModified();
    }

    @Override
    public String getHeaderField(String name) {
        return delegate.getHeaderField(name);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return delegate.getHeaderFields();
    }

    @Override
    public int getHeaderFieldInt(String name, int defaultValue) {
        return delegate.getHeaderFieldInt(name, defaultValue);
    }

    @Override
    public long getHeaderFieldLong(String name, long defaultValue) {
        return delegate.getHeaderFieldLong(name, defaultValue);
    }

    @Override
    public long getHeaderFieldDate(String name, long defaultValue) {
        return delegate.getHeaderFieldDate(name, defaultValue);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return delegate.getHeaderFieldKey(n);
    }

    @Override
    public String getHeaderField(int n) {
        return delegate.getHeaderField(n);
    }

    @Override
    public Object getContent() throws IOException {
        return delegate.getContent();
    }

    @Override
    public Object getContent(Class[] classes) throws IOException {
        return delegate.getContent(classes);
    }

    @Override
    public Permission getPermission() throws IOException {
        return delegate.getPermission();
    }

    @Override
    public void setDoInput(boolean doInput) {
        delegate.setDoInput(doInput);
    }

    @Override
    public boolean getDoInput() {
        return delegate.getDoInput();
    }

    @Override
    public void setDoOutput(boolean doOutput) {
        delegate.setDoOutput(doOutput);
    }

    @Override
    public boolean getDoOutput() {
        return delegate.getDoOutput();
    }

    @Override
    public void setAllowUserInteraction(boolean allow) {
        delegate.setAllowUserInteraction(allow);
    }

    @Override
    public boolean getAllowUserInteraction() {
        return delegate.getAllowUserInteraction();
    }

    @Override
    public void setUseCaches(boolean useCaches) {
        delegate.setUseCaches(useCaches);
    }

    @Override
    public boolean getUseCaches() {
        return delegate.getUseCaches();
    }

    @Override
    public void setIfModifiedSince(long ifModifiedSince) {
        delegate.setIfModifiedSince(ifModifiedSince);
    }

    @Override
    public long getIfModifiedSince() {
        return delegate.getIfModifiedSince();
    }

    @Override
    public boolean getDefaultUseCaches() {
        return delegate.getDefaultUseCaches();
    }

    @Override
    public void setDefaultUseCaches(boolean defaultUseCaches) {
        delegate.setDefaultUseCaches(defaultUseCaches);
    }

    @Override
    public void setRequestProperty(String key, String value) {
        delegate.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        delegate.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return delegate.getRequestProperty(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        // Forwarded as is. Once the delegate is connected, this throws IllegalStateException to
        // the caller. The counter catches that same exception when it reports, and in that case
        // adds no request header bytes.
        return delegate.getRequestProperties();
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        delegate.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return delegate.getInstanceFollowRedirects();
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        delegate.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return delegate.getRequestMethod();
    }

    @Override
    public int getResponseCode() throws IOException {
        // Reading the status here does not mark the counter as responded. A caller who only checks
        // the code and then disconnects gets a record without response header bytes; those are
        // added only after getInputStream or getErrorStream has returned a stream.
        return delegate.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return delegate.getResponseMessage();
    }

    @Override
    public boolean usingProxy() {
        return delegate.usingProxy();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Each call wraps what the delegate returns in a new counting stream on the shared
        // counter. Reads through any of these streams add to one rx total, and closing any of them
        // sends the record. If the delegate throws, nothing is counted or marked.
        return traffic.countIn(delegate.getInputStream());
    }

    @Override
    public InputStream getErrorStream() {
        // The delegate gives null when there is no error body; the counter is then left untouched
        // and responded stays false.
        InputStream in = delegate.getErrorStream();
        return in != null ? traffic.countIn(in) : null;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Written body bytes add to tx, but closing this stream sends nothing; the record still
        // waits for a response stream's close or for disconnect.
        return traffic.countOut(delegate.getOutputStream());
    }

    @Override
    public void disconnect() {
        // The record is sent before the delegate is disconnected, so the counter reads the
        // delegate's headers ahead of the teardown. If a closed response stream already sent the
        // record, this call adds nothing.
        traffic.report();
        delegate.disconnect();
    }
}
