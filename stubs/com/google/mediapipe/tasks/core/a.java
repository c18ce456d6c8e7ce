// Stand-in for MediaPipe's task runner of the segmentation runtime. Its graph run yields one
// all-zero ("no person") float32 confidence mask of the requested output size.
package com.google.mediapipe.tasks.core;

import com.google.mediapipe.framework.Graph;
import com.google.mediapipe.framework.PacketCreator;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import unnamed.ResultHolder;
import unnamed.SegmentationOutput;
import unnamed.SegmenterImage;
import unnamed.TaskLatencyStats;

public class a {
    public final PacketCreator Z = new PacketCreator();
    public long p0 = Long.MIN_VALUE;
    public final TaskLatencyStats o0 = new TaskLatencyStats();
    public final Graph X = new Graph();
    public final ResultHolder x = new ResultHolder();

    /** Runs the graph on the input packets and stores the result for the timestamp. */
    public void b(long timestamp, Map<String, Object> inputs) {
        int[] size = (int[]) inputs.get("output_size_in");
        int w = size[0];
        int h = size[1];
        ByteBuffer buf = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        x.result = new SegmentationOutput(Optional.of(Collections.singletonList(new SegmenterImage(buf, w, h))));
        x.timestamp = timestamp;
        o0.pending.decrementAndGet();
        o0.startTimes.remove(timestamp);
    }
}
