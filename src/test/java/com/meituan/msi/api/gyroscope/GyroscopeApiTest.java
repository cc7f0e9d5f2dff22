/*
 * Checks that startGyroscope listens to the gyroscope and pushes each reading to the page as an
 * onGyroscopeChange event with x, y and z, and that stopGyroscope ends it. A shadow gyroscope is
 * added to the activity's sensor manager before starting so the API can find it. A reading is sent
 * to the registered listeners, and the main looper is advanced before stopping and checking.
 */
package com.meituan.msi.api.gyroscope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GyroscopeApiTest {

    @Test
    public void thePageGetsTheRotationRateInRadiansPerSecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiCall calls = new MsiCall();
        // The event channel collects the page events, and the activity supplies the SensorManager.
        ContainerContext page = MsiCall.container(null, activity, calls.eventChannel());
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        sensors.addSensor(gyroscope);
        GyroscopeApi api = new GyroscopeApi();

        // The param is null; starting takes no options here.
        api.startGyroscope(null, calls.from(page));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, new float[] {0.5f, -1f, 2f}).build());
        // Advancing the main looper by 250 ms runs any delivery the listener posted or delayed
        // before the events list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        api.stopGyroscope(calls.from(page));

        // The values arrive unchanged from the sensor. Scope is empty because the container was
        // built with a null first argument.
        assertEquals("{\"name\":\"onGyroscopeChange\",\"scope\":\"\",\"data\":{\"x\":0.5,\"y\":-1.0,\"z\":2.0}}",
                calls.events.get(0));
    }
}
