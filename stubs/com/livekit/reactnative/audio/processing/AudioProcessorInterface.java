// Stand-in for LiveKit React Native's AudioProcessorInterface: the hook the capture pipeline
// calls with each buffer of captured audio.
package com.livekit.reactnative.audio.processing;

import java.nio.ByteBuffer;

public interface AudioProcessorInterface {
    String getName();

    boolean isEnabled();

    void initializeAudioProcessing(int sampleRate, int numChannels);

    void resetAudioProcessing(int sampleRate);

    void processAudio(int sampleRate, int numChannels, ByteBuffer audioBuffer);
}
