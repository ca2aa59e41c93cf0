// Stand-in for Minecraft 1.21.1 util.Hand (intermediary class_1268): field_5808 is the main hand.
package net.minecraft;

public enum class_1268 {
    field_5808,
    OFF_HAND
}
