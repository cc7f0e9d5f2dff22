/*
 * Turns on TLS session tickets for an SSL socket through the platform SSLSockets helper. It also
 * sets a RenderNode's vertical scale.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public final class s {
    public static void c(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static void b(RenderNode renderNode, float f) {
        renderNode.setScaleY(f);
    }
}
