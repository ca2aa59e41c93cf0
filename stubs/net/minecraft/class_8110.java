// Stand-in for Minecraft 1.21.1 entity.damage.DamageType (intermediary class_8110): the kind of a damage
// source; msgId is what DamageSource.getName() returns.
package net.minecraft;

public record class_8110(String msgId) {
}
