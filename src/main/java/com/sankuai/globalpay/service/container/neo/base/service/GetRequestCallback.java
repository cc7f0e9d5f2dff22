/*
 * Response callback for GET requests sent by NeoNetworkService. Results are dropped unless the
 * request's page is still active; otherwise a success or failure status is reported for monitoring
 * and the result is handed to the caller's callback.
 */
package com.sankuai.globalpay.service.container.neo.base.service;

import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;
import com.sankuai.globalpay.service.registry.net.ResponseCallback;

public final class GetRequestCallback implements ResponseCallback {
  public final NeoNetworkService.RequestContext2 requestContext;

  public GetRequestCallback(NeoNetworkService.RequestContext2 requestContext) {
    this.requestContext = requestContext;
  }

  @Override
  public void onResponse(HttpResponse2 response) {
    if (!(NeoNetworkService.RequestContext2.isActive(requestContext))) return;
    PageContext pageContext = requestContext.contextRef.get();
    NeoNetworkService.reportStatus(requestContext.server, pageContext, "succ", requestContext.path,
      requestContext.startTime);
    // The response is rebuilt with the milliseconds elapsed since the request context was created
    // added as its duration; for example, a start at 1000 and arrival at 1350 adds "350".
    HttpResponse2 newResponse =
      response
        .newBuilder()
        .addDuration(String.valueOf(System.currentTimeMillis() - requestContext.startTime))
        .build();
    requestContext.callback.onResponse(newResponse);
  }

  @Override
  public void onFailure(Throwable throwable) {
    // The same activity check applies to failures, so a dead page gets neither a fail metric nor a
    // callback.
    if (!(NeoNetworkService.RequestContext2.isActive(requestContext))) return;
    PageContext pageContext = requestContext.contextRef.get();
    NeoNetworkService.reportStatus(requestContext.server, pageContext, "fail", requestContext.path,
      requestContext.startTime);
    requestContext.callback.onFailure(throwable);
  }
}
