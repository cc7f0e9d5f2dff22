/*
 * Handles the wake-up broadcast sent from a child process: it recovers the push payload, flattens
 * its JSON into a string map and passes that map to TencentPushUtil for main-process handling. The
 * payload comes from the intent's push_data extra or, when that is empty, from the im_push_wake_up
 * storage entry under the same key. Broadcasts with any other action are ignored, and every
 * failure is logged rather than thrown.
 */
package com.sankuai.sailor.oversea.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.tencent.qcloud.tuikit.callkit.adapter.push.TencentPushUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class PushWakeUpReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.sankuai.sailor.oversea.im.WAKE_UP_MAIN_PROCESS".equals(intent.getAction())) {
            TunnelLogger.logTagged(ChannelIdRegistry.TAG, "收到子进程语音唤醒广播");
            
            try {
                String pushDataString = intent.getStringExtra("push_data");
                
                // 如果 Intent 中没有，尝试从 CIPStorage 中获取
                if (TextUtils.isEmpty(pushDataString)) {
                    // Missing and empty extras are treated alike; storage is opened with the
                    // app-wide context, not the receiver's, and an absent entry yields null, which
                    // leads to the log-only branch.
                    CIPStorageCenter cipStorageCenter = CIPStorageCenter.getInstance(SecurityHelper.getContext(), 
                        2, "im_push_wake_up");
                    pushDataString = cipStorageCenter.getString("push_data", null);
                }
                
                if (!TextUtils.isEmpty(pushDataString)) {
                    JSONObject jsonObject = new JSONObject(pushDataString);
                    HashMap<String, String> dataMap = new HashMap<>();
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Every value is read with getString, so the map holds text only; a
                        // malformed payload throws in the JSONObject constructor and ends in the
                        // catch block.
                        dataMap.put(key, jsonObject.getString(key));
                    }
                    
                    // 调用主进程处理逻辑
                    TencentPushUtil.INSTANCE.wakeUpMainProcessByService(dataMap);
                    
                    TunnelLogger.logTagged(ChannelIdRegistry.TAG, "推送数据处理完成");
                } else {
                    TunnelLogger.logTagged(ChannelIdRegistry.TAG, "语音唤醒广播中未读取到推送数据");
                }
            } catch (Exception e) {
                TunnelLogger.logMessageWithThrowable(ChannelIdRegistry.TAG,
                        n0.a(e, new StringBuilder("处理推送唤醒广播时发生错误: ")), e);
            }
        }
    }
}
