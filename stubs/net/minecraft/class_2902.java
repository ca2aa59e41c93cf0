// Stand-in for Minecraft 1.21.1 world.Heightmap (intermediary class_2902): only the heightmap type used
// (class_2903.field_13202 = WORLD_SURFACE) for World.getTopY.
package net.minecraft;

public final class class_2902 {
    public enum class_2903 {
        field_13202
    }
}
