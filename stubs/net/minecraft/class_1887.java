// Stand-in for Minecraft 1.21.1 enchantment.Enchantment (intermediary class_1887): a data-driven entry
// of the enchantment registry. The mod only passes registry entries of it to ItemStack.addEnchantment.
package net.minecraft;

public final class class_1887 {
}
