// Stands in for expo-camera's ExpoCameraView (camera device): keeps the camera, preview and
// recording state that its calls change.
package expo.modules.camera;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpoCameraView extends FrameLayout {
    public boolean cameraOpen;
    public boolean previewPaused;
    public boolean recording;
    /** Picture sizes the device offers, filled by the owner. */
    public final List<String> pictureSizes = new ArrayList<>();
    public Bundle lastPictureSaved;

    public ExpoCameraView(Context context) {
        super(context);
    }

    public void recreateCamera() {
        cameraOpen = true;
        previewPaused = false;
    }

    public void cleanupCamera() {
        recording = false;
        cameraOpen = false;
    }

    public void stopRecording() {
        recording = false;
    }

    public void toggleRecording() {
        recording = !recording;
    }

    public List<String> getAvailablePictureSizes() {
        return new ArrayList<>(pictureSizes);
    }

    public void pausePreview() {
        previewPaused = true;
    }

    public void resumePreview() {
        previewPaused = false;
    }

    /** Called when a captured picture has been written; keeps its description. */
    public void onPictureSaved(Bundle response) {
        lastPictureSaved = response;
    }
}
