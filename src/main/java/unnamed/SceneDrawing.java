/*
 * Canvas helpers for the named background scenes. Each drawing call makes its own Paint, so calls
 * share no drawing state. seededRandom gives repeatable noise, so redraws match.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import kotlin.Pair;

/** Drawing helpers for the background scenes of VideoBackgroundFilter. */
public final class SceneDrawing {
    public static final List<String> scenes = Collections.unmodifiableList(Arrays.asList("sea", "evening", "room", "shelf"));

    private SceneDrawing() {
    }

    /** A deterministic sequence per seed, so every redraw of a scene is the same. */
    public static NoiseFunction seededRandom(int seed) {
        Random random = new Random(seed);
        // Each invoke advances the same Random, so two functions built with the same seed yield
        // the same sequence independently.
        return random::nextDouble;
    }

    /** Fills (0, top, width, bottom) with a vertical gradient running from y0 to y1. */
    public static void fillVerticalGradient(Canvas g, float width, float top, float bottom,
            List<Pair<Float, Integer>> stops, float y0, float y1) {
        // Each stop pairs a position in 0..1 with a color; LinearGradient needs at least two of
        // them.
        int n = stops.size();
        int[] colors = new int[n];
        float[] positions = new float[n];
        for (int i = 0; i < n; i++) {
            positions[i] = stops.get(i).getFirst();
            colors[i] = stops.get(i).getSecond();
        }
        Paint p = new Paint();
        // y0..y1 sets the gradient, not the rect. CLAMP extends the end colors beyond it: for a
        // rect from 0 to 100 with y0 20 and y1 60, the first color fills above 20 and the last
        // below 60.
        p.setShader(new LinearGradient(0f, y0, 0f, y1, colors, positions, Shader.TileMode.CLAMP));
        g.drawRect(0f, top, width, bottom, p);
    }

    public static void fillGradient(Canvas g, float width, float height, List<Pair<Float, Integer>> stops) {
        fillVerticalGradient(g, width, 0f, height, stops, 0f, height);
    }

    /** A circle fading from color at the centre to transparent at the radius. */
    public static void drawGlow(Canvas g, float cx, float cy, float radius, int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // color & 0x00FFFFFF keeps RGB but zeroes alpha, e.g. 0xFFFF8800 fades to 0x00FF8800, so
        // the edge fades without shifting hue.
        p.setShader(new RadialGradient(cx, cy, radius, color, color & 0x00FFFFFF, Shader.TileMode.CLAMP));
        g.drawCircle(cx, cy, radius, p);
    }

    public static int colorWithAlpha(int r, int g, int b, double alpha) {
        // alpha is scaled by 255 and rounded, e.g. 0.5 gives 128, then passed through
        // MathUtils.clamp with 0 and 255 before Color.argb.
        return Color.argb(MathUtils.clamp((int) Math.round(alpha * 255), 0, 255), r, g, b);
    }

    public static void fillCircle(Canvas g, float cx, float cy, float r, int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        g.drawCircle(cx, cy, r, p);
    }

    public static void fillRect(Canvas g, float x, float y, float w, float h, int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        // Origin plus size become the right and bottom edges drawRect wants, e.g. x 10 and w 5
        // give 10..15.
        g.drawRect(x, y, x + w, y + h, p);
    }
}
