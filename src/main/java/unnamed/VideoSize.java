/*
 * Holds a width and height pair, with helpers for rotation, integer division and float scaling.
 */
package unnamed;

public class VideoSize {
    public final int width;
    public final int height;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Rotations that are not a multiple of 180, including -90, swap the sides: 1920 by 1080 at 90
     * degrees becomes 1080 by 1920.
     */
    public VideoSize(int width, int height, int rotationDegree) {
        if (rotationDegree % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }

    }

    public VideoSize divide(int scale) {
        // Integer division truncates, so 1081 / 2 gives 540. A scale of 0 throws
        // ArithmeticException.
        return new VideoSize(this.width / scale, this.height / scale);
    }

    public VideoSize scale(float scale) {
        // Products are truncated toward zero: 0.5 × 1081 = 540.5 becomes 540.
        return new VideoSize((int) (scale * this.width), (int) (scale * this.height));
    }

    @Override
    public String toString() {
        return (new StringBuilder(9)).append(this.width).append("x").append(this.height).toString();
    }
}
