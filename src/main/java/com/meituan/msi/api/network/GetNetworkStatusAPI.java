/*
 * Answers getNetworkStatus with connection state, network type and name, a VPN flag and quality
 * metrics. getNetworkStatus first checks two permission ids against MsiPermissionGuard for the
 * request's scene token. If any are missing, it asks the callback to request them and builds the
 * answer inside the result listener; otherwise it builds the answer at once. sendNetworkStatus
 * merges NetworkInfoUtil's readings with the NetMonitor snapshot into one response sent through
 * onSuccess.
 */
package com.meituan.msi.api.network;

import android.content.Context;
import android.util.Pair;

import com.dianping.nvnetwork.shark.monitor.NetMetricsSnapshot;
import com.dianping.nvnetwork.shark.monitor.NetMonitor;
import com.meituan.msi.MsiContext;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.log.MsiLogger;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;
import com.meituan.msi.util.NetworkInfoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetNetworkStatusAPI implements IMsiApi {

    @MsiApiMethod(name = "getNetworkStatus", request = GetNetworkStatusParam.class, response = GetNetworkStatusResponse.class)
    public void getNetworkStatus(GetNetworkStatusParam param, ApiCallback callback) {
        // The scene stays empty when the parameter or its _mt part is absent.
        String scene = "";
        if (param != null && param._mt != null) {
            scene = param._mt.sceneToken;
        }

        final Context context = MsiContext.getContext();
        String[] requiredPermissionIds = {"Phone.read", "Locate.once"};

        final String finalScene = scene;
        String[] missingPermissionIds;
        // A null context skips the checks and counts nothing as missing, so the call goes straight
        // to sendNetworkStatus with that null context.
        if (context == null) {
            missingPermissionIds = new String[0];
        } else {
            List<String> missed = new ArrayList<>();
            for (String id : requiredPermissionIds) {
                if (!MsiPermissionGuard.hasPermission(context, id, finalScene)) {
                    missed.add(id);
                }
            }
            missingPermissionIds = missed.toArray(new String[missed.size()]);
        }

        if (missingPermissionIds != null && missingPermissionIds.length != 0) {
            com.meituan.msi.context.d listener = new com.meituan.msi.context.d() {
                @Override
                public final void a(String token,
                                    String[] permissionIds,
                                    int[] authorizeResults,
                                    String reason) {
                    MsiLogger.log("getNetworkStatus permission result, token: " +
                            token + " id: " + Arrays.toString(permissionIds) + " code: " +
                            Arrays.toString(authorizeResults) + " des:" + reason);

                    // The status is sent whatever authorizeResults hold, since they are only
                    // logged, and the listener passes its token argument as the scene.
                    sendNetworkStatus(context, token, callback);
                }
            };

            // Only the ids that are still missing are requested.
            callback.requestPermissions(missingPermissionIds, finalScene, listener);
        } else {
            sendNetworkStatus(context, finalScene, callback);
        }
    }

    private void sendNetworkStatus(Context context, String scene, ApiCallback callback) {
        Pair<Integer, String> rlt = NetworkInfoUtil.getNetworkType(context, scene, true);

        int type = (Integer) rlt.first;
        GetNetworkStatusResponse res = new GetNetworkStatusResponse();
        // Only types -1 and -2 count as disconnected; any other type counts as connected.
        res.isConnected = !(type == -1 || type == -2);
        res.networkType = NetworkInfoUtil.getNetworkTypeName(type);
        res.networkName = (String) rlt.second;
        // VPN is reported only when getVpnStatus returns exactly 1.
        res.isVPNConnected = NetworkInfoUtil.getVpnStatus(context)==1;
        // The quality is read from the shared network monitor's snapshot at the moment of the call.
        NetMetricsSnapshot quality = NetMonitor.getInstance().snapshot;
        res.networkQuality = quality.getStatus().getValue();
        // Each metric is cast to long; throughRTT receives the throughput value, not a round-trip
        // time.
        res.tcpRTT = (long) quality.getTcpRtt();
        res.httpRTT = (long) quality.getHttpRtt();
        res.throughRTT = (long) quality.getThroughput();

        callback.onSuccess(res);
    }
}
