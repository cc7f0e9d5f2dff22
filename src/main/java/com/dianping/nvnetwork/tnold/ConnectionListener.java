/*
 * Relays channel lifecycle callbacks to its AdaptiveTunnelConnection. Readiness sets the name and
 * configured timeouts before reporting success, errors and failed logins report failure, and
 * disconnects pass their code through.
 */
package com.dianping.nvnetwork.tnold;

import com.dianping.nvtunnelkit.conn.ConnectionConfig;

import java.net.ConnectException;

public final class ConnectionListener {
    public final AdaptiveTunnelConnection outer;
    public final ConnectionConfig config;

    public ConnectionListener(AdaptiveTunnelConnection outerConnection, ConnectionConfig config) {
        this.outer = outerConnection;
        this.config = config;
    }

    public final ConnectionConfig getConfig() {
        return outer.getConfig();
    }

    public final void onReady(String path) {
        String prefix = outer.getLogPrefix();
        // The name is the empty prefix when scoreMode is above zero, otherwise the path; the
        // tracer always gets the path.
        outer.setConnectionName(config.getScoreMode() > 0 ? prefix : path);
        outer.tracer.setConnId(path);
        outer.setConnectTimeout(config.getConnectTimeout());
        outer.setReadTimeout(config.getReadTimeout());
        outer.setWriteTimeout(config.getWriteTimeout());
        outer.onConnectSuccess();
    }

    public final void onError(Exception err) {
        // Only a QUIC ConnectException whose message exactly matches one of the two texts closes
        // the connection with code 206 or 207; every error still reaches onConnectFailed.
        if (config.isQuicEnabled() && err instanceof ConnectException) {
            String error = err.getMessage();
            if ("quic connect closed.".equals(error)) {
                outer.setCloseCode(206);
                outer.closeConnection();
            } else if ("quic connect err.".equals(error)) {
                outer.setCloseCode(207);
                outer.closeConnection();
            }
        }
        outer.onConnectFailed(err);
    }

    public final void onDisconnect(int code) {
        outer.notifyDisconnect(code);
    }

    /**
     * A rejected login fails the connection with code 208 instead of reporting success.
     */
    public final void onLoginResult(boolean result) {
        if (result) {
            outer.onConnectSuccess();
        } else {
            outer.failWithCode(208);
        }
    }
}
