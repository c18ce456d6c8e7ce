// Stand-in for MediaPipe's calculator graph (ML runtime). The stand-in graph runs synchronously
// inside the task runner, so it is always idle.
package com.google.mediapipe.framework;

public class Graph {
    /** Waits until the graph is idle. */
    public void l() {
    }
}
