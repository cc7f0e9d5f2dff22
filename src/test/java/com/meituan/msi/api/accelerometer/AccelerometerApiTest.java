/*
 * Starts and stops AccelerometerApi at the game interval from a container whose events land in
 * MsiCall.events. Readings go in through Robolectric's shadow sensor manager, and the main looper
 * is advanced so ticks can run. Starting fails while the device has no accelerometer. Once one
 * exists, a tick delivers the latest reading converted from m/s² to g, and no events follow stop.
 */
package com.meituan.msi.api.accelerometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;
import com.meituan.msi.api.device.SensorIntervalParam;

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
public class AccelerometerApiTest {

    @Test
    public void thePageGetsTheLatestReadingInGOnEachTickUntilItStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiCall calls = new MsiCall();
        ContainerContext page = MsiCall.container(null, activity, calls.eventChannel());
        AccelerometerApi api = new AccelerometerApi();
        SensorIntervalParam game = new SensorIntervalParam();
        game.interval = "game";

        api.startAccelerometer(game, calls.from(page));
        // The shadow sensor manager has no accelerometer yet, so the start is answered with a
        // failure.
        assertTrue(calls.failed);

        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        api.startAccelerometer(game, calls.from(page));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                new float[] {SensorManager.GRAVITY_EARTH, 0f, -SensorManager.GRAVITY_EARTH / 2}).build());
        // Events are sent from the main looper, so it is advanced by 20 ms for one tick at the
        // game interval to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(1, calls.events.size());
        assertEquals("{\"name\":\"onAccelerometerChange\",\"scope\":\"\",\"data\":{\"x\":1.0,\"y\":0.0,\"z\":-0.5}}",
                calls.events.get(0));

        api.stopAccelerometer(calls.from(page));
        // Idling five times as long as for the first tick and still counting one event shows that
        // stop ended the ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, calls.events.size());
    }
}
