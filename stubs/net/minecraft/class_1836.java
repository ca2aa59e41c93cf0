// Stand-in for Minecraft 1.21.1 item.tooltip.TooltipType (intermediary class_1836): the last parameter
// of Item.appendTooltip.
package net.minecraft;

public interface class_1836 {
}
