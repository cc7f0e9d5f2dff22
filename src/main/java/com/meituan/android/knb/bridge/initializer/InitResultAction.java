/*
 * One Action1 serves two unrelated callers, picked by type. With type 0, owner is a
 * BridgeInitializer, data is the session id and value is the error from the initBridge stream.
 * With any other type, owner is a FarAwayDialogController, data is a JSONObject of switches and
 * value is a FarAwayInfo. The casts are unchecked, so a caller passing the wrong kinds gets a
 * ClassCastException.
 */
package com.meituan.android.knb.bridge.initializer;

import com.meituan.android.knb.bridge.util.BridgeHelper;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbError;
import com.sankuai.sailor.homepage.k3.toolbar.FarAwayDialogController;
import com.sankuai.sailor.homepage.k3.toolbar.FarAwayInfo;

import org.json.JSONObject;

import rx.functions.Action1;

public final class InitResultAction implements Action1 {
  public final Object owner;
  public final Object data;
  public final int type;

  public InitResultAction(final Object owner, final Object data, final int type) {
    this.type = type;
    this.owner = owner;
    this.data = data;
  }
  @Override
  public void call(final Object value) {

    // type 0: bridge initialization failed; otherwise: the relocation answer for the far-away banner
    switch (type) {
      case 0: {
        final Throwable error = (Throwable) value;
        final BridgeInitializer initializer = (BridgeInitializer) owner;
        KnbLog.e("knb_bridge", "KnbBridgeInitializer", "initBridge failed", error);
        final KnbContextImpl context = initializer.context;
        // The session id arrives through data, since the constructor takes it as a plain Object.
        BridgeHelper.reportInitBridgeFail(context, "Inject knb library unknown error", (String) data);
        context.getRaptor().reportError("initBridgeError", KnbError.BASIC_LIBRARY_INJECTION_ERROR);
        break;
      }
      default: {
        final FarAwayInfo farAwayInfo = (FarAwayInfo) value;
        final FarAwayDialogController controller = (FarAwayDialogController) owner;
        // A null relocation result leaves the controller unchanged.
        if (farAwayInfo != null) {
          controller.farAwayInfo = farAwayInfo;
          // A missing AddressBarDialogSwitch reads as false, which marks the banner pending.
          final boolean dialogSwitch = ((JSONObject) data).optBoolean("AddressBarDialogSwitch");
          // The banner shows at once only when the controller is visible, scrolled to the top and
          // the switch is on; for example, a visible controller with scrollOffset 12 sets
          // pendingShow instead.
          if (controller.visible && controller.scrollOffset == 0 && dialogSwitch) {
            controller.showFarAwayView();
          } else {
            controller.pendingShow = true;
          }
        }
        break;
      }
    }
  }
}
