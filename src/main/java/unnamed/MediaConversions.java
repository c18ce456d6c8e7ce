package unnamed;

import expo.modules.medialibrary.next.records.Shape;

/** MediaStore units: DATE_TAKEN and DURATION are in ms, DATE_MODIFIED is in seconds. */
public final class MediaConversions {
    private MediaConversions() {
    }

    /** Null when a side is unknown; a 90 or 270 degree orientation swaps the sides. */
    public static Shape toShape(Integer width, Integer height, Integer orientation) {
        if (width == null || height == null) {
            return null;
        }
        boolean rotated = orientation != null && (orientation == 90 || orientation == 270);
        return rotated ? new Shape(height, width) : new Shape(width, height);
    }

    public static Long normalizeCreationTime(Long t) {
        return t;
    }

    public static Long normalizeModificationTime(Long t) {
        return t == null ? null : t * 1000;
    }

    public static Long normalizeDuration(Long d) {
        return d;
    }

    public static boolean isFavorite(Integer f) {
        return f != null && f == 1;
    }
}
