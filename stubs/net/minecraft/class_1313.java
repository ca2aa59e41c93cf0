// Stand-in for Minecraft 1.21.1 entity.MovementType (intermediary class_1313): why an entity moves. The
// mod only receives it as a parameter.
package net.minecraft;

public enum class_1313 {
}
