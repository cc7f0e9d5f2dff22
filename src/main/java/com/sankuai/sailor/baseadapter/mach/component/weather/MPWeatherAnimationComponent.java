/*
 * Exposes a weather animation view to the Mach Pro script side. createView inflates a FrameLayout,
 * and the four script-callable methods drive a WeatherController over that view. The controller is
 * created only by the first startAnimation call with a positive weather type, so pause, resume and
 * remove do nothing before that call.
 */
package com.sankuai.sailor.baseadapter.mach.component.weather;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.sankuai.sailor.baseadapter.LayoutIds;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

public class MPWeatherAnimationComponent extends MPComponent<FrameLayout> {
    private static final String TAG = "MPWeatherAnimationComponent";
    public static final String WEATHER_TYPE = "weatherType";
    private WeatherController mWeatherController;

    public MPWeatherAnimationComponent(MPContext context) {
        super(context);
    }

    @JSMethod(methodName = "pauseAnimation")
    @Keep
    public void pauseAnimation(MachMap data) {
        if (mWeatherController != null) {
            mWeatherController.onPause();
        }
    }

    @JSMethod(methodName = "removeAnimation")
    @Keep
    public void removeAnimation(MachMap data) {
        if (mWeatherController != null) {
            mWeatherController.onDestroy();
        }
    }

    @JSMethod(methodName = "resumeAnimation")
    @Keep
    public void resumeAnimation(MachMap data) {
        if (mWeatherController != null) {
            mWeatherController.onResume();
        }
    }

    @JSMethod(methodName = "startAnimation")
    @Keep
    public void startAnimation(MachMap data) {
        // The weather type comes from the "weatherType" key. A zero or negative type skips every
        // step below, so any animation already running is left as it is.
        int type = DensityUtils2.toInt(data.get(WEATHER_TYPE));
        if (type > 0) {
            if (mWeatherController == null) {
                // Built once and reused, so later calls only change the height and type on the
                // same controller.
                mWeatherController = new WeatherController(getView(), mMachContext.getContext());
            }
            if (getView() != null) {
                // A height of 0, as before the view is laid out, makes the controller fall back to
                // a third of the screen height.
                mWeatherController.setWeatherHeight(getView().getHeight());
            }
            mWeatherController.updateWeatherType(type);
            mWeatherController.startAnimation();
        }
    }

    @Override
    public FrameLayout createView() {
        return (FrameLayout) LayoutInflater.from(mMachContext.getContext()).inflate(LayoutIds.layout_sailor_weather, null);
    }
}
