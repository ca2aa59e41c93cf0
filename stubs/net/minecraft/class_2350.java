// Stand-in for Minecraft 1.21.1 util.math.Direction (intermediary class_2350): the directions the host uses,
// with their offsets. The mod only passes them around; constant names are readable because it never names them.
package net.minecraft;

public enum class_2350 {
    UP(0, 1, 0);

    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;

    class_2350(int offsetX, int offsetY, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getOffsetZ() {
        return offsetZ;
    }
}
