package unnamed;

import android.hardware.SensorManager;
import android.os.PowerManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.Map;

/**
 * The app's own React Native module. It holds the room function bodies (one
 * {@link RoomBridgeFunction} per case) and the state they share, and sends events to JS.
 */
public final class NativeBridgeModule {
    private final ReactApplicationContext reactContext;
    /** Earpiece (proximity screen-off) wake lock, null when none is held. */
    public PowerManager.WakeLock wakeLock;
    public final ProximitySensorListener sensorListener = new ProximitySensorListener(this);
    /** true while the proximity listener is registered. */
    public boolean proximityRegistered;
    public SensorManager sensorManager;
    /** Last near/far value reported, null when none since the last (un)register. */
    public Boolean lastNear;
    /** Function bodies, index = case. */
    public final RoomBridgeFunction[] functions = new RoomBridgeFunction[13];

    public NativeBridgeModule(ReactApplicationContext ctx) {
        this.reactContext = ctx;
        for (int i = 0; i < functions.length; i++) {
            functions[i] = new RoomBridgeFunction(this, i);
        }
        // Effect fallbacks from the video filter and the voice processor reach JS as onFx events.
        EffectSettings.statusCallback = new RoomBridgeFunction(this, 0);
        EffectSettings.context = ctx;
        VoiceFxModuleHolder.module = this;
    }

    public ReactApplicationContext getReactContext() {
        return reactContext;
    }

    public ReactContext getAppContext() {
        return reactContext;
    }

    public void sendEvent(String name, Map body) {
        reactContext.emitDeviceEvent(name, body);
    }
}
