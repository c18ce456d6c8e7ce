package unnamed;

import android.hardware.camera2.CaptureResult;

import java.util.Map;

/** The values of one camera capture result, by key. */
public class CaptureResultData {
    public final Map<CaptureResult.Key<?>, Object> metadata;

    public CaptureResultData(Map<CaptureResult.Key<?>, Object> metadata) {
        this.metadata = metadata;
    }
}
