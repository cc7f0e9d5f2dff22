package com.sankuai.waimai.irmo.render;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EffectLayerRenderTypeTest {

    @Test
    public void aVideoLayerOfTheDslGetsItsEngineAndItsFailedPlayIsHeard() {
        SecurityHelper.setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WMIrmoView view = new WMIrmoView(activity);
        view.init("mach_pro");
        final List<Object> failedTypes = new ArrayList<>();
        view.addPlayStateListener(new EventCallback() {
            @Override
            public void onEvent(@NonNull EventName eventName, @Nullable Map<String, Object> params) {
                if (eventName == EventName.effect_failed) {
                    failedTypes.add(params == null ? null : params.get("effect_type"));
                }
            }
        });

        view.effectWithJSON("{\"layers\":[{\"render_type\":1000}]}");
        view.playEffect();

        assertEquals(1, failedTypes.size());
        assertEquals(1000, failedTypes.get(0));
    }
}
