// Stand-in for Minecraft 1.21.1 client.util.Window (intermediary class_1041): only the members this mod calls.
// The scaled size comes from a framebuffer size and a GUI scale, rounded up as the game does.
package net.minecraft;

public class class_1041 {
    private final int scaledWidth;
    private final int scaledHeight;

    public class_1041(int framebufferWidth, int framebufferHeight, int scaleFactor) {
        this.scaledWidth = (framebufferWidth + scaleFactor - 1) / scaleFactor;
        this.scaledHeight = (framebufferHeight + scaleFactor - 1) / scaleFactor;
    }

    public int method_4486() {
        return scaledWidth;
    }

    public int method_4502() {
        return scaledHeight;
    }
}
