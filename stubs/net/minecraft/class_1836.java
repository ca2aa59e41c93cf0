// Stand-in for Minecraft 1.21.1 item.tooltip.TooltipType (intermediary class_1836): basic or advanced
// tooltips.
package net.minecraft;

public interface class_1836 {
    class_1836 BASIC = () -> false;
    class_1836 ADVANCED = () -> true;

    boolean isAdvanced();
}
