// Stand-in for Minecraft 1.21.1 block.BlockRenderType (intermediary class_2464): field_11456 is
// ENTITYBLOCK_ANIMATED (drawn by a block entity renderer).
package net.minecraft;

public enum class_2464 {
    field_11456,
    MODEL
}
