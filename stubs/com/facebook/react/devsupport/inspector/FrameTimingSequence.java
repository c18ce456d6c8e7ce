// Stands in for React Native's inspector FrameTimingSequence: a value handed to the inspector target.
package com.facebook.react.devsupport.inspector;

public class FrameTimingSequence {
}
