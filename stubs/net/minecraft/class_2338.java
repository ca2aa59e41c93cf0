// Stand-in for Minecraft 1.21.1 util.math.BlockPos (intermediary class_2338): only the members this mod
// calls, plus ofFloored for the host.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** Host: the block position that contains the given point. */
    public static class_2338 ofFloored(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** up() */
    public class_2338 method_10084() {
        return new class_2338(method_10263(), method_10264() + 1, method_10260());
    }

    /** offset(Direction) */
    public class_2338 method_10093(class_2350 direction) {
        return new class_2338(method_10263() + direction.getOffsetX(), method_10264() + direction.getOffsetY(),
                method_10260() + direction.getOffsetZ());
    }

    /** toCenterPos() */
    public class_243 method_46558() {
        return new class_243(method_10263() + 0.5, method_10264() + 0.5, method_10260() + 0.5);
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + method_10263() + ", y=" + method_10264() + ", z=" + method_10260() + "}";
    }
}
