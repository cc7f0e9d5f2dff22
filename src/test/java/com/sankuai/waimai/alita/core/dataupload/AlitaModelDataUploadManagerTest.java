package com.sankuai.waimai.alita.core.dataupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;
import com.sankuai.waimai.alita.core.config.observabledata.ListObservable;
import com.sankuai.waimai.alita.core.event.AlitaEvent;
import com.sankuai.waimai.alita.core.event.AlitaRealTimeEventCenter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlitaModelDataUploadManagerTest {

    @Test
    public void anEventModePredictionIsUploadedOnceWhenItsEventNamesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        AlitaModelDataUploadManager manager = new AlitaModelDataUploadManager("shop");
        ManagerRegistry.getInstance().register(manager);

        AlitaModelDataUploadConfig.Rule rule = new AlitaModelDataUploadConfig.Rule();
        rule.eventId = "b_order_click";
        AlitaModelDataUploadConfig config = new AlitaModelDataUploadConfig();
        config.scene = "rank";
        config.strategy = 0;
        config.trafficRatio = 100;
        config.mode = AlitaModelDataUploadConfig.MODE_EVENT;
        config.rules = new ArrayList<>(Collections.singletonList(rule));
        ListObservable<AlitaModelDataUploadConfig> configs = new ListObservable<>();
        configs.updateValue(new ArrayList<>(Collections.singletonList(config)));
        manager.updateConfigs(configs);

        AlitaModelPredictData data = new AlitaModelPredictData();
        data.predictId = "p-17";
        data.scene = "rank";
        Map<String, Object> output = new HashMap<>();
        output.put("score", 0.83);
        data.outputs.add(output);
        AlitaModelDataUploadManager found = ManagerRegistry.getInstance().getManagerByBundle("shop_rank_model");
        assertTrue(found.addPredictData(data));
        assertNotNull(manager.predictBuffer.get("p-17"));

        AlitaEvent event = new AlitaEvent();
        event.setCid("b_order_click");
        Map<String, Object> params = new HashMap<>();
        params.put("predictID", "p-17");
        event.setValLab(params);
        AlitaRealTimeEventCenter.getInstance().writeAlitaCustomEvent("shop", event);

        assertNull(manager.predictBuffer.get("p-17"));
        JSONObject record = BabelRecords.await(app, r -> "aidata_feature_label".equals(r.optString("tag")));
        assertNotNull(record);
        JSONObject sent = record.getJSONObject("optional");
        assertEquals("p-17", sent.getString("predict_id"));
        assertEquals(0.83, sent.getDouble("score"), 0.0001);
    }
}
