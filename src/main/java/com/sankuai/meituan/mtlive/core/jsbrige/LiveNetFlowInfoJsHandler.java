/*
 * Takes a traffic report from a web page through the JS bridge and passes it to Metrics as a
 * custom TrafficRecord. exec reads the arguments in two phases. The first reads the fields that
 * decide byte count and direction. The second copies the descriptive fields into the record's
 * detail, live, business and extra-info parts. A failure in either phase answers the page with
 * error -1, and the success callback fires only after the record has been handed over.
 */
package com.sankuai.meituan.mtlive.core.jsbrige;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;
import com.sankuai.meituan.mtlive.core.network.MTLiveNetworkManager;

import java.util.HashMap;

import org.json.JSONObject;

public class LiveNetFlowInfoJsHandler extends BaseJsHandler {
    @Override
    public final String getSignature() {
        return "fxjqh9T2u1Nf5vj/u9bVXFjQKrxfjLODvTlSHqOStORUJYl6OknMX+J9CNEUnFVoG4JLzybgzbdv/sUgEiTrMw==";
    }

    @Override
    public final void exec() {
        JSONObject args;
        MTLiveNetworkManager.TrafficDirection trafficDirection;
        int dataLength;
        String categoryId;
        String bizName;
        String liveType;

        try {
            args = jsBean().argsJson;
            // Without an argument object nothing can be recorded, so the page gets error -1 at
            // once.
            if (args == null) {
                jsCallbackError(-1, "JSON can't be not");
                return;
            }

            liveType= args.optString("liveType");
            // optInt yields 0 when dataLength is absent or not numeric, so such a report records
            // zero bytes.
            dataLength = args.optInt("dataLength");

            int direction= args.optInt("flowDirection");
            MTLiveNetworkManager.TrafficDirection upLink = MTLiveNetworkManager.TrafficDirection.UpLink;
            MTLiveNetworkManager.TrafficDirection downLink = MTLiveNetworkManager.TrafficDirection.DownLink;

            // Only 1 means downlink; 0, a missing field (read as 0) or any other number counts as
            // uplink, e.g. flowDirection 2 ends up in txBytes.
            trafficDirection=direction==1 ? downLink : upLink;

        } catch (Exception e) {
            jsCallbackError(-1, "非法参数");
            return;
        }
        //业务层传的枚举值【0 上行 1 下行】
        try {
            String resolution = args.optString("resolution");
            String streamUrl = args.optString("url");

            categoryId = args.optString("categoryId");

            bizName = args.optString("bizName");

            String domain = "https://" + liveType + ".com";

            TrafficRecord trafficRecord = new TrafficRecord(domain);
             // Exactly one byte counter is filled, since trafficDirection is always one of these
             // two values.
             if (trafficDirection == MTLiveNetworkManager.TrafficDirection.DownLink) {
               trafficRecord.rxBytes = dataLength;
             } else if (trafficDirection == MTLiveNetworkManager.TrafficDirection.UpLink) {
                trafficRecord.txBytes = dataLength;
            }
            TrafficRecord.Detail detail = new TrafficRecord.Detail();
            detail.networkTunnel = "mtlive";

            trafficRecord.setDetail(detail);

            //MTLive信息
            TrafficRecord.MTLive mtLive = new TrafficRecord.MTLive();
            mtLive.streamUrl = streamUrl;
            mtLive.liveType = liveType;
            mtLive.resolution = resolution;
            trafficRecord.setMtLive(mtLive);

            //业务参数
            TrafficRecord.business business = new TrafficRecord.business();
            business.setCategoryId(categoryId);
            business.setBizName(bizName);
            trafficRecord.setBusiness(business);

            //自定义流量监控
            trafficRecord.url = streamUrl;
            trafficRecord.channel = "LiveH5";
            trafficRecord.businessName = bizName;


            HashMap<String, Object> extraInfoMap = new HashMap<>();
            extraInfoMap.put("liveType", liveType);
            extraInfoMap.put("resolution", resolution);
            extraInfoMap.put("categoryId", categoryId);
            // 处理可能为 null 的 Boolean 值
            if (!args.isNull("enableBgPlay")) {
                extraInfoMap.put("enableBgPlay", args.optBoolean("enableBgPlay"));
            } else {
                extraInfoMap.put("enableBgPlay", true); // 默认值
            }

            trafficRecord.extraMap = extraInfoMap;
            Metrics.getInstance().interceptCustomTraffic(trafficRecord);
            jsCallback();


        } catch (Exception e) {
            // Any failure while building or submitting the record, including one thrown inside
            // Metrics, replaces the success callback with error -1.
            jsCallbackError(-1, "非法参数");
        }
    }
}
