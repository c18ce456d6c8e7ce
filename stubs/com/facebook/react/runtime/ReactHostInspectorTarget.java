// Stands in for React Native's ReactHostInspectorTarget (native inspector): it keeps the recorded sequences.
package com.facebook.react.runtime;

import com.facebook.react.devsupport.inspector.FrameTimingSequence;

import java.util.ArrayList;
import java.util.List;

public class ReactHostInspectorTarget {
    public final List<FrameTimingSequence> recorded = new ArrayList<>();

    public void recordFrameTimings(FrameTimingSequence seq) {
        recorded.add(seq);
    }
}
