/*
 * Checks the device-motion events derived from the rotation-vector sensor. Listening starts at the
 * game interval, and one reading is pushed to the shadow sensor manager's listeners. After the
 * main looper runs, the first event's alpha, beta and gamma are compared in degrees.
 */
package com.meituan.msi.api.devicemotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
public class DeviceMotionApiTest {

    @Test
    public void aQuarterTurnToTheLeftIsSentAsAnAlphaOf270Degrees() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiCall calls = new MsiCall();
        ContainerContext page = MsiCall.container(null, activity, calls.eventChannel());
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        sensors.addSensor(rotation);
        SensorIntervalParam game = new SensorIntervalParam();
        game.interval = "game";

        new DeviceMotionApi().startDeviceMotionListening(game, calls.from(page));
        // A rotation of 90 degrees about the z axis, as a unit quaternion's vector part.
        float half = (float) Math.sin(Math.PI / 4);
        // The vector part is (0, 0, sin 45°); with x and y at zero there is no tilt, which is why
        // beta and gamma are expected to be 0.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[] {0f, 0f, half}).build());
        // Runs the main looper for 20 ms so the reading can be delivered as an event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));

        JsonObject data = JsonParser.parseString(calls.events.get(0)).getAsJsonObject().getAsJsonObject("data");
        // A +90° turn about z, expressed as a heading, is -90°; taken into the 0 to 360 range,
        // that gives the expected 270.
        assertEquals(270.0, data.get("alpha").getAsDouble(), 0.01);
        assertEquals(0.0, data.get("beta").getAsDouble(), 0.01);
        assertEquals(0.0, data.get("gamma").getAsDouble(), 0.01);
    }
}
