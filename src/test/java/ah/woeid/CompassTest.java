/*
 * Adds an orientation sensor so the compass screen can register its listener. It then feeds
 * azimuth readings straight to onSensorChanged and checks the degrees shown and whether the dial
 * was given a rotation animation.
 */
package ah.woeid;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.Animation;

import org.junit.Test;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CompassTest extends AppHost {

    /** A reading as the platform hands it to the registered orientation listener. */
    private static void reading(compass activity, float degrees) {
        activity.onSensorChanged(SensorManager.SENSOR_ORIENTATION, new float[] {degrees, 0, 0});
        idle();
    }

    @Test
    public void firstReadingSetsTheBaselineAndATurnOfFiveDegreesRotatesTheDial() {
        ShadowSensorManager sensors = shadowOf((SensorManager) context().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        compass activity = start(compass.class, new Intent(context(), compass.class));
        assertEquals(1, sensors.getListeners().size());

        reading(activity, 100);
        assertEquals("100", text(activity.getWindow().getDecorView(), R.id.tvgetint));
        // The first reading only sets the baseline, so the dial does not rotate.
        assertNull(activity.findViewById(R.id.compass).getAnimation());

        reading(activity, 104);
        assertEquals("104", text(activity.getWindow().getDecorView(), R.id.tvgetint));
        // 104 - 100 = 4, below the turn needed, so there is still no rotation.
        assertNull(activity.findViewById(R.id.compass).getAnimation());

        reading(activity, 109);
        // 109 - 100 = 9 degrees, so the dial rotates, and 109 becomes the baseline the next steps
        // are measured from.
        Animation rotation = activity.findViewById(R.id.compass).getAnimation();
        assertNotNull(rotation);
        assertEquals(1000, rotation.getDuration());

        // a slow turn of 3 degrees a reading rotates the dial once it adds up to 5
        activity.findViewById(R.id.compass).clearAnimation();
        // 112 - 109 = 3, under the turn needed.
        reading(activity, 112);
        assertNull(activity.findViewById(R.id.compass).getAnimation());
        // 115 - 109 = 6, so the dial rotates.
        reading(activity, 115);
        assertNotNull(activity.findViewById(R.id.compass).getAnimation());
    }
}
