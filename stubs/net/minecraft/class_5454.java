// Stand-in for Minecraft 1.21.1 world.TeleportTarget (intermediary class_5454): where an entity goes.
// comp_2820 is the target world (the component the mod reads); the others keep readable names.
package net.minecraft;

public record class_5454(class_3218 comp_2820, class_243 pos, class_243 velocity, float yaw, float pitch) {
}
