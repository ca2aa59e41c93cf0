// Stand-in for Minecraft 1.21.1 client.texture.NativeImage (intermediary class_1011): only the members this mod
// calls. The pixels are kept as the game keeps them (ABGR ints).
package net.minecraft;

public class class_1011 {
    private final int width;
    private final int height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** setColor(x, y, abgr) */
    public void method_4305(int x, int y, int color) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
        }
        pixels[x + y * width] = color;
    }
}
