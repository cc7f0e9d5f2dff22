package com.meituan.msi.api.network;

import android.content.Context;
import android.util.Pair;

import com.meituan.msi.MsiContext;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ApiCallContext;
import unnamed.ApiCallContext$1;
import unnamed.MsiLog;
import unnamed.NetworkInfoUtil;
import unnamed.NetworkQualityMonitor;
import unnamed.PermissionResultCallback;

public class GetNetworkStatusAPI implements IMsiApi {

    @MsiApiMethod(name = "getNetworkStatus", request = GetNetworkStatusParam.class, response = GetNetworkStatusResponse.class)
    public void getNetworkStatus(GetNetworkStatusParam param, ApiCallContext callback) {
        // The scene stays empty unless the param carries _mt with a sceneToken.
        String scene = "";
        if (param != null && param._mt != null) {
            scene = param._mt.sceneToken;
        }

        final Context context = MsiContext.getContext();
        String[] requiredPermissionIds = {"Phone.read", "Locate.once"};

        final String finalScene = scene;
        String[] missingPermissionIds;
        // With no context, no permission counts as missing, so the status is sent without a
        // request.
        if (context == null) {
            missingPermissionIds = new String[0];
        } else {
            List<String> missed = new ArrayList<>();
            for (String id : requiredPermissionIds) {
                if (!MsiPermissionGuard.hasPermission(context, finalScene, id, false)) {
                    missed.add(id);
                }
            }
            missingPermissionIds = missed.toArray(new String[missed.size()]);
        }

        if (missingPermissionIds != null && missingPermissionIds.length != 0) {
            PermissionResultCallback listener = new PermissionResultCallback() {
                @Override
                public final void onResult(String token,
                                    String[] permissionIds,
                                    int[] authorizeResults,
                                    String reason) {
                    MsiLog.log("getNetworkStatus permission result, token: " +
                            token + " id: " + Arrays.toString(permissionIds) + " code: " +
                            Arrays.toString(authorizeResults) + " des:" + reason);

                    // The status is sent whatever the authorize results are, and the token passed
                    // back is used as the scene.
                    sendNetworkStatus(context, token, callback);
                }
            };

            // Only the ids that are still missing are requested. The listener is wrapped together
            // with the callback.
            callback.requestPermissions(missingPermissionIds, finalScene, new ApiCallContext$1(callback, listener));
        } else {
            sendNetworkStatus(context, finalScene, callback);
        }
    }

    private void sendNetworkStatus(Context context, String scene, ApiCallContext callback) {
        Pair<Integer, String> rlt = NetworkInfoUtil.getNetworkType(context, scene, true);

        int type = (Integer) rlt.first;
        GetNetworkStatusResponse res = new GetNetworkStatusResponse();
        // Types -1 and -2 count as not connected, and every other type counts as connected.
        res.isConnected = !(type == -1 || type == -2);
        res.networkType = NetworkInfoUtil.getNetworkTypeName(type);
        res.networkName = (String) rlt.second;
        // The VPN counts as connected only when the status equals exactly 1.
        res.isVPNConnected = NetworkInfoUtil.getVpnStatus(context)==1;
        NetworkQualityMonitor cn = NetworkQualityMonitor.getInstance();
        // The quality level is read from the shared monitor instance at the moment of the call.
        res.networkQuality = cn.qualityInfo.level;
        res.tcpRTT = cn.getTcpRtt();
        res.httpRTT = cn.getHttpRtt();
        res.throughRTT = cn.getThroughputRtt();

        callback.onSuccess(res);
    }
}
