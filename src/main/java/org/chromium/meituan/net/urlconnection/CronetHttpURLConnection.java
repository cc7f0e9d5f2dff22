/*
 * Subclasses HttpURLConnection but holds no network logic of its own. Settings land in the
 * inherited fields, and the first call that needs the request builds a platform connection from
 * them through delegate(); every later response read goes to that connection. The engine argument
 * is not kept. Methods that cannot throw IOException (disconnect, usingProxy, getErrorStream)
 * answer from a delegate only if one already exists. The header getters turn a failure to build
 * the delegate into null or the inherited empty answer.
 */
package org.chromium.meituan.net.urlconnection;

import org.chromium.meituan.net.ExperimentalCronetEngine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the cronet engine's HttpURLConnection: the request is set up on this connection as
 * on any other, and carried out, when it connects, by the platform's own HTTP connection to the
 * same URL; the native engine is not used for it.
 */
public class CronetHttpURLConnection extends HttpURLConnection {
    /**
     * Null until delegate() first runs, then the same connection for the life of this object.
     */
    private HttpURLConnection delegate;

    public CronetHttpURLConnection(URL url, ExperimentalCronetEngine engine) {
        super(url);
    }

    /** The platform connection, made on first use with this connection's settings. */
    private HttpURLConnection delegate() throws IOException {
        // Settings are copied once, when the delegate is made. Anything set on this object
        // afterwards, such as a header added after getOutputStream, never reaches the request.
        if (delegate == null) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            connection.setDoInput(doInput);
            connection.setDoOutput(doOutput);
            connection.setUseCaches(useCaches);
            connection.setConnectTimeout(getConnectTimeout());
            connection.setReadTimeout(getReadTimeout());
            connection.setInstanceFollowRedirects(instanceFollowRedirects);
            connection.setIfModifiedSince(ifModifiedSince);
            // Both fields start at -1, meaning unset. If both were set, fixed length wins and
            // chunking is dropped.
            if (fixedContentLengthLong != -1) {
                connection.setFixedLengthStreamingMode(fixedContentLengthLong);
            } else if (chunkLength != -1) {
                connection.setChunkedStreamingMode(chunkLength);
            }
            // Each value is added separately, so a header with several values keeps all of them.
            // getRequestProperties throws once connected is true, which is why this runs before
            // connect() sets the flag.
            for (Map.Entry<String, List<String>> header : getRequestProperties().entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
            delegate = connection;
        }
        return delegate;
    }

    @Override
    public void connect() throws IOException {
        delegate().connect();
        // Set only after the delegate connects, so a failed connect leaves this object
        // unconnected.
        connected = true;
    }

    @Override
    public void disconnect() {
        // Never builds a delegate just to close it.
        if (delegate != null) {
            delegate.disconnect();
        }
    }

    @Override
    public boolean usingProxy() {
        return delegate != null && delegate.usingProxy();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return delegate().getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return delegate().getOutputStream();
    }

    @Override
    public InputStream getErrorStream() {
        // This method cannot throw IOException, so with no delegate yet it reports no error stream
        // instead of building one.
        return delegate == null ? null : delegate.getErrorStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        return delegate().getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return delegate().getResponseMessage();
    }

    @Override
    public String getHeaderField(String name) {
        try {
            // Reading a header makes the platform connection carry out the request if it has not
            // already done so. connected on this object stays false, since only connect() sets it.
            return delegate().getHeaderField(name);
        } catch (IOException e) {
            // An IOException here comes from opening the delegate, and it is reported as a missing
            // header.
            return null;
        }
    }

    @Override
    public String getHeaderField(int n) {
        try {
            return delegate().getHeaderField(n);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getHeaderFieldKey(int n) {
        try {
            return delegate().getHeaderFieldKey(n);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        try {
            return delegate().getHeaderFields();
        } catch (IOException e) {
            // Falls back to the inherited result, which for URLConnection is an empty map.
            return super.getHeaderFields();
        }
    }
}
