/*
 * Supplies identity values and registration hooks for the Medusa push setup, and reports a
 * medusaConfig metric whenever its inputs may change. The getters return the city id, uuid and
 * user id from the baseline environment. The remaining overrides register lifecycle callbacks, a
 * OneId listener, a token receiver and a login observer, and each of these listeners calls
 * MedusaManager refresh. reportMedusaConfig tags each report with a source: 0 at construction, 1
 * when a token broadcast arrives, and 2 when the user id changes.
 */
package com.sankuai.sailor.baseadapter.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.d;
import androidx.lifecycle.Observer;

import com.dianping.base.push.medusa.e;
import com.dianping.base.push.medusa.MedusaManager;
import com.dianping.base.push.pushservice.PushLogger;
import com.dianping.base.push.pushservice.PushConfig;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.utils.ReceiverUtils;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class PushConfigManager extends e {

    /**
     * Used to register callbacks and to look up the OneId and push token for metrics.
     */
    private final Application application;

    public PushConfigManager(Application application) {
        this.application = application;
        // Source 0 marks the report sent at construction time.
        reportMedusaConfig(0);
    }

    @Override
    public String a() {
        return BaselineState.getEnvironment().getCityId();
    }

    @Override
    public String b() {
        return BaselineState.getEnvironment().getUuid();
    }

    @Override
    public String c() {
        return d.a();
    }

    @Override
    public String f() {
        String userId = LoginManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            // A null or empty user id is returned as the string -1, so this getter never returns
            // null.
            return "-1";
        }
        return userId;
    }

    @Override
    public void h() {
        PushActivityCallbacks callbacks = new PushActivityCallbacks();
        // A new instance is registered on each call, so calling h twice would forward every switch
        // twice.
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void i() {
        OneIdHandler.getInstance(application).registerOneIdChangeListener(new IOneIdCallback() {
            @Override
            public void call(String s) {
                // Any OneId change triggers a refresh; the new id s is not used.
                MedusaManager.getInstance().refresh();
            }
        });
    }

    @Override
    public void j() {
        // Registration errors are caught, and only their message reaches PushLogger; setup then
        // continues without token broadcasts.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dianping.dpmtpush.RECEIVE_TOKEN");
            // The receiver is registered on MedusaManager's context, not on application.
            ReceiverUtils.registerReceiverCompat(MedusaManager.getInstance().getContext(), tokenReceiver, intentFilter);
        } catch (Exception e) {
            PushLogger.error("MedusaConfig", e.getMessage());
        }
    }

    /**
     * requireNonNull throws NullPointerException when getUserIdForLiveData returns null.
     */
    @Override
    public void k() {
        //监听用户登录的事件
        Objects.requireNonNull(BaselineState.getEnvironment().getUserIdForLiveData()).observeForever(new Observer<String>() {
            @Override
            public void onChanged(@Nullable String userId) {
                // observeForever keeps this observer for as long as the LiveData lives. It
                // refreshes and reports source 2 on every change, including a change to null.
                MedusaManager.getInstance().refresh();
                reportMedusaConfig(2);
            }
        });
    }

    public void reportMedusaConfig(int source) {
        Map<String, Number> metrics = new HashMap<>(1);
        // The metric value is always 1. The attrs capture the uuid, the local OneId and the push
        // token as they are at report time.
        metrics.put("medusaConfig", 1);
        Map<String, String> attrs = new HashMap<>();
        attrs.put("source", source + "");
        attrs.put("uuid", BaselineState.getEnvironment().getUuid());
        attrs.put("oneId", OneIdHandler.getInstance(application).getLocalOneId());
        attrs.put("pushToken", PushConfig.getPushToken(application));
        MonitorReporter.getInstance().sendMetrics(metrics, attrs);
    }

    /**
     * Field initializers run before the constructor body, so tokenReceiver already exists when j
     * registers it.
     */
    private final BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            PushLogger.log("Medusa", "PushTokenReceiver onReceive, action: " + action);
            // Any other action is only logged; the token action reports source 1 and then
            // refreshes.
            if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(action)) {
                reportMedusaConfig(1);
                MedusaManager.getInstance().refresh();
            }
        }
    };
}
