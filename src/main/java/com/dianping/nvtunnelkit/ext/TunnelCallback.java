/*
 * Serves as several unrelated callbacks through two untyped slots, target and value, whose meaning
 * depends on the method called. As an Rx action, call reads target as an IpPingCache and value as
 * a list of entries to ping. As an IM connection callback, onError reads target as an
 * ImSessionManager and value as an IMLoadingActivity. buildEvent reads target as a JSONObject of
 * table data and value as a key string, and getType reads target as a Class. Calling a method on
 * an instance whose slot holds an object of another type fails with ClassCastException.
 */
package com.dianping.nvtunnelkit.ext;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.core.ConnectionCollector;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.init.ImSessionManager;
import com.sankuai.sailor.oversea.im.init.listener.ImConnectionCallback;
import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;
import com.sankuai.waimai.alita.core.event.AlitaEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.simpleframework.xml.strategy.e;

import rx.functions.Action1;

public final class TunnelCallback implements Action1, ImConnectionCallback, e {

    public Object target;
    public Object value;

    public TunnelCallback(Object target, Object value) {
        this.target = target;
        this.value = value;
    }

    /**
     * Leaves target null, so buildEvent on the result gives a keyed event with no data until
     * setTableData supplies it.
     */
    public static TunnelCallback ofKey(String key) {
        TunnelCallback res = new TunnelCallback();
        res.setValue(key);
        return res;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public Class getType() {
        // Meaningful only when target was set through the (Class, int) constructor.
        return (Class) target;
    }

    public AlitaEvent buildEvent() {
        AlitaEvent event = new AlitaEvent();
        event.setEventName("feature_table_update");
        // A null key leaves the event key unset instead of setting it to null.
        String key = (String) value;
        if (null != key) {
            event.setKey(key);
        }
        JSONObject data = (JSONObject) target;
        if (data != null) {
            Map<String, Object> m = new HashMap<>();
            m.put("key_alita_table_data", data);
            event.setData(m);
        }
        return event;
    }

    @Override
    public void onError(int i) {
        String message = ((ImSessionManager) target).localizer
                .getString("Infra_app_try_AqAC", "Network error. Please try restarting the app.");
        IMLoadingActivity iMLoadingActivity = (IMLoadingActivity) value;
        ToastUtils3.show(iMLoadingActivity, message);
        String tag = ChannelIdRegistry.TAG;
        // Only the error code is logged, and the toast shows the localized text without it.
        TunnelLogger.logTagged("SailorImSdk", "startSession imLogin onConnectFailed , error = " + i);
    }

    @Override
    public void call(Object o) {
        IpPingCache ipCache = (IpPingCache) target;
        ConnectionCollector connection = (ConnectionCollector) ipCache.source.getCollector();
        if (com.bumptech.glide.n.m(connection.getConnections())) {
            ipCache.running.set(false);
            ipCache.pingEntries((ArrayList) value);
        }
    }

    public void setTableData(JSONObject data) {
        this.target = data;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object k) {
        value = k;
    }

    @Override
    public void onConnected() {
        String tag = ChannelIdRegistry.TAG;
        TunnelLogger.logTagged("SailorImSdk", "startSession imLogin onConnected connected = " + true);
    }

    /**
     * length is ignored, and only the type is kept, for getType.
     */
    public TunnelCallback(Class type, int length) {
        target = type;
    }

    public TunnelCallback() {
    }
}
