/*
 * Turns a named event and its value map into a stored report bean of type "ele". It picks a
 * timestamp, makes a request id from it plus a random number, and serializes a JSON envelope built
 * partly from the map and partly from the app environment. Control keys are removed from the
 * caller's map, so the call changes that map. A null return means no envelope could be built.
 */
package com.sankuai.xm.monitor.report;

import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.xm.log.Logger;
import com.sankuai.xm.monitor.MonitorManager2;
import com.sankuai.xm.monitor.AppEnvInfo;
import com.sankuai.xm.monitor.report.db.ReportBean;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class EleReportBuilder {

    public SecureRandom random;

    public ReportBean buildReport(String name, Map<String, Object> values) {
        long ts = System.currentTimeMillis();
        // A positive numeric "ts_preset" overrides the current time; the key is removed either
        // way, so it never reaches the JSON values.
        if (values.containsKey("ts_preset")) {
            Object obj = values.remove("ts_preset");
            Long preSetTs = CommonUtils.parseLongOrNull("" + obj);
            if (preSetTs != null && preSetTs > 0) {
                ts = preSetTs;
            }
        }
        // For example, ts 5000 and a draw of 42 give "5000_42"; the suffix lies in 0..99999.
        String requestId = ts + "_" + getRandom().nextInt(100000);
        JSONObject obj = getJson(name, ts, requestId, values);

        if (obj != null) {
            ReportBean bean = new ReportBean();
            bean.name = name;
            bean.value = obj.toString();
            bean.time = ts;
            bean.type = "ele";
            bean.value1 = requestId;
            return bean;
        }
        return null;
    }

    /**
     * Double-checked lazy creation of the generator, seeded from the digits of the current time.
     */
    private SecureRandom getRandom() {
        if (random == null) {
            synchronized (this) {
                if (random == null) {
                    random = new SecureRandom(Long.toString(System.currentTimeMillis()).getBytes());
                }
            }
        }
        return random;
    }

    /**
     * Returns null when there is no environment info or any step throws; the exception is logged,
     * not propagated.
     */
    private JSONObject getJson(String name, long ts, String requestId, Map<String, Object> values) {
        try {
            AppEnvInfo baseInfo = MonitorManager2.getInstance().getEnvInfo();
            if (baseInfo == null) {
                Logger.warn("EleReportHandler", "EleReportHandler::getJson:: env info is null");
                return null;
            }

            String expId = "";
            if (values.containsKey("expid")) {
                // A non-String expid throws ClassCastException, which reaches the outer catch and
                // yields null.
                expId = (String) values.remove("expid");
            }

            // serviceid takes an Integer or a numeric String; anything else, or a missing key,
            // leaves -1 and logs.
            int serviceId = -1;
            if (values.containsKey("serviceid")) {
                Object obj = values.remove("serviceid");
                if (obj instanceof Integer) {
                    serviceId = (int) obj;
                } else if (obj instanceof String) {
                    try {
                        serviceId = Integer.parseInt((String) obj);
                    } catch (Exception e) {
                        Logger.error("EleReportHandler", "EleReportHandler::getJson:: serviceId:-1 obj=" + obj + " " + e.getMessage());
                    }
                } else {
                    Logger.warn("EleReportHandler", "EleReportHandler::getJson:: no cast " + obj);
                }
            } else {
                Logger.warn("EleReportHandler", "EleReportHandler::getJson:: no contains serviceid key=" + name);
            }
            long traceId = 0;
            // uid defaults to the environment's value and is always written; a non-null map uid
            // replaces it but must be a Long, or the cast throws.
            long uid = baseInfo.getUid();
            Map<String, Object> cpValues = new HashMap<String, Object>();
            if (!values.isEmpty()) {
                cpValues.putAll(values);
                if (values.containsKey("uid")) {
                    Object obj = values.get("uid");
                    uid = obj == null ? uid : ((long) obj);
                }
                // For events named "trace", an "id" entry supplies the trace id.
                if (name.equals("trace")
                        && values.containsKey("id")) {
                    Object obj = values.get("id");
                    traceId = obj == null ? traceId : ((long) obj);
                }

            }
            cpValues.put("uid", uid);

            JSONObject valueObject = new JSONObject();
            if (!cpValues.isEmpty()) {
                Set<Map.Entry<String, Object>> entries = cpValues.entrySet();
                // Each entry is copied; while no trace id is set, a non-null "traceid" value
                // becomes it.
                for (Map.Entry<String, Object> entry : entries) {
                    valueObject.put(entry.getKey(), entry.getValue());
                    if (traceId == 0
                            && CommonUtils.contentEquals("traceid", entry.getKey())
                            && entry.getValue() != null) {
                        traceId = (long) entry.getValue();
                    }
                }
                // A positive trace id moves to the top level only; a negative one stays in both
                // places.
                if (traceId > 0) {
                    valueObject.remove("traceid");
                }
            }
            JSONObject json = new JSONObject();
            json.put("nm", name);
            json.put("ts", ts);
            json.put("val", valueObject);
            json.put("expid", expId);
            json.put("rqid", requestId);
            json.put("serviceid", serviceId);
            if (traceId != 0) {
                json.put("traceid", traceId);
            }
            return json;
        } catch (Exception e) {
            Logger.exception("EleReportHandler", e);
        }
        return null;
    }


}
