/*
 * PrerenderModule hands this to PrerenderKeepAlive. onPrerenderFailed calls the module's fail,
 * which marks it FAILED and stops its timers and loader.
 */
package com.meituan.android.knb.prerender;

/**
 * 预渲染错误回调处理 。
 */
public final class PrerenderErrorHandler {

  public final PrerenderModule prerenderModule;

  public PrerenderErrorHandler(PrerenderModule prerenderModule) {
    this.prerenderModule = prerenderModule;
  }

  public final void onPrerenderFailed() {
    prerenderModule.fail();
  }
}
