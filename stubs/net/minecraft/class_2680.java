// Stand-in for Minecraft 1.21.1 block.BlockState (intermediary class_2680): blocks here have no
// properties, so each block has exactly one state.
package net.minecraft;

public final class class_2680 extends class_4970.class_4971 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    @Override
    public class_2248 method_26204() {
        return block;
    }

    public boolean isAir() {
        return block == class_2246.AIR;
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(block) + "}";
    }
}
