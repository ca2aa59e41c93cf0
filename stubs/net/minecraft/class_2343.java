// Stand-in for Minecraft 1.21.1 block.BlockEntityProvider (intermediary class_2343): a block that comes
// with a block entity; the world asks it for one when the block is placed.
package net.minecraft;

public interface class_2343 {
    /** createBlockEntity(pos, state) */
    class_2586 method_10123(class_2338 pos, class_2680 state);
}
