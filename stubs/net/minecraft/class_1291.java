// Stand-in for Minecraft 1.21.1 entity.effect.StatusEffect (intermediary class_1291): a registered kind
// of effect. Effects are only tracked here (no per-tick action).
package net.minecraft;

public class class_1291 {
}
