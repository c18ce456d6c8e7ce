// Stands in for expo-media-library's Shape record: a width and a height.
package expo.modules.medialibrary.next.records;

public class Shape {
    private final int width;
    private final int height;

    public Shape(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
