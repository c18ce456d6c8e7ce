/*
 * Turns proximity readings into near/far flags and sends an onProximity event only when the flag
 * changes. It keeps the last flag in module.lastNear.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import kotlin.Pair;

/** Reports proximity near/far changes to JS as onProximity events. */
public final class ProximitySensorListener implements SensorEventListener {
    private final NativeBridgeModule module;

    public ProximitySensorListener(NativeBridgeModule module) {
        this.module = module;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading below the sensor's maximum range counts as near: with a maximum of 5, a
        // reading of 0 is near and 5 is far.
        Boolean near = event.values[0] < event.sensor.getMaximumRange();
        if (!near.equals(module.lastNear)) {
            module.lastNear = near;
            module.sendEvent("onProximity", MapUtils.mapOf(new Pair<>("near", near)));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
