// Stand-in for expo-audio's RecordingDirectory enum.
package expo.modules.audio;

public enum RecordingDirectory { CACHE, DOCUMENT }
