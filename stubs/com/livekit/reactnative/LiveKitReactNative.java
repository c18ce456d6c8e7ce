// Stands in for LiveKit React Native's LiveKitReactNative object: holds the audio processing
// controller that the library's setup step installs.
package com.livekit.reactnative;

import com.livekit.reactnative.audio.processing.AudioProcessingController;

public final class LiveKitReactNative {
    public static final LiveKitReactNative INSTANCE = new LiveKitReactNative();
    private volatile AudioProcessingController audioProcessingController;

    private LiveKitReactNative() {
    }

    /** Throws IllegalStateException until the library has been set up with a controller. */
    public AudioProcessingController getAudioProcessingController() {
        AudioProcessingController controller = audioProcessingController;
        if (controller == null) {
            throw new IllegalStateException("audioProcessingController is not initialized");
        }
        return controller;
    }

    /** Host hook standing for the library's setup step. */
    public void setAudioProcessingController(AudioProcessingController controller) {
        audioProcessingController = controller;
    }
}
