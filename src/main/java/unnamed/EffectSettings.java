package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Live video-effect settings. OperationFunction case 21 writes them and VideoBackgroundFilter reads
 * them every frame. mode "none" is off, "blur" blurs the background, any other value draws a scene.
 */
public final class EffectSettings {
    public static final EffectSettings INSTANCE = new EffectSettings();
    public static String mode = "none";
    public static String style = "";
    public static String sceneName = "";
    public static String currentSceneKey = "";
    public static float blurStrength;
    public static float contrast;
    /** Named 4x5 row-major colour matrices, looked up by currentSceneKey. */
    public static final Map<String, float[]> sceneCache = new HashMap<>();
    public static Context context;
    public static StatusListener statusCallback;
    public static BackgroundSegmenter segmenter;
    public static boolean segmenterFailed;

    static {
        sceneCache.put("mono", new float[]{.299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0,
            .299f, .587f, .114f, 0, 0, 0, 0, 0, 1, 0});
        sceneCache.put("sepia", new float[]{.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0,
            .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0});
    }

    private EffectSettings() {
    }

    /** Reads the segmentation model from the app's assets into a direct buffer. */
    public static ByteBuffer loadModel(Context context) throws IOException {
        try (InputStream in = context.getAssets().open("segmenter.tflite")) {
            byte[] bytes = StreamFiles.readAll(in);
            ByteBuffer buf = ByteBuffer.allocateDirect(bytes.length);
            buf.put(bytes);
            ((Buffer) buf).rewind();
            return buf;
        }
    }
}
