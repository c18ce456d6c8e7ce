// Stands in for LiveKit's audio processing controller (the WebRTC audio engine is not rebuilt): it
// keeps the processor the engine would run on captured audio.
package com.livekit.reactnative.audio.processing;

public class AudioProcessingController {
    public AudioProcessorInterface capturePostProcessor;

    public void setCapturePostProcessor(AudioProcessorInterface processor) {
        capturePostProcessor = processor;
    }
}
