package com.meituan.android.knb.bridge.initializer;

import com.meituan.android.knb.bridge.util.BridgeHelper;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbError;
import com.sankuai.sailor.homepage.k3.toolbar.AddressBarController;
import com.sankuai.sailor.homepage.k3.toolbar.ToolbarData;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * One action serving two callers, picked by type; owner, data and value are cast per branch, so
 * they must match it.
 */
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

    // type 0: bridge initialization failed; otherwise: toolbar data for the address bar
    switch (type) {
      // Error handler of initBridge: owner is the BridgeInitializer, data the session id, value
      // the Throwable.
      case 0: {
        final Throwable error = (Throwable) value;
        final BridgeInitializer initializer = (BridgeInitializer) owner;
        KnbLog.e("knb_bridge", "KnbBridgeInitializer", "initBridge failed", error);
        final KnbContextImpl context = initializer.context;
        BridgeHelper.reportInitBridgeFail(context, "Inject knb library unknown error", (String) data);
        context.getRaptor().reportError("initBridgeError", KnbError.BASIC_LIBRARY_INJECTION_ERROR);
        break;
      }
      default: {
        final ToolbarData toolbarData = (ToolbarData) value;
        final AddressBarController controller = (AddressBarController) owner;
        // A null toolbar result leaves the controller unchanged.
        if (toolbarData != null) {
          controller.toolbarData = toolbarData;
          // A missing AddressBarDialogSwitch reads as false, which marks the dialog pending.
          final boolean dialogSwitch = ((JSONObject) data).optBoolean("AddressBarDialogSwitch");
          if (controller.enabled && controller.state == 0 && dialogSwitch) {
            controller.showAddressBarDialog();
          } else {
            controller.pendingDialog = true;
          }
        }
        break;
      }
    }
  }
}
