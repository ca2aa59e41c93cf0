// Stand-in for Minecraft 1.21.1 block.entity.BlockEntity (intermediary class_2586): extra data at a
// block position, created by the world when its block is placed.
package net.minecraft;

public class class_2586 {
    private final class_2591<?> type;
    private final class_2338 pos;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
    }

    public class_2591<?> getType() {
        return type;
    }

    public class_2338 getPos() {
        return pos;
    }

    /** markDirty(): the game marks the chunk for saving; nothing is saved here. */
    public void method_5431() {
    }
}
