/*
 * Handles push broadcasts: for pass-through messages it parses the message extra as JSON and shows
 * its content field in a toast.
 */
package com.sankuai.sailor.baseadapter.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.dianping.networklog.Logan;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseOceanPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logan.w("SailorPush", 3, new String[]{"KeeTa Receive Push"});
        // Broadcasts with any other action are only logged, and an empty message is skipped.
        if ("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(intent.getAction())) {
            String stringExtra = intent.getStringExtra("message");
            Logan.w("SailorPush", 3, new String[]{"KeeTa pass through message", stringExtra});
            if (!TextUtils.isEmpty(stringExtra)) {
                try {
                    // Malformed JSON or a missing content field raises JSONException, which is
                    // swallowed, so no toast is shown.
                    showToast(context, new JSONObject(stringExtra));
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Subclasses can override showToast, while onReceive is final, so the action and empty checks
     * always run first.
     */
    public void showToast(Context context, JSONObject jsonObject) throws JSONException {
        // The literal 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, jsonObject.getString("content"), 0).show();
        jsonObject.toString();
    }
}
