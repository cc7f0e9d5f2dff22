package com.sankuai.waimai.irmo.render.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.waimai.irmo.render.bean.layers.IrmoLayerInfo;
import com.sankuai.waimai.irmo.render.bean.layers.ScratchCardEffectParams;
import com.sankuai.waimai.irmo.render.engine.factory.IrmoScratchCardRenderEngineFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IrmoScratchCardRenderEngineTest {

    @Test
    public void aScratchCardWithoutAnImageAttachesNoViewAndPlaysAsFailedOnStart() throws Exception {
        SecurityHelper.setApplication(RuntimeEnvironment.getApplication());
        IIrmoRenderEngine engine = new IrmoScratchCardRenderEngineFactory().create(null, null, null);
        IrmoLayerInfo layer = new IrmoLayerInfo(new JSONObject("{\"render_type\":1008}"));
        layer.effectParams = new ScratchCardEffectParams();

        engine.attachLayer(layer, null);
        final Boolean[] played = new Boolean[1];
        engine.action(1, (info, success) -> played[0] = success);

        assertTrue(engine.getAttachedViews().isEmpty());
        assertEquals(Boolean.FALSE, played[0]);
    }
}
