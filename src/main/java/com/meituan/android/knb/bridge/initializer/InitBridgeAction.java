/*
 * Runs on the main thread with the zipped {url, script} pair and decides whether the bridge can be
 * injected. It fails on an empty page URL, then asks UrlSetIdChecker which of the given urlSetId
 * values match that URL, and fails if none do. Otherwise it hands the script, the initializer's
 * current window context and the matched ids to BridgeHelper.initBridge.
 */
package com.meituan.android.knb.bridge.initializer;

import android.text.TextUtils;

import com.meituan.android.knb.bridge.util.BridgeHelper;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.url_set_id.UrlSetIdChecker;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbError;

import rx.functions.Action1;

public final class InitBridgeAction implements Action1 {
  public final String sessionId;
  public final String urlSetId;
  public final BridgeInitializer initializer;

  public InitBridgeAction(final BridgeInitializer initializer, final String urlSetId, final String sessionId) {
    this.initializer = initializer;
    this.urlSetId = urlSetId;
    this.sessionId = sessionId;
  }

  @Override
  public void call(final Object value) {
    // value holds the two zipped results: the page url and the content to inject
    final Object[] params = (Object[]) value;
    final String url = (String) params[0];
    final String script = (String) params[1];
    final KnbContextImpl context = initializer.context;
    // Each failure path reports to the page with sessionId; all but the last also raise a Raptor
    // error with its own code.
    if (TextUtils.isEmpty(url)) {
      KnbLog.w("knb_bridge", "KnbBridgeInitializer", "url is empty");
      BridgeHelper.reportInitBridgeFail(context, "url empty", sessionId);
      context.getRaptor().reportError("initBridgeError", KnbError.BRIDGE_CHANNEL_INIT_CONTEXT_ERROR);
    } else {
      KnbLog.i("knb_bridge", "KnbBridgeInitializer", "Begin injecting bridge capabilities. url is " + url);
      // The matched result, not the requested urlSetId, is what gets passed to the injection
      // below.
      String validUrlSetIds = UrlSetIdChecker.findMatchingUrlSetId(url, urlSetId);
      KnbLog.i("knb_bridge", "KnbBridgeInitializer", "Verification result: " + validUrlSetIds);
      if (TextUtils.isEmpty(validUrlSetIds)) {
        KnbLog.w("knb_bridge", "KnbBridgeInitializer", "All of urlSetId are invalid.");
        BridgeHelper.reportInitBridgeFail(context, "All of urlSetId are invalid.", sessionId);
        context.getRaptor().reportError("initBridgeError", KnbError.URL_SET_ID_MATCH_ERROR);
      } else if (!BridgeHelper.initBridge(context, initializer.windowContext, script, sessionId, validUrlSetIds)) {
        BridgeHelper.reportInitBridgeFail(context, "Inject knb library error", sessionId);
      }
    }
  }
}
