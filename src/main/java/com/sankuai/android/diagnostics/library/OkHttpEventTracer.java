/*
 * OkHttp event listener that writes one log line per call phase into a DiagnosticRecorder, under a
 * fixed module and item tag. It stays silent until start binds a recorder, module, tag and start
 * timestamp; PicassoDiagnosticModule keeps shared instances and rebinds them on each diagnose run.
 * Every override first forwards to the base listener, then returns early when disabled. Otherwise
 * it logs the phase name, a few phase details and the milliseconds since start. One tracer may
 * serve many calls of the same client, so the reported time counts from start, not from the
 * beginning of each call or phase.
 */
package com.sankuai.android.diagnostics.library;

import com.sankuai.android.diagnostics.DiagnosticRecorder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpEventTracer extends EventListener {

  /**
   * Wall-clock millis passed to start; a value of zero or less makes elapsedTime() report 0.
   */
  public long startTime;
  /**
   * Recorder that receives the log lines; it holds no time despite its name.
   */
  public DiagnosticRecorder elapsedTime;
  public PicassoDiagnosticModule module;
  /**
   * True only after start received a non-null recorder; every callback checks it before using the
   * other fields.
   */
  public boolean enabled;
  public String tag;

  /**
   * Can be called again to rebind the tracer; the latest call replaces all four values and resets
   * the time base.
   */
  public void start(long time, DiagnosticRecorder msv, PicassoDiagnosticModule mdl, String t) {
    elapsedTime = msv;
    module = mdl;
    tag = t;
    startTime = time;
    enabled = msv != null;
  }

  /**
   * Example: start at 1000 and an event at 1350 gives 350. Before any start, startTime is 0 and
   * the result is 0.
   */
  public final long elapsedTime() {
    return startTime > 0 ? System.currentTimeMillis() - startTime : 0;
  }

  @Override
  public void callEnd(Call call) {
    super.callEnd(call);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag, tag + " callEnd, take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void callFailed(Call call, IOException ioe) {
    super.callFailed(call, ioe);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag, tag + " callFailed, take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void callStart(Call call) {
    super.callStart(call);
    if (!enabled) {
      return;
    }
    // Only callStart includes the request URL; the other lines carry just the tag and phase.
    elapsedTime.log(module, tag,
        tag + " callStart, url:" + call.request().url() + " take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
      Protocol protocol) {
    super.connectEnd(call, inetSocketAddress, proxy, protocol);
    if (!enabled) {
      return;
    }
    // Logs the resolved address of the connected socket and the negotiated protocol.
    elapsedTime.log(module, tag,
        tag + " connectEnd, InetAddress:" + inetSocketAddress.getAddress() + ", Protocol:" + protocol
            + ", take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
      Protocol protocol, IOException ioe) {
    super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    if (!enabled) {
      return;
    }
    // Only the proxy is logged here; the exception is not included in the line.
    elapsedTime.log(module, tag,
        tag + " connectFailed, proxy:" + proxy + ", take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    super.connectStart(call, inetSocketAddress, proxy);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag,
        tag + " connectStart, InetAddress:" + inetSocketAddress.getAddress() + ", take time:"
            + elapsedTime() + "ms;");
  }

  @Override
  public void connectionAcquired(Call call, Connection connection) {
    super.connectionAcquired(call, connection);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag, tag + " connectionAcquired, take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void connectionReleased(Call call, Connection connection) {
    super.connectionReleased(call, connection);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag, tag + " connectionReleased, take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    super.dnsEnd(call, domainName, inetAddressList);
    if (!enabled) {
      return;
    }
    // Joins the host addresses with commas and drops the trailing comma: two addresses build
    // "A,B," which is logged as "A,B".
    StringBuilder builder = new StringBuilder();
    for (InetAddress address : inetAddressList) {
      builder.append(address.getHostAddress());
      builder.append(',');
    }
    elapsedTime.log(module, tag,
        tag + " dnsEnd, ipList:" + builder.substring(0, builder.length() - 1) + ", take time:"
            + elapsedTime() + "ms;");
  }

  @Override
  public void dnsStart(Call call, String domainName) {
    super.dnsStart(call, domainName);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag,
        tag + " dnsStart, DomainName:" + domainName + ", take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void requestBodyEnd(Call call, long bytesWritten) {
    super.requestBodyEnd(call, bytesWritten);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag, tag + " requestBodyEnd, take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void requestBodyStart(Call call) {
    super.requestBodyStart(call);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag, tag + " requestBodyStart, take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void requestHeadersEnd(Call call, Request request) {
    super.requestHeadersEnd(call, request);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag, tag + " requestHeadersEnd, take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void requestHeadersStart(Call call) {
    super.requestHeadersStart(call);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag, tag + " requestHeadersStart, take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void responseBodyEnd(Call call, long byteCount) {
    super.responseBodyEnd(call, byteCount);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag, tag + " responseBodyEnd, take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void responseBodyStart(Call call) {
    super.responseBodyStart(call);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag, tag + " responseBodyStart, take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void responseHeadersEnd(Call call, Response response) {
    super.responseHeadersEnd(call, response);
    if (!enabled) {
      return;
    }
    // isSuccessful is true only for codes 200 through 299, so a 304 response logs success:false.
    elapsedTime.log(module, tag,
        tag + " responseHeadersEnd, code:" + response.code() + ", message:" + response.message()
            + ", success:" + response.isSuccessful() + ", take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void responseHeadersStart(Call call) {
    super.responseHeadersStart(call);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag, tag + " responseHeadersStart, take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void secureConnectEnd(Call call, Handshake handshake) {
    // Handshake details are not logged, only the timing.
    super.secureConnectEnd(call, handshake);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag, tag + " secureConnectEnd, take time:" + elapsedTime() + "ms;");
  }

  @Override
  public void secureConnectStart(Call call) {
    super.secureConnectStart(call);
    if (!enabled) {
      return;
    }
    elapsedTime.log(module, tag, tag + " secureConnectStart, take time:" + elapsedTime() + "ms;");
  }
}
